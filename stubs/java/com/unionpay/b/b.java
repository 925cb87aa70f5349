/*
 * Stand-in for a UnionPay plug-in class (com.unionpay.b.b), not the real SDK: just what the first
 * commit's com/unionpay/b/c.java uses. Its handler passes messages to c; the forwarders only log,
 * as no UnionPay session exists here.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.utils.h;

class b {

    final Handler i = new Handler(Looper.getMainLooper(), new c(this));

    static void access$4700(b outer, Bundle data) {
        h.b("uppay", "result " + data);
    }

    static void access$4600(b outer, int code, String message) {
        h.b("uppay", "error " + code + " " + message);
    }
}
