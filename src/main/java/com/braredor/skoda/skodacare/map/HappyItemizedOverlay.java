/*
 * Shows nearby user shares as markers on a Baidu map, with one pop-up view for a single share at a
 * time. addItems puts every item on the overlay and, when the constructor was given a share ID
 * other than "-1", opens the pop-up on the matching item at once. Tapping a marker fills the same
 * pop-up and moves it there, and tapping the map elsewhere removes it. The pop-up view, its text
 * fields and imageDat are shared by these paths, and imageDat is looked up by the item's position
 * in the list.
 */
package com.braredor.skoda.skodacare.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.R;
import com.braredor.skoda.skodacare.inter.IntPopViewClicked;
import com.braredor.skoda.skodacare.inter.IntShowHappyPopByList;

import java.util.List;
import java.util.Map;

/**
 * 用来显示附近 提交的欢乐指南信息
 * 
 *
 */
public class HappyItemizedOverlay extends
		ItemizedOverlay<HappyGuidOverlayItem>  implements View.OnClickListener{
	/**
	 * pop的显示类型
	 * 可以根据JSON的标识数据，设置图片
	 */
	Map<Integer, String> imageDat;
	private View view;
	private List<HappyGuidOverlayItem> mOverlayItems;
	private TextView tvName ;
	private TextView tvContent;
	private ImageView ivImage;
	private IntShowHappyPopByList happyPopByList;
	private IntPopViewClicked intViewClicked;
	private Context mContext;
	private GeoPoint geoPoint = null;
	private MapView.LayoutParams layoutParam = null;
	/** 是否跳转到某个坐标*/
	private String shareid;
	public HappyItemizedOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
	/**
	 * imageDat maps each item's list position to a type code held as a string. The codes "1" to
	 * "6" each pick one drawable for the pop-up image, and any other code leaves the image as it
	 * was.
	 */
	public HappyItemizedOverlay(Drawable marker, MapView mapView,Context context,final View view,String shareID,Map<Integer, String> imageDat) {
		super(marker, mapView);
		this.imageDat=imageDat;
		System.out.println(imageDat.size());
		this.view=view;
		mContext=context;
		shareid=shareID;
		view.setOnClickListener(this);
		
	}
	/**
	 * 添加数据到MAP上
	 * @param overlayItems
	 */
	public void addItems(List<HappyGuidOverlayItem> overlayItems) {
		
		int i;
		/**
		 * 添加多少条数据
		 */
		mOverlayItems = overlayItems;
		for (i = 0; i < overlayItems.size(); i++) {
			addItem(overlayItems.get(i));
		}
		// The value "-1" skips the automatic pop-up. Otherwise only the first item whose share ID
		// matches is shown before the method returns, and no match shows nothing.
		if(!shareid.equals("-1")){
			for(i=0;i<overlayItems.size();i++){
				if(overlayItems.get(i).getShareID().equals(shareid)){
					ivImage = (ImageView) view.findViewById(R.id.happy_mappop_image);
					tvName = (TextView) view.findViewById(R.id.happy_mappop_username);
					tvContent = (TextView) view.findViewById(R.id.happy_mappop_content);
					tvName.setText(overlayItems.get(i).getUserName());
					String str = overlayItems.get(i).getContent().trim();
					tvContent.setText(str);
					 // The type code is looked up by position i, not by share ID, so imageDat must
					 // follow the same order as overlayItems.
					 if (imageDat.get(i).equals("1")) {
						 ivImage.setBackgroundResource(R.drawable.jiayouzhan);
					 }else if(imageDat.get(i).equals("2")) {
						 ivImage.setBackgroundResource(R.drawable.tingchechang);
					}else if(imageDat.get(i).equals("3")) {
						ivImage.setBackgroundResource(R.drawable.tianxiameishi);
					}else if(imageDat.get(i).equals("4")) {
						ivImage.setBackgroundResource(R.drawable.xiuxianyule);
					}else if(imageDat.get(i).equals("5")) {
						ivImage.setBackgroundResource(R.drawable.yundongjianshen);
					}else if(imageDat.get(i).equals("6")) {
						ivImage.setBackgroundResource(R.drawable.shenghuofuwu);
					}
					geoPoint = overlayItems.get(i).getPoint();
					// The pop-up is anchored by its bottom centre to the item's point, offset by 0
					// horizontally and -75 vertically.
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
	 * monitor for tap event
	 */
	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {

		// A tap on the map away from the markers hides the pop-up and tells the listener set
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
	public void onClick(View v) {

	}
	/**
	 * 点击某一项时显示弹出窗口
	 */
	@Override
	protected boolean onTap(int arg0) {
		// arg0 is the item's index in the overlay. Because addItems adds items in list order,
		// getItem(arg0) and imageDat.get(arg0) refer to the same share.
		System.out.println("arg0:" + arg0);
		tvName = (TextView) view.findViewById(R.id.happy_mappop_username);
		tvContent = (TextView) view.findViewById(R.id.happy_mappop_content);
		ivImage = (ImageView) view.findViewById(R.id.happy_mappop_image);
		HappyGuidOverlayItem overLayItem = getItem(arg0);
		tvName.setText(overLayItem.getUserName());
		String str = overLayItem.getContent().trim();
		tvContent.setText(str);
		 if (imageDat.get(arg0).equals("1")) {
			 ivImage.setBackgroundResource(R.drawable.jiayouzhan);
		 }else if(imageDat.get(arg0).equals("2")) {
			 ivImage.setBackgroundResource(R.drawable.tingchechang);
		}else if(imageDat.get(arg0).equals("3")) {
			ivImage.setBackgroundResource(R.drawable.tianxiameishi);
		}else if(imageDat.get(arg0).equals("4")) {
			ivImage.setBackgroundResource(R.drawable.xiuxianyule);
		}else if(imageDat.get(arg0).equals("5")) {
			ivImage.setBackgroundResource(R.drawable.yundongjianshen);
		}else if(imageDat.get(arg0).equals("6")) {
			ivImage.setBackgroundResource(R.drawable.shenghuofuwu);
		}
		
		geoPoint = overLayItem.getPoint();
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
	/**
	 * 接口
	 * @param listener
	 */
	public void setOnRemoveView(IntShowHappyPopByList listener) {
		happyPopByList = listener;
		
	}
	/**
	 * 反向接口
	 * @param clicked
	 */
	public void setOnRemoveView(IntPopViewClicked clicked) {
		intViewClicked = clicked;

	}
}
