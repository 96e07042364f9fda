/*
 * Wraps one SellInfo dealer record as a map overlay item: the title is the dealer's city name and
 * the snippet is its address. The getters read name, address, phone, ID and position from the
 * stored record. getSellTag and getSellID both return the dealer ID, which the overlays use as the
 * pop-up tag and to match a requested dealer.
 */
package com.braredor.skoda.skodacare.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.braredor.skoda.skodacare.domain.SellInfo;

/**
 * item类，一个item代表1个激活标记，1个经销商信息
 *
 * 
 */

public class SellOverlayItem extends OverlayItem {

	private SellInfo mSellInfo;

	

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
	 * 构造函数
	 * 
	 * @param point
	 * @param title
	 * @param snippet
	 */
	public SellOverlayItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param sellInfo
	 */
	public SellOverlayItem(SellInfo sellInfo) {
		// Only this constructor keeps a SellInfo. Items built with the three-argument constructor
		// get null from getPoint, and the other getters need a record to read from.
		super(sellInfo.getGeoPoint(), sellInfo.getSellCityName(), sellInfo
				.getSellAddress());
		this.mSellInfo = sellInfo;
	}

	/**
	 * 返回经销商名
	 * 
	 * @return
	 */
	public String getSellName() {
		if (mSellInfo.getSellName() != null) {
			return mSellInfo.getSellName();
		} else {
			return null;
		}
	}

	/**
	 * 返回经销商地址
	 * 
	 * @return
	 */
	public String getSellAddress() {
		if (mSellInfo.getSellAddress() != null) {
			return mSellInfo.getSellAddress();
		} else {
			return null;
		}
	}

	/**
	 * 返回经销商位置
	 * 
	 * @return
	 */
	@Override
	public GeoPoint getPoint() {
		if (mSellInfo != null) {

			// The point is rebuilt from latitude and longitude rather than taken from the GeoPoint
			// given to the constructor. Degrees are scaled to integer micro-degrees and truncated,
			// so latitude 39.9151234 becomes 39915123.
			return new GeoPoint(
					(int) (mSellInfo.getSellLatitude() * 1E6),
					(int) (mSellInfo.getSellLongitude() * 1E6));
		} else {
			return null;
		}
	}

	/**
	 * 返回经销商电话
	 * 
	 * @return
	 */
	public String getSellTel() {
		return mSellInfo.getSellServeTel().toString();
	}

	/**
	 * 返回经销商绑定的数据
	 * ,这里绑定的是SellID
	 * @return
	 */
	public String getSellTag() {
		return mSellInfo.getSellID();
	}

	/**
	 * 返回经销商相应数据
	 * 
	 * @return
	 */
	public SellInfo getSellInfo() {
		return mSellInfo;

	}
	public String getSellID(){
		return mSellInfo.getSellID();
	}
}
