/*
 * Immutable record of one user share at a location, plus a static list that holds the current
 * shares for the whole process. Coordinates are kept as strings and parsed on every access.
 * getGeoPoint turns them into the integer micro-degree GeoPoint used by the Baidu map classes.
 */
package com.braredor.skoda.skodacare.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class UserShare {
    //用户名
    private String userName;
    //北纬
    private String lat;
    //东经
    private String lon;
    //分享类别 "1"-"6"
    private String subject;
    //分享内容
    private String content;
    //分享id
    private String shareID;

    /**
     * Static, so one list is shared by every caller; empty until the first fetch.
     */
    private static List<UserShare> userShareList = new ArrayList<UserShare>();

    public UserShare(String userID, String userName, String lat, String lon,
            String subject, String content, String shareID) {
        this.userName = userName;
        this.lat = lat;
        this.lon = lon;
        this.subject = subject;
        this.content = content;
        this.shareID = shareID;
    }

    public String getUserName() {
        return userName;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    /**
     * Parsed on every call: a non-numeric lat throws NumberFormatException and a null one throws
     * NullPointerException; getDoubleLon behaves the same way.
     */
    public double getDoubleLat() {
        return Double.valueOf(lat);
    }

    public double getDoubleLon() {
        return Double.valueOf(lon);
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getShareID() {
        return shareID;
    }

    /**
     * Scales degrees by a million and truncates toward zero, e.g. lat 31.5 and lon 121.25 become
     * 31500000 and 121250000.
     */
    public GeoPoint getGeoPoint() {
        return new GeoPoint((int) (getDoubleLat() * 1E6), (int) (getDoubleLon() * 1E6));
    }

    public static List<UserShare> getUserShareList() {
        return userShareList;
    }

    /**
     * Replaces the shared list reference itself; callers still holding the previous list keep
     * seeing the old one.
     */
    public static void setUserShareList(List<UserShare> userShareList) {
        UserShare.userShareList = userShareList;
    }
}
