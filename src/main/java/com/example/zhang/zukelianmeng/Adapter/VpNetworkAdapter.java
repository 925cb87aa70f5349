/*
 * Feeds a ConvenientBanner carousel. setPage hands the banner a list of image paths, a factory
 * that makes one VoHolder per page, and the indicator settings. Each VoHolder builds a stretched
 * ImageView in createView and later, in UpdateUI, loads its page's path from a fixed base URL into
 * that view, so createView must run before UpdateUI.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VpNetworkAdapter {
    private Context context;
    Handler handler = new Handler();
    String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zukelianmeng";


    public VpNetworkAdapter(Context context) {
        this.context = context;
    }

    public void setPage(ConvenientBanner convenientBanner, List<String> list) {
        convenientBanner.setPages(
                new CBViewHolderCreator<VoHolder>() {
                    @Override
                    public VoHolder createHolder() {
                        return new VoHolder();
                    }
                }, list)
                //设置指示器的图标
                .setPageIndicator(new int[]{R.drawable.yuan_y,R.drawable.yuan_t})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }
    /**
     * Holds the view for one page; the field stays null until createView has run.
     */
    public class VoHolder implements Holder<String> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Resizing to 698 by 300 pixels fixes the decoded image size, and the FIT_XY scale
            // type set in createView then stretches the image to fill the page.
            Picasso.with(context).load("http://www.image-host.example/"+data).resize(698,300).into(imageView);
        }
    }

}
