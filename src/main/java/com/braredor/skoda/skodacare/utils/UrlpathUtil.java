/*
 * Builds the app's server endpoint strings once, when the class initializes. Each path is the
 * server or wxserver base followed by a fixed suffix. Because the paths are computed in the static
 * initializer, the system properties must be set before this class is first used. Reassigning
 * server afterwards leaves every derived path on the old base.
 */
package com.braredor.skoda.skodacare.utils;

/**
 * The fields are initialized in textual order, so server and wxserver must stay declared above the
 * paths that read them. Java rejects a forward reference by simple name in a static initializer.
 */
public class UrlpathUtil {

    //服务器地址，可由系统属性 skodacare.server / skodacare.wxserver 改指
    public static String server = System.getProperty("skodacare.server", "http://community.carportal.example");
    /**
     * When a property is unset, System.getProperty returns the second argument as the default.
     * wxserver feeds only weixinpath; every other path uses server.
     */
    public static String wxserver = System.getProperty("skodacare.wxserver", "http://203.0.113.10");

    //登陆
    public static String loginurlpath = server + "/carcare/home/linklogin.html";
    //注册码
    public static String registcodepath = server + "/carcare/home/linkdcheckcode.html";
    //用户名再检测
    public static String nameagainpath = server + "/carcare/home/linkdcheckregistuser.html";
    //得到省份
    public static String getprovincepath = server + "/carcare/home/provinces.html";
    //得到城市
    public static String getcitypath = server + "/carcare/home/cities.html";
    //区域
    public static String getdistpath = server + "/carcare/home/distrits.html";
    //注册新用户
    public static String registuserpath = server + "/carcare/home/linkregist.html";
    //启动页检测版本
    public static String updateversionpath = server + "/carcare/home/linkdownversion.html";
    //加载最新车友分享
    public static String loadsallerpath = server + "/carcare/home/linkaddshare.html";
    //查看车友分享
    public static String linksharelistpath = server + "/carcare/home/linksharelist.html";
    public static String linksmgpath = server + "/carcare/home/linksmg.html";
    //查询经销商
    public static String linkdealergpspath = server + "/carcare/home/linkdealergps.html";
    //反馈意见
    public static String linkfeedbackpath = server + "/carcare/home/linkfeedback.html";
    //最新资讯
    public static String linknewspath = server + "/carcare/home/linknews.html";
    //注销登陆
    public static String perexitpath = server + "/carcare/home/logoutlink.html";
    //加载用户分享
    public static String getusersharepath = server + "/carcare/home/linkusershare.html";
    //加载爱车学堂
    public static String schoolhttppath = server + "/carcare/home/themelink.html";

    //微信页面
    public static String weixinpath = wxserver + "/carmms/appcredit/";

}
