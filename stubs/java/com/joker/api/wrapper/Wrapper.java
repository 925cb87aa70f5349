/*
 * Stand-in for Permissions4M's request builder (com.joker.api.wrapper.Wrapper): collects the
 * permissions, code and listeners, then asks the platform. A request without a listener keeps the
 * listener an earlier request of the same activity and code registered.
 */
package com.joker.api.wrapper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Asks for all the permissions under a single code and reports one granted or denied for the whole
 * set. Permissions4M instead pairs each permission with its own code from requestCodes and reports
 * each on its own. permissionRationale is never called here.
 */
public class Wrapper {

    private static final Map<Activity, Map<Integer, ListenerWrapper.PermissionRequestListener>> LISTENERS =
            new WeakHashMap<>();

    private final Activity activity;
    private String[] permissions = new String[0];
    private int requestCode;
    private boolean underM;
    private boolean onRationale;
    private ListenerWrapper.PermissionRequestListener listener;
    private ListenerWrapper.PermissionCustomRationaleListener rationaleListener;

    public Wrapper(Activity activity) {
        this.activity = activity;
    }

    public Wrapper requestPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Wrapper requestCodes(int... codes) {
        // Codes after the first are ignored.
        this.requestCode = codes[0];
        return this;
    }

    /** Below Android M permissions are granted at install; this asks to check them there too. */
    public Wrapper requestUnderM(boolean underM) {
        this.underM = underM;
        return this;
    }

    /** The request comes from a rationale already shown: ask the system without showing it again. */
    public Wrapper requestOnRationale() {
        this.onRationale = true;
        return this;
    }

    public Wrapper requestListener(ListenerWrapper.PermissionRequestListener listener) {
        this.listener = listener;
        return this;
    }

    public Wrapper requestCustomRationaleListener(ListenerWrapper.PermissionCustomRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public void request() {
        Map<Integer, ListenerWrapper.PermissionRequestListener> listeners = LISTENERS.get(activity);
        if (listeners == null) {
            listeners = new HashMap<>();
            LISTENERS.put(activity, listeners);
        }
        if (listener != null) {
            listeners.put(requestCode, listener);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        ListenerWrapper.PermissionRequestListener current = listeners.get(requestCode);
        if (missing.isEmpty() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !underM)) {
            if (current != null) {
                current.permissionGranted(requestCode);
            }
            return;
        }
        if (!onRationale && rationaleListener != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, missing.get(0))) {
            rationaleListener.permissionCustomRationale(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void deliver(Activity activity, int requestCode, int[] grantResults) {
        Map<Integer, ListenerWrapper.PermissionRequestListener> listeners = LISTENERS.get(activity);
        ListenerWrapper.PermissionRequestListener current = listeners == null ? null : listeners.get(requestCode);
        if (current == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            current.permissionGranted(requestCode);
        } else {
            current.permissionDenied(requestCode);
        }
    }
}
