package com.example.zhang.zukelianmeng.Base;

import android.app.Activity;

/**
 * Base of the JavaScript bridges that MyWebView adds to its WebView; keeps the activity showing
 * the page.
 */
public class BaseJsInteration {
    private Activity context;

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }
}
