/*
 * Shows the city names from a list of AddressBean for the address filter. A tap passes the row's
 * current layout position and view to the listener, which must be set before binding because a
 * handler is attached only when one exists. twoList, a list of lists of AddressBean, is only
 * stored and returned. It plays no part in binding, and setting it does not refresh the rows.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 地址筛选二级城市RV适配器
 */

public class ScreenAddressCityAdapter extends RecyclerView.Adapter<ScreenAddressCityAdapter.ViewHolder_ScreenAddressCityAdapter> {
    private List<AddressBean> list = new ArrayList<>();
    private List<List<AddressBean>> twoList = new ArrayList<>();
    /**
     * Read at bind time; setting it later affects only rows bound after that.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder_ScreenAddressCityAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_ScreenAddressCityAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_screen, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ScreenAddressCityAdapter holder, final int position) {
        AddressBean addressBean = list.get(position);
        // Only the city field of each bean is shown.
        String city = addressBean.getCity();
        holder.textView.setText(city);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken when clicked, not from the bound position, so it stays correct after
                    // rows move.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClickListener(layoutPosition, holder.itemView);
                }
            });
        }
    }

    /**
     * Replaces the reference and redraws all rows; getList returns this same list.
     */
    public void setList(List<AddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Stored without notifying the adapter, since binding never reads twoList.
     */
    public void setTwoList(List<List<AddressBean>> twoList) {
        this.twoList = twoList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_ScreenAddressCityAdapter extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder_ScreenAddressCityAdapter(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.Tv_item_address_screen);
        }
    }

    public List<List<AddressBean>> getTwoList() {
        return twoList;
    }

    public List<AddressBean> getList() {
        return list;
    }
}
