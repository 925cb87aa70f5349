/*
 * Plain stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder), not the real SDK:
 * the app only creates it and sets its listener.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        // No search is ever started, so the listener is never called.
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
