/*
 * Lists the user's own houses in a RecyclerView, using the same row layout as the agent list. Each
 * row shows the address, title, monthly rent and the first image from the entry's JSON image
 * array. setList swaps in the caller's list and redraws. Tapping a row opens DetailsActivity with
 * the entry id, and setting OnItemClick replaces that with a callback carrying the current layout
 * position.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Bean.MyHouseGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.ViewHoleder_HomeMainAdapter> {


    private Context context;

    /**
     * This listener is optional; while it is null, each row keeps the default DetailsActivity
     * handler.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private List<MyHouseGsonBean.DataBean>list = new ArrayList<>();

    public void setList(List<MyHouseGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MyHouseGsonBean.DataBean> getList() {
        return list;
    }

    @Override
    public HomeMainAdapter.ViewHoleder_HomeMainAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here so that bind can use it for Picasso and Intents.
        context = parent.getContext();
        return new ViewHoleder_HomeMainAdapter(LayoutInflater.from(context).inflate(R.layout.item_home_main,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHoleder_HomeMainAdapter holder, int position) {
        MyHouseGsonBean.DataBean dataBean = list.get(position);
        final String id = dataBean.getId();
        String address = dataBean.getAddress();
        String title = dataBean.getTitle();
        String agency_fee = dataBean.getAgency_fee();
        String images = dataBean.getImages();
        String rent = dataBean.getRent();
        try {
            // images must be a JSON array string of relative paths, and only the first path is
            // loaded, at 300x178. An empty array or invalid JSON (which is logged) leaves the
            // ImageView as it was, since no request is cancelled and no image is reset.
            List<String> stringList = ListUtil.arrayList2stringList(new JSONArray(images));
            if (stringList.size() != 0) {
                String picture1 = stringList.get(0);
                Picasso.with(context).load("http://www.house-rental.example/" + picture1).resize(300, 178).into(holder.imageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.tvAddress.setText(address);
        holder.tvTitle.setText(title);
        // Appends the per-month suffix to the raw rent text.
        holder.tvMoney.setText(rent+"/月");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,DetailsActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });

        if(onItemClick!=null){
            // Replaces the listener set just above, so the callback runs instead of the
            // DetailsActivity launch.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = holder.getLayoutPosition();
                    onItemClick.onItemClick(holder.itemView,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHoleder_HomeMainAdapter extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvTitle;
        private TextView tvAddress;
        private TextView tvMoney;

        public ViewHoleder_HomeMainAdapter(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.Tv_title_item_homeMain);
            tvAddress = (TextView) itemView.findViewById(R.id.Tv_address_item_homeMain);
            tvMoney = (TextView) itemView.findViewById(R.id.Tv_money_item_homeMain);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_item_homeMain);

        }
    }

    /**
     * Callback for row taps; HomeAgentAdapter also uses it as its listener type.
     */
    public interface OnItemClick{
        void onItemClick(View view, int position);
    }
}
