/*
 * Holds version information, made of a numeric version, a URL string and a push time string,
 * exposed through plain getters and setters; versionnum defaults to 0.
 */
package com.braredor.skoda.skodacare.define;

public class VersionBean {
	private String pushtime;
	private int versionnum;
	private String newUrl;
	
	public int getVersionnum() {
		return versionnum;
	}
	public void setVersionnum(int versionnum) {
		this.versionnum = versionnum;
	}
	public String getNewUrl() {
		return newUrl;
	}
	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}
	public String getPushtime() {
		return pushtime;
	}
	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}
	
}
