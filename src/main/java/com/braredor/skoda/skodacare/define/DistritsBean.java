/*
 * Mutable holder for a district id and a district name as strings, set and read through plain
 * accessors.
 */
package com.braredor.skoda.skodacare.define;

public class DistritsBean {
	private String did;
	private String dname;
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getDname() {
		return dname;
	}
	public void setDname(String dname) {
		this.dname = dname;
	}
}
