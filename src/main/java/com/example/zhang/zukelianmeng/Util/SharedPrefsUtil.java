/*
 * Reads and writes string values in one private preferences file, so every caller shares the same
 * store.
 */
package com.example.zhang.zukelianmeng.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in one preferences file (keys used: City, LocationCity, USERID, Identity, area).
 */
public class SharedPrefsUtil {
    private static final String NAME = "config";

    public static String getValue(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getValue right after already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
