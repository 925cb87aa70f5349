/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener, written from this app's calls: called
 * when a pull-up on the layout is released past the threshold.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
