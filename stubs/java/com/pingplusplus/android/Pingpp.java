/*
 * Plain stand-in for Ping++ (com.pingplusplus.android.Pingpp), not the real SDK: no payment can
 * be made here. createPayment opens PaymentActivity, which answers the caller's
 * onActivityResult(REQUEST_CODE_PAYMENT) at once with pay_result "invalid" (no payment plug-in):
 * always unpaid. Only test code in this package may set testPayResult (for example "success").
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 240;

    /** Set by tests only; null means unpaid. */
    static String testPayResult;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class).putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
