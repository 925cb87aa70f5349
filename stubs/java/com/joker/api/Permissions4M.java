/*
 * Stand-in for Permissions4M (com.joker.api), written from this app's calls: a chained
 * permission request over the platform's ActivityCompat.requestPermissions, whose result the
 * activity hands back through onRequestPermissionsResult.
 */
package com.joker.api;

import android.app.Activity;

import com.joker.api.wrapper.Wrapper;

public class Permissions4M {

    public static Wrapper get(Activity activity) {
        return new Wrapper(activity);
    }

    /** Call from Activity.onRequestPermissionsResult: runs the listener of that request code. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        Wrapper.deliver(activity, requestCode, grantResults);
    }
}
