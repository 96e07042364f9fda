// Stand-in for the Baidu map SDK PopupOverlay: a bubble on the map; records the point it last showed at.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private GeoPoint point;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.point = point;
	}

	/**
	 * Does nothing here; the stored point stays set.
	 */
	public void hidePop() {
	}

	public GeoPoint getPoint() {
		return point;
	}
}
