// Stand-in for the Baidu map SDK ItemizedOverlay: an ordered list of OverlayItems on a MapView, with tap hooks.
package com.baidu.mapapi.map;

import java.util.ArrayList;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	protected MapView mMapView;
	private final Drawable marker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
		this.mMapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public boolean removeItem(Item item) {
		return items.remove(item);
	}

	public ArrayList<Item> getAllItem() {
		return items;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	public int getLatSpanE6() {
		return span(true);
	}

	public int getLonSpanE6() {
		return span(false);
	}

	private int span(boolean lat) {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (Item item : items) {
			GeoPoint p = item.getPoint();
			if (p == null) continue;
			int v = lat ? p.getLatitudeE6() : p.getLongitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return max > min ? max - min : 0;
	}

	// Index of the topmost item whose marker (bottom centre on its point) covers pixel (x, y), or -1.
	int hit(int x, int y) {
		for (int i = items.size() - 1; i >= 0; i--) {
			GeoPoint p = items.get(i).getPoint();
			if (p == null || mMapView == null) continue;
			Drawable d = items.get(i).getMarker() != null ? items.get(i).getMarker() : marker;
			int w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 48;
			int h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 48;
			Point s = mMapView.getProjection().toPixels(p, null);
			if (x >= s.x - w / 2 && x <= s.x + w / 2 && y >= s.y - h && y <= s.y) return i;
		}
		return -1;
	}
}
