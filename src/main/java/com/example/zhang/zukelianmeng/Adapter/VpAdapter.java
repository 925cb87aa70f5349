/*
 * Fills a ConvenientBanner with drawable pages. setPage gives the banner a holder factory and the
 * list of resource ids. The banner creates one VpHolder per page through that factory. Each holder
 * builds its ImageView once, then shows whichever resource id the banner passes to UpdateUI.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

/**
 * Banner pages from local image resources; VpNetworkAdapter does the same for server images.
 */
public class VpAdapter {
    private Context context;

    public VpAdapter(Context context) {
        this.context = context;
    }

    /**
     * One page per resource id in the list, with a two-drawable indicator centred horizontally.
     */
    public void setPage(ConvenientBanner convenientBanner, ArrayList<Integer> list) {
        convenientBanner.setPages(
                new CBViewHolderCreator<VpHolder>() {
                    @Override
                    public VpHolder createHolder() {
                        return new VpHolder();
                    }
                }, list)
                //设置指示器的图标
                .setPageIndicator(new int[]{R.drawable.yuan_y, R.drawable.yuan_t})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * This is an inner, non-static class, so each holder keeps a reference to its VpAdapter.
     * createView must run before UpdateUI, because UpdateUI uses the imageView that createView
     * assigns and would otherwise throw NullPointerException.
     */
    public class VpHolder implements Holder<Integer> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each image to fill the whole page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }
}
