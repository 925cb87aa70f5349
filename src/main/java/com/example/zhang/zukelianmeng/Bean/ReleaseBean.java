/*
 * Every getter and setter is static, so the screens read and write one shared set of fields
 * without passing an object between them. Values outlive the screens that set them and last until
 * reset() runs or the process ends. A new draft begun without reset() inherits the previous
 * draft's values. Any field not yet set returns null.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.io.File;
import java.util.List;

/**
 * The listing being published, filled step by step by the release screens (static, one draft at a
 * time).
 */
public class ReleaseBean {
    /**
     * All scalar fields are Strings, including those that look numeric such as longitude,
     * latitude, acreage, floor, rent and deposit. Nothing here parses or validates them, so
     * readers get back exactly what was set.
     */
    private static String area;
    private static String street;
    private static String code;
    private static String address;
    private static String house_num;
    private static String longitude;
    private static String latitude;
    private static String acreage;
    private static String floor;
    private static String office;
    private static String room;
    private static String direction;
    private static String house_type;
    private static String supporting;
    private static String titile;
    private static String house_details;
    private static String rent;
    private static String deposit;
    private static String ratio_id;
    /**
     * File lists are stored by reference. setImages keeps the caller's own list, so later changes
     * to it show through getImages. reset() only drops the reference; it does not empty the list
     * or touch the files.
     */
    private static List<File> images;
    private static List<File> housingPermits;
    private static List<File> idCards;

    /**
     * Sets all 22 fields back to null, the three file lists included. A field added to the class
     * must also be cleared here, or its value carries into the next draft.
     */
    public static void reset() {
        area = null;
        street = null;
        code = null;
        address = null;
        house_num = null;
        longitude = null;
        latitude = null;
        acreage = null;
        floor = null;
        office = null;
        room = null;
        direction = null;
        house_type = null;
        supporting = null;
        titile = null;
        house_details = null;
        rent = null;
        deposit = null;
        ratio_id = null;
        images = null;
        housingPermits = null;
        idCards = null;
    }

    public static String getArea() {
        return area;
    }

    /**
     * Setters accept any value, null included, and overwrite without checks, so calling one twice
     * keeps only the last value.
     */
    public static void setArea(String area) {
        ReleaseBean.area = area;
    }

    public static String getStreet() {
        return street;
    }

    public static void setStreet(String street) {
        ReleaseBean.street = street;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        ReleaseBean.code = code;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        ReleaseBean.address = address;
    }

    public static String getHouse_num() {
        return house_num;
    }

    public static void setHouse_num(String house_num) {
        ReleaseBean.house_num = house_num;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setLongitude(String longitude) {
        ReleaseBean.longitude = longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static void setLatitude(String latitude) {
        ReleaseBean.latitude = latitude;
    }

    public static String getAcreage() {
        return acreage;
    }

    public static void setAcreage(String acreage) {
        ReleaseBean.acreage = acreage;
    }

    public static String getFloor() {
        return floor;
    }

    public static void setFloor(String floor) {
        ReleaseBean.floor = floor;
    }

    public static String getOffice() {
        return office;
    }

    public static void setOffice(String office) {
        ReleaseBean.office = office;
    }

    public static String getRoom() {
        return room;
    }

    public static void setRoom(String room) {
        ReleaseBean.room = room;
    }

    public static String getDirection() {
        return direction;
    }

    public static void setDirection(String direction) {
        ReleaseBean.direction = direction;
    }

    public static String getHouse_type() {
        return house_type;
    }

    public static void setHouse_type(String house_type) {
        ReleaseBean.house_type = house_type;
    }

    public static String getSupporting() {
        return supporting;
    }

    public static void setSupporting(String supporting) {
        ReleaseBean.supporting = supporting;
    }

    public static String getTitile() {
        return titile;
    }

    /**
     * The getter and setter carry the field name titile as it stands, so callers must use
     * getTitile and setTitile.
     */
    public static void setTitile(String titile) {
        ReleaseBean.titile = titile;
    }

    public static String getHouse_details() {
        return house_details;
    }

    public static void setHouse_details(String house_details) {
        ReleaseBean.house_details = house_details;
    }

    public static String getRent() {
        return rent;
    }

    public static void setRent(String rent) {
        ReleaseBean.rent = rent;
    }

    public static String getDeposit() {
        return deposit;
    }

    public static void setDeposit(String deposit) {
        ReleaseBean.deposit = deposit;
    }

    public static String getRatio_id() {
        return ratio_id;
    }

    public static void setRatio_id(String ratio_id) {
        ReleaseBean.ratio_id = ratio_id;
    }

    public static List<File> getImages() {
        return images;
    }

    /**
     * Passing null is accepted and reads back as null, the same as never set, so a reader cannot
     * tell a cleared list from one never given.
     */
    public static void setImages(List<File> images) {
        ReleaseBean.images = images;
    }

    public static List<File> getHousingPermits() {
        return housingPermits;
    }

    /**
     * housingPermits and idCards follow the same rules as images: each list is kept by reference,
     * and null means unset.
     */
    public static void setHousingPermits(List<File> housingPermits) {
        ReleaseBean.housingPermits = housingPermits;
    }

    public static List<File> getIdCards() {
        return idCards;
    }

    public static void setIdCards(List<File> idCards) {
        ReleaseBean.idCards = idCards;
    }
}
