/*
 * Wraps a UserShare as a map overlay item: the second constructor takes the share's point, its
 * user name as title and its content as snippet, and the getters below read back through the
 * stored share.
 */
package com.braredor.skoda.skodacare.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.domain.UserShare;

public class HappyGuidOverlayItem extends OverlayItem {
	/** 用户提交的内容	 */
	private UserShare userShare;

	public HappyGuidOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

	/**
	 * Only this constructor stores a share; items made with the first constructor get null from
	 * getGeoPoint, and the other share getters need a share to read from.
	 */
	public HappyGuidOverlayItem(UserShare userShare) {
		super(userShare.getGeoPoint(), userShare.getUserName(),
				userShare.getContent());
		this.userShare = userShare;
	}

	@Override
	public String getSnippet() {
		return super.getSnippet();
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}

	@Override
	public void setMarker(Drawable arg0) {
		super.setMarker(arg0);
	}

	/**
	 * 返回pop的用户提交内容
	 * 
	 * @return
	 */
	public String getContent() {
		return userShare.getContent();
	}

	/**
	 * 返回用户的名字
	 * 
	 * @return
	 */
	public String getUserName() {
		return userShare.getUserName();
	}

	/**
	 * 返回地理位置的坐标
	 * 
	 * @return
	 */
	public GeoPoint getGeoPoint() {
		
			if (userShare != null) {
					return userShare.getGeoPoint();
					 
			}else{
				return null;
			}
	}

	/**
	 * 获取提交的ShareID
	 * 
	 * @return
	 */
	public String getShareID() {

		return userShare.getShareID();
	}
}
