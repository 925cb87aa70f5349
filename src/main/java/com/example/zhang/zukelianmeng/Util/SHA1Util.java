/*
 * Computes a hex fingerprint of the app's first signing certificate and writes it to the log. The
 * certificate comes from the package manager with GET_SIGNATURES, and its SHA-1 digest bytes
 * become two uppercase hex digits each. Any exception along the way is logged and turned into
 * null.
 */
package com.example.zhang.zukelianmeng.Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;

public class SHA1Util {

    /** The SHA1 of the APK's signing certificate as "AA:BB:…", logged; null when there is none. */
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed, even when the package reports several.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The colon goes before every byte except the first, so a 20-byte SHA-1 digest
                // gives 20 pairs and 19 colons.
                if (hex.length() > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", b));
            }
            Log.i("SHA1", hex.toString());
            return hex.toString();
        } catch (Exception e) {
            Log.e("SHA1", "no signature", e);
            return null;
        }
    }
}
