// Stand-in for the Baidu map SDK MKGeocoderAddressComponent: the city of a geocoded address.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String city;
}
