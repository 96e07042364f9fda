// Stand-in for the Baidu map SDK MKLine: one ride of a transit plan, its title and on/off stops.
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final MKPoiInfo onStop, offStop;

	MKLine(String title, MKPoiInfo onStop, MKPoiInfo offStop) {
		this.title = title;
		this.onStop = onStop;
		this.offStop = offStop;
	}

	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return onStop;
	}

	public MKPoiInfo getGetOffStop() {
		return offStop;
	}
}
