/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener, written from this app's calls: called
 * when a pull-down on the layout is released past the threshold.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
