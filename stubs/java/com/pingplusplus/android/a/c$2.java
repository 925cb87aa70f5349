/*
 * Stand-in for the Ping++ web page's WebChromeClient (com.pingplusplus.android.a.c$2), not the
 * real SDK: a file chooser asked for by the page opens the image chooser of c.
 */
package com.pingplusplus.android.a;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class c$2 extends WebChromeClient {

    private final c page;

    c$2(c page, WebView webView) {
        this.page = page;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        c.access$4600(page, filePathCallback);
        return true;
    }
}
