package com.braredor.skoda.skodacare.define;

public class ValidationBean {
	private String flag;
	private String error;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
}
