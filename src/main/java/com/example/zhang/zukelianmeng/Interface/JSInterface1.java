/*
 * Exposes one JavaScript-callable method to a WebView page; calling it logs the given string and
 * then triggers back navigation on the context from BaseJsInteration.
 */
package com.example.zhang.zukelianmeng.Interface;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.zhang.zukelianmeng.Base.BaseJsInteration;

public class JSInterface1 extends BaseJsInteration {

    @JavascriptInterface
    public void JavaMethod(String str){
        Log.e("JAVASCRIPT",str);

        getContext().onBackPressed();

    }
}
