/*
 * Plain stand-in for AMap's MyLocationStyle (com.amap.api.maps.model), not the real SDK: the
 * placeholder map draws no location layer, so the style's settings are accepted and unused.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
