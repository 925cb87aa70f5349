/*
 * Shows agent house listings in a RecyclerView. Each row displays the address, title, rent per
 * month and the listing's first image. setList swaps in the caller's list and refreshes every row.
 * Tapping a row opens DetailsActivity with the entry id. If an OnItemClick listener of
 * HomeMainAdapter's type has been set, it replaces that default handler and receives the holder's
 * layout position.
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
import com.example.zhang.zukelianmeng.Bean.HouseAgentGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeAgentAdapter extends RecyclerView.Adapter<HomeAgentAdapter.ViewHoleder_HomeMainAdapter> {


    private Context context;

    /**
     * Typed as HomeMainAdapter.OnItemClick, so one listener class works with both adapters.
     */
    private HomeMainAdapter.OnItemClick onItemClick;

    public void setOnItemClick(HomeMainAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private List<HouseAgentGsonBean.DataBean>list = new ArrayList<>();

    public void setList(List<HouseAgentGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HouseAgentGsonBean.DataBean> getList() {
        return list;
    }

    @Override
    public HomeAgentAdapter.ViewHoleder_HomeMainAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Context taken from the parent is reused for inflation, Picasso and starting
        // activities during bind.
        context = parent.getContext();
        return new HomeAgentAdapter.ViewHoleder_HomeMainAdapter(LayoutInflater.from(context).inflate(R.layout.item_home_main,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHoleder_HomeMainAdapter holder, int position) {
        HouseAgentGsonBean.DataBean dataBean = list.get(position);
        final String id = dataBean.getId();
        String address = dataBean.getAddress();
        String title = dataBean.getTitle();
        String agency_fee = dataBean.getAgency_fee();
        String images = dataBean.getImages();
        String rent = dataBean.getRent();
        // Cancelling the old request and setting wutu first resets a recycled ImageView before any
        // new load starts.
        Picasso.with(context).cancelRequest(holder.imageView);
        holder.imageView.setImageResource(R.drawable.wutu);
        try {
            List<String> stringList = ListUtil.arrayList2stringList(new JSONArray(images));
            if (stringList.size() != 0) {
                String picture1 = stringList.get(0);
                // Only the first path of the images JSON array is loaded, resized to 300x178. An
                // empty array or invalid JSON (only logged) shows the wutu drawable.
                Picasso.with(context).load("http://www.house-rental.example/" + picture1).resize(300, 178).into(holder.imageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.tvAddress.setText(address);
        holder.tvTitle.setText(title);
        // Appends the per-month suffix to the rent text, so 1500 becomes 1500/月.
        holder.tvMoney.setText(rent+"/月");
        // The default click opens DetailsActivity with the id captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,DetailsActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });

        if(onItemClick!=null){
            // Setting a second listener on itemView replaces the default one, so the
            // DetailsActivity launch no longer happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the layout position at click time rather than the position at bind
                    // time.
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

    public interface OnItemClick{
        void onItemClick(View view, int position);
    }
}
