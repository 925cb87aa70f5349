/*
 * Stand-in for the UnionPay plug-in's log helper (com.unionpay.utils.h), not the real SDK.
 */
package com.unionpay.utils;

import android.util.Log;

public class h {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
