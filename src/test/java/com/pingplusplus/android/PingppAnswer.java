package com.pingplusplus.android;

/** Test helper: sets what the Ping++ stand-in answers (null: unpaid, as always outside tests). */
public class PingppAnswer {

    public static void set(String payResult) {
        Pingpp.testPayResult = payResult;
    }
}
