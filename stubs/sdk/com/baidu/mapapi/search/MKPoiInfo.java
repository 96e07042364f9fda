// Stand-in for the Baidu map SDK MKPoiInfo: a named place (used as a transit stop).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
