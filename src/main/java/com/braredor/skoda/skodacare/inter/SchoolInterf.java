/*
 * Callback with a single notification method, onNotice, that takes no arguments.
 */
package com.braredor.skoda.skodacare.inter;

public  interface SchoolInterf {

	/**
	 * 学校通知接口
	 */
	public void onNotice();

}
