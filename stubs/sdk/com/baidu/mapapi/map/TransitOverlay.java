// Stand-in for the Baidu map SDK TransitOverlay: shows a transit plan as items start, each line's on/off stops, end.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {
	public TransitOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		getAllItem().clear();
		addItem(new OverlayItem(plan.getStart(), "起点", ""));
		for (int i = 0; i < plan.getNumLines(); i++) {
			MKLine line = plan.getLine(i);
			addItem(new OverlayItem(line.getGetOnStop().pt, line.getGetOnStop().name, line.getTitle()));
			addItem(new OverlayItem(line.getGetOffStop().pt, line.getGetOffStop().name, line.getTitle()));
		}
		addItem(new OverlayItem(plan.getEnd(), "终点", ""));
	}
}
