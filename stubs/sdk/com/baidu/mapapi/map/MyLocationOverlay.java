// Stand-in for the Baidu map SDK MyLocationOverlay: the "my position" overlay; the stand-in draws nothing.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public boolean enableCompass() {
		return true;
	}
}
