/*
 * Fills each product row with its name and with an image loaded from a fixed base URL plus the
 * item's image path. The row's button opens the detail screen for that item, passing the item's id
 * in the Intent extra "data". No list is passed to the constructor, so items reach the adapter
 * through the base class.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.Activity.ShoppingDetailedActivity;
import com.example.zhang.zukelianmeng.Bean.MoveGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

public class ShoppingDetailsAdapter extends BaseQuickAdapter<MoveGsonBean.DataBean, BaseViewHolder> {
    public ShoppingDetailsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoveGsonBean.DataBean item) {
        String info = item.getName();
        String image = item.getImage();

        ImageView iv = baseViewHolder.getView(R.id.Iv_item_shoppingDetails);
        Button btn = baseViewHolder.getView(R.id.Btn_item_shoppingDetails);

        baseViewHolder.setText(R.id.Tv_item_shoppingDetails,info);
        // The path is appended as it is, so a null image path becomes the text "null" at the end
        // of the URL.
        Picasso.with(mContext).load("http://www.image-host.example/" + image).into(iv);
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item, so a recycled button always opens the item the row now shows.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = item.getId();
                Intent intent = new Intent(mContext, ShoppingDetailedActivity.class);
                intent.putExtra("data",id);
                mContext.startActivity(intent);
            }
        });

    }
}
