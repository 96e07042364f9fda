// Stand-in for the Baidu map SDK MKAddrInfo: a reverse-geocoding result.
package com.baidu.mapapi.search;

public class MKAddrInfo {
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
}
