/*
 * Marks the two ends of a route on a Baidu map with one label pop-up. The constructor keeps the
 * start and end points, and the pop-up is placed only at one of these two stored points, not at
 * the tapped item's own point. addItems adds all items and labels the first one. Tapping item 0
 * shows the start label, any other index shows the end label, and tapping the map elsewhere
 * removes the pop-up.
 */
package com.braredor.skoda.skodacare.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.inter.IntShowHappyPopByList;

import java.util.List;

/**
 * 用于显示路线两端信息
 * 
 * 
 */
public class SellItemizedOverlay extends ItemizedOverlay<SellOverlayItem> {
	private List<SellOverlayItem> mOverlayItems;
	private TextView tvName;
	private GeoPoint start = null;
	private GeoPoint end = null;
	private MapView.LayoutParams layoutParam = null;
	private IntShowHappyPopByList happyPopByList;
	private View view;
	 
	/**
	 * 构造函数
	 * 
	 * @param marker
	 * @param mapView
	 * @param view
	 * @param startGeoPoint
	 * @param endGeoPoint
	 */
	public SellItemizedOverlay(Drawable marker, MapView mapView, final View view, GeoPoint startGeoPoint, GeoPoint endGeoPoint) {
		super(marker, mapView);
		start = startGeoPoint;
		end = endGeoPoint;
		this.view = view;

	}

	/**
	 * 添加数据项 item对象，并为第一项显示弹出窗口
	 * 
	 * @param items
	 */

	public void addItems(List<SellOverlayItem> items) {
		int i;
		for (i = 0; i < items.size(); i++) {
			addItem(items.get(i));
			System.out.println(i + "  i");
		}
		mOverlayItems = items;
		i = 0;
		// Only the first item gets a pop-up, and an empty list shows nothing. The first item's
		// name must equal "起点" or "终点" to pick the label and the stored point.
		if (i < items.size()) {
			System.out.println(items.size() + "    items");
			System.out.println(items.get(i).getSellName()
					+ "  items.get(i).getSellName()");
			tvName = (TextView) view.findViewById(R.id.tv_routeplan1);
			if (items.get(i).getSellName().equals("起点")) {
				tvName.setText("起点");
				// The label is anchored by its bottom centre to the stored start point, offset by
				// 0 horizontally and -55 vertically.
				layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, start,
				 0,
                  -55,
                  MapView.LayoutParams.BOTTOM_CENTER);
			} else if (items.get(i).getSellName().equals("终点")) {
				tvName.setText("终点");
				layoutParam = new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, end,
				 0,
                  -55,
                  MapView.LayoutParams.BOTTOM_CENTER);
			}
			this.mMapView.addView(view, layoutParam);

		}
 
	}

	/**
	 * monitor for tap event
	 */
	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {
		// A tap on the map away from the markers hides the label and tells the listener set
		// through setOnRemoveView. Returning false leaves the tap unconsumed.
		if (view != null) {
			mMapView.removeView(view);
			view.setVisibility(View.GONE);

		}
		if (happyPopByList != null) {
			happyPopByList.removeView(arg1);
		}
		return false;
	}

	@Override
	protected boolean onTap(int arg0) {
		// 设置窗口的位置
		System.out.println("arg0:" + arg0);
		// A pop-up still shown is taken off first, as a view has only one parent.
		this.mMapView.removeView(view);
		tvName = (TextView) view.findViewById(R.id.tv_routeplan1);
		// Index 0 is treated as the start. Every other index, for example 1 in a two-item route,
		// gets the "终点" label at the end point.
		if (arg0 == 0) {
			tvName.setText("起点");
			layoutParam = new MapView.LayoutParams(
			MapView.LayoutParams.WRAP_CONTENT,
			MapView.LayoutParams.WRAP_CONTENT, start,
			 0,
              -55,
              MapView.LayoutParams.BOTTOM_CENTER);
			this.mMapView.addView(view, layoutParam);
		} else {
			tvName.setText("终点");
			layoutParam = new MapView.LayoutParams(
			MapView.LayoutParams.WRAP_CONTENT,
			MapView.LayoutParams.WRAP_CONTENT, end,
			 0,
              -55,
             MapView.LayoutParams.BOTTOM_CENTER);
			 
			this.mMapView.addView(view, layoutParam);
		}
		view.setVisibility(View.VISIBLE);
		return true;
	}
	/**
	 * 接口
	 * @param inter
	 */
	public void setOnRemoveView(IntShowHappyPopByList inter){
		happyPopByList = inter;
	}

}
