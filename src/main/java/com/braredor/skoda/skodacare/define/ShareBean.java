/*
 * Serializable holder for one shared item: a string id, type and content, plus two doubles,
 * Longitude and dimensions, that default to 0.0.
 */
package com.braredor.skoda.skodacare.define;

import java.io.Serializable;

public class ShareBean implements Serializable {
	private String shareid;
	private String sharetype;
	private String sharecontent;
	private double Longitude;
	private double dimensions;
	public String getShareid() {
		return shareid;
	}
	public void setShareid(String shareid) {
		this.shareid = shareid;
	}
	public String getSharecontent() {
		return sharecontent;
	}
	public void setSharecontent(String sharecontent) {
		this.sharecontent = sharecontent;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public double getLongitude() {
		return Longitude;
	}
	/**
	 * The parameter differs from the field only in case, so the bare name Longitude on the left is
	 * the field, not the argument.
	 */
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public double getDimensions() {
		return dimensions;
	}
	public void setDimensions(double dimensions) {
		this.dimensions = dimensions;
	}
}
