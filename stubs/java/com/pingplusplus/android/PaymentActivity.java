/*
 * Plain stand-in for Ping++'s payment screen (com.pingplusplus.android), not the real SDK: it
 * shows nothing and finishes at once with RESULT_OK and pay_result "invalid" (no payment plug-in
 * here), or with the result a test put in Pingpp.testPayResult.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = Pingpp.testPayResult != null ? Pingpp.testPayResult : "invalid";
        Intent data = new Intent()
                .putExtra("pay_result", result)
                .putExtra("error_msg", "success".equals(result) ? "" : "no payment channel available")
                .putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
