// Stand-in for the Baidu map SDK MapView: a ViewGroup holding the map state (centre, zoom), overlays and
// child views placed at GeoPoints through an equirectangular projection; a single tap goes to the overlays.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(40033100, 116319960);
	int zoom = 12;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private float downX, downY;

	private final Projection projection = new Projection() {
		public GeoPoint fromPixels(int x, int y) {
			double ppd = pixelsPerDegree(zoom);
			return new GeoPoint((int) Math.round(center.getLatitudeE6() - (y - mapHeight() / 2.0) / ppd * 1e6),
					(int) Math.round(center.getLongitudeE6() + (x - mapWidth() / 2.0) / ppd * 1e6));
		}

		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) out = new Point();
			if (in == null) return out;
			double ppd = pixelsPerDegree(zoom);
			out.x = (int) Math.round(mapWidth() / 2.0 + (in.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * ppd);
			out.y = (int) Math.round(mapHeight() / 2.0 - (in.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * ppd);
			return out;
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static double pixelsPerDegree(int zoom) {
		return 256 * Math.pow(2, zoom) / 360;
	}

	int mapWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	int mapHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	/**
	 * Ignored here, so no zoom buttons appear; the SDK's MapView shows its built-in zoom controls
	 * when this is on.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * Does nothing in this stub; the SDK's MapView pauses its map rendering here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	// Releases what the map holds: its overlays and the views placed on it.
	public void destroy() {
		overlays.clear();
		removeAllViews();
	}

	/**
	 * Nothing is written to the bundle here, so a recreated view starts again from the default
	 * centre and zoom; the SDK's MapView saves its map state here.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	// A child that is already on this map only takes the new LayoutParams.
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child.getParent() == this) {
			child.setLayoutParams(params);
			return;
		}
		super.addView(child, index, params);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, 0, 0, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(unspecified, unspecified);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			Point p = lp.point == null ? new Point() : projection.toPixels(lp.point, null);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = p.x + lp.x, y = p.y + lp.y;
			int hg = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK, vg = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
			x -= hg == Gravity.CENTER_HORIZONTAL ? w / 2 : hg == Gravity.RIGHT ? w : 0;
			y -= vg == Gravity.CENTER_VERTICAL ? h / 2 : vg == Gravity.BOTTOM ? h : 0;
			child.layout(x, y, x + w, y + h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			return Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
					&& tap((int) event.getX(), (int) event.getY());
		}
		return true;
	}

	// A tap on an item's marker goes to onTap(index) of the topmost overlay holding it, any other tap to
	// onTap(GeoPoint, MapView) of every ItemizedOverlay. Returns whether an overlay handled it.
	boolean tap(int x, int y) {
		List<Overlay> list = new ArrayList<Overlay>(overlays);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (!(list.get(i) instanceof ItemizedOverlay)) continue;
			ItemizedOverlay<?> o = (ItemizedOverlay<?>) list.get(i);
			int index = o.hit(x, y);
			if (index >= 0) return o.onTap(index);
		}
		GeoPoint pt = projection.fromPixels(x, y);
		boolean handled = false;
		for (Overlay o : list)
			if (o instanceof ItemizedOverlay) handled |= ((ItemizedOverlay<?>) o).onTap(pt, this);
		return handled;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		public GeoPoint point;
		public int x, y, alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}
}
