/*
 * Stand-in for the Ping++ web payment page base class (com.pingplusplus.android.e), not the real
 * SDK: just what the first commit's a/c.java uses. It shows the page in a WebView; subclasses set
 * up the WebView (a()) and pick the URL from the charge (a(JSONObject)).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class e {

    protected final Activity b_3;
    protected final WebView a_4;
    /** The channel. */
    protected String h;
    /** The payment page's URL. */
    protected String c_3;
    /** Waits for the picked file of the page's file chooser. */
    protected ValueCallback<Uri[]> l;

    public e(Activity activity, JSONObject params) {
        b_3 = activity;
        a_4 = new WebView(activity);
        a();
        a(params);
    }

    protected abstract void a();

    protected abstract void a(JSONObject params);

    /** Loads the page, posting the data when there is any. */
    protected void a(String url, byte[] postData) {
        if (postData == null) {
            a_4.loadUrl(url);
        } else {
            a_4.postUrl(url, postData);
        }
    }
}
