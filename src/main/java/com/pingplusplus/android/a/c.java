/*
 * A WebView payment page for one channel, built on the base class e. loadCharge takes the channel
 * and a URL from the charge JSON and loads it. setUpWebView makes links stay in the WebView and
 * sends the page's file-picker requests to a system image chooser. The page's callback is kept in
 * the inherited filePathCallback field, so the picked result can be handed back after the activity
 * returns.
 */
package com.pingplusplus.android.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class c extends com.pingplusplus.android.e {

    boolean o = true;

    public c(Activity activity, JSONObject params) {
        super(activity, params);
    }

    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");  //set the type! Images only. all images..

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        // Request code 2 marks this result when the activity receives it.
        activity.startActivityForResult(chooser, 2);
    }

    /**
     * The page's links load in its own WebView; a file chooser asked for by the page opens the
     * image chooser.
     */
    @Override
    protected void setUpWebView() {
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                openImageChooser(filePathCallback);
                // Returning true tells the WebView that the app handles the chooser and will
                // answer through filePathCallback.
                return true;
            }
        });
    }

    @Override
    protected void loadCharge(JSONObject params) {
        channel = params.optString("channel");

        JSONObject credentialObject = params.optJSONObject("credential");
        String key;
        // For most channels the URL is the string credential[channel]. For qgbc_wap it is nested
        // one level deeper, as credential.qgbc_wap.url.
        if (!"qgbc_wap".equals(channel)) {
            key = channel;
        } else {
            credentialObject = credentialObject.optJSONObject(channel);
            key = "url";
        }
        url = credentialObject.optString(key);
        load(url, null);
    }
}
