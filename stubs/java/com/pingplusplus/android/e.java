/*
 * Stand-in for the Ping++ web payment page base class (com.pingplusplus.android.e), not the real
 * SDK: just what a/c.java uses. It shows the page in a WebView; subclasses set up the WebView
 * (setUpWebView()) and pick the URL from the charge (loadCharge(JSONObject)).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class e {

    protected final Activity activity;
    protected final WebView webView;
    protected String channel;
    /** The payment page's URL. */
    protected String url;
    /** Waits for the picked file of the page's file chooser. */
    protected ValueCallback<Uri[]> filePathCallback;

    public e(Activity activity, JSONObject params) {
        this.activity = activity;
        webView = new WebView(activity);
        setUpWebView();
        loadCharge(params);
    }

    protected abstract void setUpWebView();

    protected abstract void loadCharge(JSONObject params);

    /** Loads the page, posting the data when there is any. */
    protected void load(String url, byte[] postData) {
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, postData);
        }
    }
}
