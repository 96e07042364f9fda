/*
 * Holds a single string code, set and read through plain accessors.
 */
package com.braredor.skoda.skodacare.define;

public class MobileValidationBean {
	private String code;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
