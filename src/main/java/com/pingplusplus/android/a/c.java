package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.Objects;

import org.json.JSONObject;

public class c extends com.pingplusplus.android.e {

    boolean o = true;

    public c(Activity activity, JSONObject params) {
        super(activity, params);
    }

    /**
     * The callback is stored before the chooser opens; the result comes back under request code 2.
     */
    private void a(ValueCallback<Uri[]> filePathCallback) {
        this.l = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");  //set the type! Images only. all images..

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        b_3.startActivityForResult(chooser, 2);
    }

    /**
     * Static forwarder to the private a(ValueCallback).
     */
    static void access$4600(c page, ValueCallback callback) {
        page.a(callback);
    }

    @Override
    protected void a() {
        a_4.setWebViewClient(new c$1(this, Objects.requireNonNull(a_4)));
        a_4.setWebChromeClient(new c$2(this, Objects.requireNonNull(a_4)));
    }

    /**
     * For qgbc_wap the URL sits under credential.qgbc_wap.url; other channels read
     * credential[channel] directly.
     */
    @Override
    protected void a(JSONObject params) {
        h = params.optString("channel");

        JSONObject credentialObject = params.optJSONObject("credential");
        String key;
        if (!"qgbc_wap".equals(h)) {
            key = h;
        } else {
            credentialObject = credentialObject.optJSONObject(h);
            key = "url";
        }
        c_3 = credentialObject.optString(key);
        a(c_3, null);
    }
}
