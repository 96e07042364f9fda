/*
 * Holds one dealer outlet's record: its identity, names, phone numbers, region codes and names,
 * address, coordinates and a distance value, all behind plain getters and setters. Instances are
 * filled by one of the four constructors or field by field through setters. getGeoPoint turns the
 * stored decimal coordinates into the integer form that the Baidu map GeoPoint takes. A static
 * list, shared by every caller in the process, holds a collection of these records and is read and
 * replaced through the two static accessors.
 */
package com.braredor.skoda.skodacare.domain;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class SellInfo{
    //id
    private String sellID;
    //4S店名称
    private String sellName;
    //简称
    private String sellShortName;
    //销售服务热线
    private String sellSellTel;
    //综合服务热线
    private String sellServeTel;
    //售后预约热线
    private String sellReserveTel;
    //短信号码（分享功能）
    private String sellMessageNumber;
    //省级编号
    private String sellProvince;
    //市级编号
    private String sellCity;
    //区级编号
    private String sellDistrict;
    //详细地址
    private String sellAddress;
    //东经
    private double sellLongitude;
    //北纬
    private double sellLatitude;
    //距离
    private double distance;
    //省名称
    private String sellProvinceName;
    /**
     * Set only by the full constructor or setSellCityName; the shorter constructors leave it null.
     */
    private String sellCityName;
    /**
     * Like the city name, it is left null by every constructor except the full one.
     */
    private String sellDistrictName;
    //紧急电话的号码
    private String sellSosTel;

    /**
     * Shared by all instances; it starts as an empty ArrayList and setSellInfos replaces it
     * wholesale, so code holding an older reference keeps seeing the old list.
     */
    private static List<SellInfo> sellInfos = new ArrayList<>();

    public String getSellID() {
        return sellID;
    }

    public void setSellID(String sellID) {
        this.sellID = sellID;
    }

    public String getSellName() {
        return sellName;
    }

    public void setSellName(String sellName) {
        this.sellName = sellName;
    }

    public String getSellShortName() {
        return sellShortName;
    }

    public void setSellShortName(String sellShortName) {
        this.sellShortName = sellShortName;
    }

    public String getSellSellTel() {
        return sellSellTel;
    }

    public void setSellSellTel(String sellSellTel) {
        this.sellSellTel = sellSellTel;
    }

    public String getSellServeTel() {
        return sellServeTel;
    }

    public void setSellServeTel(String sellServeTel) {
        this.sellServeTel = sellServeTel;
    }

    public String getSellReserveTel() {
        return sellReserveTel;
    }

    public void setSellReserveTel(String sellReserveTel) {
        this.sellReserveTel = sellReserveTel;
    }

    public String getSellMessageNumber() {
        return sellMessageNumber;
    }

    public void setSellMessageNumber(String sellMessageNumber) {
        this.sellMessageNumber = sellMessageNumber;
    }

    public String getSellProvince() {
        return sellProvince;
    }

    public void setSellProvince(String sellProvince) {
        this.sellProvince = sellProvince;
    }

    public String getSellCity() {
        return sellCity;
    }

    public void setSellCity(String sellCity) {
        this.sellCity = sellCity;
    }

    public String getSellDistrict() {
        return sellDistrict;
    }

    public void setSellDistrict(String sellDistrict) {
        this.sellDistrict = sellDistrict;
    }

    public String getSellAddress() {
        return sellAddress;
    }

    public void setSellAddress(String sellAddress) {
        this.sellAddress = sellAddress;
    }

    public double getSellLongitude() {
        return sellLongitude;
    }

    public void setSellLongitude(double sellLongitude) {
        this.sellLongitude = sellLongitude;
    }

    public double getSellLatitude() {
        return sellLatitude;
    }

    public void setSellLatitude(double sellLatitude) {
        this.sellLatitude = sellLatitude;
    }

    /**
     * Nothing in this class calculates it: it holds whatever a constructor or setDistance stored,
     * and stays 0 otherwise.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getSellProvinceName() {
        return sellProvinceName;
    }

    public void setSellProvinceName(String sellProvinceName) {
        this.sellProvinceName = sellProvinceName;
    }

    public String getSellCityName() {
        return sellCityName;
    }

    public void setSellCityName(String sellCityName) {
        this.sellCityName = sellCityName;
    }

    public String getSellDistrictName() {
        return sellDistrictName;
    }

    public void setSellDistrictName(String sellDistrictName) {
        this.sellDistrictName = sellDistrictName;
    }

    /**
     * Each coordinate is scaled by one million and the int cast truncates toward zero, so latitude
     * 31.25 and longitude 121.5 become 31250000 and 121500000, with latitude passed first. Digits
     * past the sixth decimal place are lost, and each call builds a new GeoPoint.
     */
    public GeoPoint getGeoPoint() {
        return new GeoPoint((int)(sellLatitude * 1E6),(int)(sellLongitude * 1E6));
    }

    public String getSellSosTel() {
        return sellSosTel;
    }

    public void setSellSosTel(String sellSosTel) {
        this.sellSosTel = sellSosTel;
    }

    /**
     * Returns the shared list itself, not a copy, so any change the caller makes is seen by every
     * other reader.
     */
    public static List<SellInfo> getSellInfos() {
        return sellInfos;
    }

    /**
     * Replaces the shared reference with the given list as is, so a null argument makes
     * getSellInfos return null.
     */
    public static void setSellInfos(List<SellInfo> sellInfos) {
        SellInfo.sellInfos = sellInfos;
    }

    /**
     * Leaves every field at its default: null strings, and zero coordinates and distance.
     */
    public SellInfo() {
        super();
    }

    /**
     * Sets only the name; every other field keeps its default.
     */
    public SellInfo(String sellName) {
        this.sellName = sellName;
    }

    /**
     * Copies each argument into its field one to one; longitude comes before latitude here, which
     * is the reverse of the order getGeoPoint passes them.
     */
    public SellInfo(String sellID, String sellName,String sellShortName, String sellSellTel, String sellServeTel,
                    String sellReserveTel,String sellMessageNumber,String sellProvince,String sellCity,String sellDistrict,String sellAddress,
                    double sellLongitude,double sellLatitude,double distance,String sellProvinceName,String sellCityName,String sellDistrictName,
                    String sellSosTel) {
        this.sellID = sellID;
        this.sellName = sellName;
        this.sellShortName = sellShortName;
        this.sellSellTel = sellSellTel;
        this.sellServeTel = sellServeTel;
        this.sellReserveTel = sellReserveTel;
        this.sellMessageNumber = sellMessageNumber;
        this.sellProvince = sellProvince;
        this.sellCity = sellCity;
        this.sellDistrict = sellDistrict;
        this.sellAddress = sellAddress;
        this.sellLongitude = sellLongitude;
        this.sellLatitude = sellLatitude;
        this.distance = distance;
        this.sellProvinceName = sellProvinceName;
        this.sellCityName = sellCityName;
        this.sellDistrictName = sellDistrictName;
        this.sellSosTel = sellSosTel;
    }

    /**
     * Takes a partial set of fields in its own order, with the city code after the coordinates;
     * the ID, short name, other phone numbers, region names and emergency number stay null.
     */
    public SellInfo(String sellName, String sellSellTel, String sellAddress, double sellLongitude,double sellLatitude,String sellCity, double distance) {
        this.sellName = sellName;
        this.sellSellTel = sellSellTel;
        this.sellAddress = sellAddress;
        this.sellLongitude = sellLongitude;
        this.sellLatitude = sellLatitude;
        this.sellCity = sellCity;
        this.distance = distance;
    }

    /**
     * Longitude is the first argument and latitude the second; all text fields stay null.
     */
    public SellInfo(double longitude, double latitude) {
        this.sellLongitude = longitude;
        this.sellLatitude = latitude;
    }
}
