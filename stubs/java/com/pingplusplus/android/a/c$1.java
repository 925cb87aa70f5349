/*
 * Stand-in for the Ping++ web page's WebViewClient (com.pingplusplus.android.a.c$1), not the
 * real SDK: the page's links load in its own WebView.
 */
package com.pingplusplus.android.a;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class c$1 extends WebViewClient {

    c$1(c page, WebView webView) {
    }
}
