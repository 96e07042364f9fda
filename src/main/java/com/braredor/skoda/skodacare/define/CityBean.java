/*
 * Mutable holder for a city id and a city name, both strings, set and read through plain
 * accessors.
 */
package com.braredor.skoda.skodacare.define;

public class CityBean {
	private String cid;
	private String cname;
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
}
