/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface, written from this app's calls:
 * the layout handed to the refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();
}
