/*
 * Stand-in for ConvenientBanner's page click listener, written from this app's calls: gets the
 * position of the tapped page in the list given to setPages.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
