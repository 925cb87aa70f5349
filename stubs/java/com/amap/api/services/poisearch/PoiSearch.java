/*
 * Plain stand-in for AMap's PoiSearch (com.amap.api.services.poisearch), not the real SDK. It
 * holds no place data, so every search answers, on the main looper, with an empty result
 * (result code 1000, success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onPoiSearched(new PoiResult(new ArrayList<>()), 1000));
    }

    public static class Query {

        public Query(String keyword, String type, String city) {
        }

        public void setPageSize(int size) {
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
