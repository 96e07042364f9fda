package com.braredor.skoda.skodacare.utils;

public class UrlpathUtil {

    //登陆
    public static String loginurlpath = "http://community.carportal.example/carcare/home/linklogin.html";
    //注册码
    public static String registcodepath = "http://community.carportal.example/carcare/home/linkdcheckcode.html";
    //用户名再检测
    public static String nameagainpath = "http://community.carportal.example/carcare/home/linkdcheckregistuser.html";
    //得到省份
    public static String getprovincepath = "http://community.carportal.example/carcare/home/provinces.html";
    //得到城市
    public static String getcitypath = "http://community.carportal.example/carcare/home/cities.html";
    //区域
    public static String getdistpath = "http://community.carportal.example/carcare/home/distrits.html";
    //注册新用户
    public static String registuserpath = "http://community.carportal.example/carcare/home/linkregist.html";
    //启动页检测版本
    public static String updateversionpath = "http://community.carportal.example/carcare/home/linkdownversion.html";
    //加载最新车友分享
    public static String loadsallerpath = "http://community.carportal.example/carcare/home/linkaddshare.html";
    //查看车友分享
    public static String linksharelistpath = "http://community.carportal.example/carcare/home/linksharelist.html";
    public static String linksmgpath = "http://community.carportal.example/carcare/home/linksmg.html";
    //查询经销商
    public static String linkdealergpspath = "http://community.carportal.example/carcare/home/linkdealergps.html";
    //反馈意见
    public static String linkfeedbackpath = "http://community.carportal.example/carcare/home/linkfeedback.html";
    //最新资讯
    public static String linknewspath = "http://community.carportal.example/carcare/home/linknews.html";
    //注销登陆
    public static String perexitpath = "http://community.carportal.example/carcare/home/logoutlink.html";
    //加载用户分享
    public static String getusersharepath = "http://community.carportal.example/carcare/home/linkusershare.html";
    //加载爱车学堂
    public static String schoolhttppath = "http://community.carportal.example/carcare/home/themelink.html";

    //微信页面
    public static String weixinpath = "http://203.0.113.10/carmms/appcredit/";

}
