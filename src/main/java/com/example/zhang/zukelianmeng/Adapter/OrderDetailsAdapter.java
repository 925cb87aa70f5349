/*
 * Shows each order ResBean as a row with its name and people count, both set as plain text.
 * setList swaps in the caller's list and redraws every row. getList returns that same reference,
 * so changes made to it from outside appear only after the adapter is notified.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.OrderGsonBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolderOrderDetails> {
    List<OrderGsonBean.DataBean.ResBean> list = new ArrayList<>();

    /**
     * The list is used as given, not copied; a null list would make getItemCount throw.
     */
    public void setList(List<OrderGsonBean.DataBean.ResBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<OrderGsonBean.DataBean.ResBean> getList() {
        return list;
    }

    @Override
    public ViewHolderOrderDetails onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderOrderDetails(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderOrderDetails holder, int position) {
        OrderGsonBean.DataBean.ResBean resBean = list.get(position);
        String name = resBean.getName();
        // getPeople_count returns a String, so setText shows it as text rather than treating it as
        // a resource id.
        String num = resBean.getPeople_count();
        holder.tvName.setText(name);
        holder.tvNum.setText(num);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolderOrderDetails extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvNum;

        public ViewHolderOrderDetails(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.Tv_name_item_orderDetails);
            tvNum = (TextView) itemView.findViewById(R.id.Tv_num_item_orderDetails);
        }
    }
}
