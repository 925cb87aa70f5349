/*
 * Plain stand-in for AMap's AMapLocation (com.amap.api.location), not the real SDK: a Location
 * (latitude, longitude) with the city and district, and an error code (0 when located).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String city = "";
    String district = "";
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
