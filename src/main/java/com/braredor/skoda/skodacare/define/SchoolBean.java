/*
 * Holds one downloadable theme package record: id, version, package and image locations, type and
 * name, size, download and active flags, and a date. It also carries a public type tag and an
 * ImageView reference. The full constructor fills every record field except type and iv. The
 * no-argument one leaves the ints at 0 and the strings null for the setters to fill.
 */
package com.braredor.skoda.skodacare.define;

import android.widget.ImageView;

public class SchoolBean {
	private int _id;
	private int sversion;
	private String packageurl;
	private String themeimagurl;
	private String themetype;
	private String themenumber;
	private String typename;
	/**
	 * The size is kept as text, not as a number, so any arithmetic on it needs parsing first.
	 */
	private String packagesize;
	private int packagestate;
	private int isactivity;
	/**
	 * Public and defaulting to 0; neither constructor assigns it, so callers set it directly.
	 */
	public int type = 0;
	private String cdate;
	/**
	 * Holds a view object, so a bean kept after its screen is gone keeps that view reachable.
	 */
	private ImageView iv;
	

	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public SchoolBean() {
	}

	public SchoolBean(int _id, int sversion, String packageurl,
			String themeimagurl, String themetype, String themenumber,
			String typename, String packagesize, int packagestate,
			int isactivity, String cdate) {
		this._id = _id;
		this.sversion = sversion;
		this.packageurl = packageurl;
		this.themeimagurl = themeimagurl;
		this.themetype = themetype;
		this.themenumber = themenumber;
		this.typename = typename;
		this.packagesize = packagesize;
		this.packagestate = packagestate;
		this.isactivity = isactivity;
		this.cdate = cdate;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getSversion() {
		return sversion;
	}

	public void setSversion(int sversion) {
		this.sversion = sversion;
	}

	public String getPackageurl() {
		return packageurl;
	}

	public void setPackageurl(String packageurl) {
		this.packageurl = packageurl;
	}

	public String getThemeimagurl() {
		return themeimagurl;
	}

	public void setThemeimagurl(String themeimagurl) {
		this.themeimagurl = themeimagurl;
	}

	public String getThemetype() {
		return themetype;
	}

	public void setThemetype(String themetype) {
		this.themetype = themetype;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPackagesize() {
		return packagesize;
	}

	public void setPackagesize(String packagesize) {
		this.packagesize = packagesize;
	}

	

	public int getPackagestate() {
		return packagestate;
	}

	public void setPackagestate(int packagestate) {
		this.packagestate = packagestate;
	}

	public int getIsactivity() {
		return isactivity;
	}

	public void setIsactivity(int isactivity) {
		this.isactivity = isactivity;
	}

	public String getThemenumber() {
		return themenumber;
	}

	public void setThemenumber(String themenumber) {
		this.themenumber = themenumber;
	}

	/**
	 * Lists every record field except cdate, adds the public type, and omits iv, so two beans that
	 * differ only in date or view print the same.
	 */
	@Override
	public String toString() {
		return "SchoolBean [_id=" + _id + ", sversion=" + sversion
				+ ", packageurl=" + packageurl + ", themeimagurl="
				+ themeimagurl + ", themetype=" + themetype + ", themenumber="
				+ themenumber + ", typename=" + typename + ", packagesize="
				+ packagesize + ", packagestate=" + packagestate
				+ ", isactivity=" + isactivity + ", type=" + type + "]";
	}
	
}
