/*
 * Binds each cleaning-service entry to one row of a BaseQuickAdapter list. Each row shows the
 * entry's name and loads its image by appending the relative image path to the site's base
 * address. The row's button opens CleanDetailedActivity with the entry's id under the "data"
 * extra.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.Activity.CleanDetailedActivity;
import com.example.zhang.zukelianmeng.Bean.CleanBean;
import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

public class CleanAdapter extends BaseQuickAdapter<CleanBean.DataBean, BaseViewHolder> {

    /**
     * The caller picks the row layout, which must contain the three view ids that convert reads.
     */
    public CleanAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CleanBean.DataBean item) {
        final String name = item.getName();
        String image = item.getImage();
        ImageView imageView = helper.getView(R.id.Iv_item_shoppingDetails);
        Button button = helper.getView(R.id.Btn_item_shoppingDetails);
        helper.setText(R.id.Tv_item_shoppingDetails,name);
        Picasso.with(mContext).load("http://www.house-rental.example/"+image).into(imageView);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the item captured when the row was bound, so the button opens
                // that entry.
                String id = item.getId();
                Intent intent = new Intent(mContext, CleanDetailedActivity.class);
                intent.putExtra("data",id);
                mContext.startActivity(intent);
            }
        });
    }
}
