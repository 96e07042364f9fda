/*
 * Holds a user's profile and login data, mostly in public fields that also have accessors, plus a
 * list of ShareBean items. Two fields, vuserid and vusername, are static, so there is one copy for
 * the whole class rather than one per user.
 */
package com.braredor.skoda.skodacare.define;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {

	/**
	 * A fixed value lets serialized instances stay readable after field changes that Java
	 * serialization tolerates.
	 */
	private static final long serialVersionUID = -4681180105297203191L;
	public String memmobile;
	public String carType;
	public String vpoint;
	public int sex;
	public String logintext;
	public String vuseraddr;
	public String loginstate;
	/**
	 * Java serialization skips static fields, so a deserialized bean does not carry these two
	 * values; it sees whatever the class holds at that moment.
	 */
	public static String vuserid;
	public static String vusername;
	public String vuserimage;
	public String vrealname;
	public String cartypeInfo;
	public String vemail;
	public int vgreen;
	public int ciscarownerskoda;
	/**
	 * Serializing a bean also serializes this list, which works only if the list object itself is
	 * serializable; ShareBean is.
	 */
	public List<ShareBean> sharelist;
	
	public String getVemail() {
		return vemail;
	}
	public void setVemail(String vemail) {
		this.vemail = vemail;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCartypeInfo() {
		return cartypeInfo;
	}
	public void setCartypeInfo(String cartypeInfo) {
		this.cartypeInfo = cartypeInfo;
	}
	
	public String getVuserimage() {
		return vuserimage;
	}
	public void setVuserimage(String vuserimage) {
		this.vuserimage = vuserimage;
	}
	public static String getVuserid() {
		return vuserid;
	}
	/**
	 * Although this is called on an instance, it writes the shared static field, so setting it on
	 * one bean changes the value seen by every bean and by getVuserid.
	 */
	public void setVuserid(String vuserid) {
		UserBean.vuserid = vuserid;
	}
	public String getLoginstate() {
		return loginstate;
	}
	public void setLoginstate(String loginstate) {
		this.loginstate = loginstate;
	}
	public String getLogintext() {
		return logintext;
	}
	public void setLogintext(String logintext) {
		this.logintext = logintext;
	}
	public String getVrealname() {
		return vrealname;
	}
	public void setVrealname(String vrealname) {
		this.vrealname = vrealname;
	}
	public static String getVusername() {
		return vusername;
	}
	public void setVusername(String vusername) {
		UserBean.vusername = vusername;
	}
	
	public String getVpoint() {
		return vpoint;
	}
	public void setVpoint(String vpoint) {
		this.vpoint = vpoint;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getCiscarownerskoda() {
		return ciscarownerskoda;
	}
	public void setCiscarownerskoda(int ciscarownerskoda) {
		this.ciscarownerskoda = ciscarownerskoda;
	}
	public int getVgreen() {
		return vgreen;
	}
	public void setVgreen(int vgreen) {
		this.vgreen = vgreen;
	}
	public String getMemmobile() {
		return memmobile;
	}
	public void setMemmobile(String memmobile) {
		this.memmobile = memmobile;
	}
	public String getVuseraddr() {
		return vuseraddr;
	}
	public void setVuseraddr(String vuseraddr) {
		this.vuseraddr = vuseraddr;
	}
	public List<ShareBean> getSharelist() {
		return sharelist;
	}
	public void setSharelist(List<ShareBean> sharelist) {
		this.sharelist = sharelist;
	}
}
