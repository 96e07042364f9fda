package com.braredor.skoda.skodacare.define;

public class ProvinceBean {
	private String proid;
	private String pname;
	public String getProid() {
		return proid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
}
