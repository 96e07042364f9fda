// Stand-in for the Baidu map SDK MapController: moves the centre and zoom of its one MapView at once.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setZoom(int zoom) {
		map.zoom = Math.max(3, Math.min(19, zoom));
		map.refresh();
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint pt) {
		setCenter(pt);
	}

	public void setCenter(GeoPoint pt) {
		if (pt == null) return;
		map.center = pt;
		map.refresh();
	}

	// The largest zoom at which the requested spans fit in the view; zero spans keep the zoom.
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		if (latSpanE6 <= 0 && lonSpanE6 <= 0) return;
		int z = 19;
		while (z > 3 && (latSpanE6 / 1e6 * MapView.pixelsPerDegree(z) > map.mapHeight()
				|| lonSpanE6 / 1e6 * MapView.pixelsPerDegree(z) > map.mapWidth()))
			z--;
		setZoom(z);
	}
}
