/*
 * Each bind first restores the row to full size, then may collapse it according to the "Identity"
 * string read from SharedPrefsUtil, and finally sets the title text and image resource. The
 * holder's setVisibility does the collapsing and the showing, so convert only decides which case
 * applies. Because the identity is read again on every bind, a new stored value takes effect when
 * rows are rebound.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.Bean.MyBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;

import java.util.List;

/**
 * Rows are shown or collapsed by the stored "Identity" value combined with the row's id (the
 * number MyPresenter gives each row).
 */
public class MyRvAdapter extends BaseQuickAdapter<MyBean, MyRvAdapter.MyRvAdapter_HomeRvAdapter> {


    public MyRvAdapter(@LayoutRes int layoutResId, @Nullable List<MyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyRvAdapter_HomeRvAdapter helper, MyBean item) {
        // Read on every bind with "0" passed as the fallback value, so rows follow the current
        // stored value each time they are rebound.
        String identity = SharedPrefsUtil.getValue(helper.convertView.getContext(), "Identity", "0");
        // Holders are recycled, so the row is reset to shown first; without this, a holder
        // collapsed for id 3 would stay collapsed when rebound to an ordinary row.
        helper.setVisibility(true);
        // "0" hides ids 3 and 6; "1" hides nothing, and its calls only repeat the reset; "2" and
        // "3" hide ids 3 and 8; any other value shows every row. Example: identity "2" with a row
        // of id 8 ends collapsed.
        switch (identity) {
            case "0":

                if (item.getId() == 6)
                    helper.setVisibility(false);
                if (item.getId() == 3)
                    helper.setVisibility(false);
                break;
            case "1":
                if (item.getId() == 6)
                    helper.setVisibility(true);
                if (item.getId() == 3)
                    helper.setVisibility(true);
                break;
            case "3":
            case "2":
                if (item.getId() == 3)
                    helper.setVisibility(false);
                if (item.getId() == 8)
                    helper.setVisibility(false);
                break;
        }
        helper.textView.setText(item.getTitle());
        helper.imageView.setImageResource(item.getImg());
    }

    class MyRvAdapter_HomeRvAdapter extends BaseViewHolder {
        private TextView textView;
        private ImageView imageView;

        public MyRvAdapter_HomeRvAdapter(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.Tv_item_my);
            imageView = (ImageView) view.findViewById(R.id.Iv_item_my);
        }

        /**
         * Changes the same LayoutParams object and passes it back through setLayoutParams so the
         * parent lays the row out again. Showing forces WRAP_CONTENT height and MATCH_PARENT
         * width, which replaces whatever size the item layout declared.
         */
        public void setVisibility(boolean visible) {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {

                // Collapsing uses both GONE and a 0×0 size, so the row takes no space in the list.
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;

            }
            itemView.setLayoutParams(layoutParams);
        }

    }


}
