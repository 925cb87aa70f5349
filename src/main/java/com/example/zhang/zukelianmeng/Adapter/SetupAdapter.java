/*
 * Binds each string in the list to a row's text, and shows the row's image at every layout
 * position except position 2, where the image is hidden.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.R;

import java.util.List;

public class SetupAdapter extends
        BaseQuickAdapter<String, BaseViewHolder> {

    public SetupAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.Tv_itme_setup,item);

        ImageView iv = helper.getView(R.id.iv_item_setUp);
        // Both branches set visibility because rows are recycled; without the else branch, a view
        // reused from position 2 would keep its image hidden at other positions.
        if (helper.getLayoutPosition() == 2) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }
    }
}
