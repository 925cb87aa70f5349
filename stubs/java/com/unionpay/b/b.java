/*
 * Stand-in for a UnionPay plug-in class (com.unionpay.b.b), not the real SDK: just what
 * com/unionpay/b/c.java uses. Its handler passes messages to c; the forwarders only log, as no
 * UnionPay session exists here.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.utils.h;

class b {

    final Handler handler = new Handler(Looper.getMainLooper(), new c(this));

    static void onResult(b outer, Bundle data) {
        h.log("uppay", "result " + data);
    }

    static void onError(b outer, int code, String message) {
        h.log("uppay", "error " + code + " " + message);
    }
}
