/*
 * Holds integer codes grouped by feature and has no behaviour of its own. Every value shown is
 * distinct, ranging from 0 up to 110111, so any two of them can be told apart when compared.
 */
package com.braredor.skoda.skodacare.define;

public class CONST {

	/**
	 * Codes 0 through 12 form one unbroken run.
	 */
	public final static int CARE_MAIN = 0;
	public final static int AFTER_SERVICE = 1;
	public final static int AFTER_SERVICE_ORDER = 2;
	public final static int ORIGINAL_FILE = 3;
	public final static int ORIGINAL_FILE_DETAIL = 4;
	public final static int ORIGINAL_QUANXI = 5;
	public final static int ORIGINAL_SUPAI = 6;
	public final static int ORIGINAL_JINGRUI = 7;
	public final static int ORIGINAL_MINGRUI = 8;
	public final static int ORIGINAL_XINRUI = 9;
	public final static int INSTRUCTION_MAIN = 10;
	public final static int DASHBOARD_MAIN = 11;
	public final static int MANUAL_MAIN = 12;
	/**
	 * ORIGINAL_FILE_END, CARBOOK and CARBOOK_SECOND are not final, so they can be reassigned at
	 * run time. They also cannot serve as case labels in a switch, which needs compile-time
	 * constants.
	 */
	public static int ORIGINAL_FILE_END = 25;

	public static int CARBOOK = 801;
	public static int CARBOOK_SECOND = 802;

	/**
	 * These four codes run downward, from 23 to 20.
	 */
	public final static int CRSM_MAIN = 23;
	public final static int VSM_MAIN = 22;
	public final static int HOT_MAIN = 21;
	public final static int ABOUT_MAIN = 20;

	public final static int SELL_MAIN = 104;
	public final static int SELL_LOCATION = 105;
	public final static int MAPSHOW_ALL = 106;
	public final static int SELL_SELLNAVIGATE = 107;
	public final static int MAPSHOW_ITEM = 103;
	/**
	 * VOICE_TYPE is the largest code here, far above every other group.
	 */
	public final static int VOICE_TYPE = 110111;

	public final static int SELECT_START = 500;
	public final static int SELECT_END = 501;
	public final static int CAREFRIEND_MAIN = 401;
	public final static int LASESTNEWS_MAIN = 402;
	public final static int NEWSCONTENT_MAIN = 403;
	public final static int PRESONAL_MAIN = 404;
	public final static int VIP_MAIN = 405;
	public final static int GREENVIP_MAIN = 406;
	public final static int GOLDVIP_MAIN = 407;
	public final static int PERSONAL_MAIN = 408;
	public final static int WEIBO_MAIN = 409;
	public final static int WEIBOCONTENT_MAIN = 410;

	public final static int SELECT_CAR = 600;
	public final static int SELECT_BUS = 601;
	public final static int SELECT_WALKING = 602;
	public final static int TRAFFIC_SIGN = 201;
	public final static int SELECT_ADDRESS_START = 301;
	public final static int SELECT_ADDRESS_END = 302;
	public final static int SELECTADDRESS = 303;
	public final static int HOME_MAIN = 17888;

	/**
	 * These eight codes fill 803 through 810, just after CARBOOK_SECOND at 802; 808 to 810 appear
	 * in reverse order.
	 */
	public final static int HAORUI_MAIN = 803;
	public final static int JINGRUI_MAIN = 804;
	public final static int MINGRUI_MAIN = 805;
	public final static int XINRUI_MAIN = 806;
	public final static int QUANXI_MAIN = 807;
	public final static int MINGRUINEW_MAIN = 810;
	public final static int XINDONG_MAIN = 809;
	public final static int YEDI_MAIN = 808;
}
