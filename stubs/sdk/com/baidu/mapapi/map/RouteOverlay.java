// Stand-in for the Baidu map SDK RouteOverlay: shows a driving/walking MKRoute as items start, steps, end.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		getAllItem().clear();
		add(route.getStart(), "起点");
		for (int i = 0; i < route.getNumSteps(); i++)
			add(route.getStep(i).getPoint(), route.getStep(i).getContent());
		add(route.getEnd(), "终点");
	}

	private void add(GeoPoint pt, String title) {
		if (pt != null) addItem(new OverlayItem(pt, title, ""));
	}
}
