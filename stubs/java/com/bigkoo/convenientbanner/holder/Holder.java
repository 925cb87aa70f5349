/*
 * Stand-in for ConvenientBanner's page holder (2.0.x API), written from this app's calls: makes the
 * view of one page and fills it with that page's item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
