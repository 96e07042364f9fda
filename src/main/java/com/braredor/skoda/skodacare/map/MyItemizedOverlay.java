/*
 * Shows dealers as markers on a Baidu map, with one shared pop-up giving name and address.
 * addItems places every item and, unless the sell ID is "-1", opens the pop-up on the first dealer
 * with that ID. Tapping a marker moves the pop-up to it, and tapping elsewhere removes it and
 * centres the map on the tap. The pop-up's tag holds the ID of the dealer it shows, and clicking
 * the pop-up passes that tag to the IntPopViewClicked listener.
 */
package com.braredor.skoda.skodacare.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.inter.IntPopViewClicked;

import java.util.List;

/**
 * 用来显示SKODA经销商信息
 *
 * 
 */
public class MyItemizedOverlay extends ItemizedOverlay<SellOverlayItem> implements View.OnClickListener{
	private View view;
	private TextView tvName ;
	private TextView tvAddress;
	private GeoPoint geoPoint = null;
	private MapView.LayoutParams layoutParam = null;
	private IntShowPopByList popByList;
	private IntPopViewClicked intViewClicked;
	/** 是否跳转到某个坐标*/
	private String sellID;
	
	/**
	 * 构造函数
	 * @param marker
	 * @param mapView
	 */
	public MyItemizedOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
	/**
	 * 构造函数
	 * @param marker
	 * @param mapView
	 * @param context
	 * @param view
	 * @param sellid
	 */
	public MyItemizedOverlay(Drawable marker, MapView mapView,Context context,final View view,String sellid) {
		super(marker,mapView);
		this.view=view;
		this.sellID = sellid;
		view.setOnClickListener(this);
	}
	/**
	 * 点击事件
	 */
	@Override
	protected boolean onTap(int arg0) {

		SellOverlayItem item1 = getItem(arg0);
		tvName = (TextView) view.findViewById(R.id.tv_mappop_name);
		tvAddress = (TextView) view.findViewById(R.id.tv_mappop_address);
		tvName.setText(item1.getSellName());
		tvAddress.setText(item1.getSellAddress());
		// onClick reads this tag later, so it is set each time the pop-up is refilled, keeping it
		// in step with the dealer on screen.
		view.setTag(item1.getSellTag());

		// 设置窗口的位置
		geoPoint = item1.getPoint();
		layoutParam = new MapView.LayoutParams(
		MapView.LayoutParams.WRAP_CONTENT,
		MapView.LayoutParams.WRAP_CONTENT, geoPoint,
		 0,
          -75,
          MapView.LayoutParams.BOTTOM_CENTER);
		// A pop-up still shown is taken off first, as a view has only one parent.
		this.mMapView.removeView(view);
		this.mMapView.addView(view, layoutParam);
		view.setVisibility(View.VISIBLE);
		return true;
	}
	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {

		if (view != null) {

			mMapView.removeView(view);
			// Besides hiding the pop-up, this call animates the map so the tapped point becomes
			// its centre.
			mMapView.getController().animateTo(arg0);
			view.setVisibility(View.GONE);
		}
		if (popByList != null) {
			popByList.removeView(arg1);
		}
		return false;
	}
	
	/**
	 * Callback told when a tap off the markers hides the pop-up.
	 */
	public interface IntShowPopByList {
		void removeView(MapView mapview);
	}
	
	/**
	 * 添加数据项 item对象
	 * 
	 * @param items
	 */

	public void addItems(List<SellOverlayItem> items) {
 
		int i;
		for (i = 0; i < items.size(); i++) {
			addItem(items.get(i));
		}
		// With "-1", no dealer is opened. Otherwise the loop stops at the first dealer whose ID
		// matches, and no match leaves the pop-up untouched.
		if(!sellID.equals("-1")){
			for(SellOverlayItem sellInfo :items){
				if(sellInfo.getSellID().equals(sellID)){
					tvName = (TextView) view.findViewById(R.id.tv_mappop_name);
					tvAddress = (TextView) view.findViewById(R.id.tv_mappop_address);
					tvName.setText(sellInfo.getSellName());
					tvAddress.setText(sellInfo.getSellAddress());
					view.setTag(sellInfo.getSellTag());
					geoPoint = sellInfo.getPoint();
					layoutParam = new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, geoPoint,
					 0,
                      -75,
                      MapView.LayoutParams.BOTTOM_CENTER);
					this.mMapView.addView(view, layoutParam);
					view.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
	}
	/**
	 * 接口
	 * @param inter
	 */
	public void setOnRemoveView(IntShowPopByList inter) {
		popByList = inter;
	}
	/**
	 * 反接口
	 * @param inter
	 */

	public void setOnRemoveView(IntPopViewClicked inter) {
		intViewClicked = inter;
	}
	/**
	 * 点击弹出窗口时回调经销商标签
	 */
	@Override
	public void onClick(View v) {
		// Only clicks on the pop-up view itself are reported. The tag is cast to String because
		// both fill paths store the dealer ID there.
		if (v.equals(view)) {
			String tag = (String) view.getTag();
			intViewClicked.popViewClicked(tag);
		}

	}
	 
}
