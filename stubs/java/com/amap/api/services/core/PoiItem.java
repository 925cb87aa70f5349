/*
 * Plain stand-in for AMap search's PoiItem (com.amap.api.services.core), not the real SDK: a
 * found place and its position.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint latLonPoint;

    public PoiItem(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
