// Stand-in for the Baidu map SDK LocationData: the position drawn by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude, longitude;
	public float accuracy, direction;
}
