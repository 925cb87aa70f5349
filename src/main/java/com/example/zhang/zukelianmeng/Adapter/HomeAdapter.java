/*
 * Feeds the home listing RecyclerView with rental entries. Each row shows the publish time, rent,
 * title, area plus street, and the entry's first image. setList replaces the backing list and
 * addAll extends it, and both refresh the whole view. The Context comes from the parent in
 * onCreateViewHolder and is later used for Picasso and for starting DetailsActivity when a row's
 * image is tapped. Row clicks go to an optional listener together with the holder's current layout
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
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.example.zhang.zukelianmeng.Util.TimeUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder_HomeRvAdapter> {

    private List<HomeGsonBean.DataBean> list = new ArrayList<>();
    private Context context;
    private final VpNetworkAdapter vpAdapter = new VpNetworkAdapter(context);

    public List<HomeGsonBean.DataBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes later show after the next
     * notify.
     */
    public void setList(List<HomeGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which is the caller's own list once setList has been used.
     */
    public void addAll(List<HomeGsonBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the RecyclerView, so old rows stay on screen until the
     * next notify call.
     */
    public void setListClear() {
        list.clear();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder_HomeRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because onBindViewHolder and the click listener need a Context and none is
        // passed in.
        context = parent.getContext();
        return new ViewHolder_HomeRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_HomeRvAdapter holder, final int position) {
        final HomeGsonBean.DataBean dataBean = list.get(position);
        final String id = dataBean.getId();
        String title = dataBean.getTitle();
        String address = dataBean.getAddress();
        String rent = dataBean.getRent();
        String images = dataBean.getImages();
        String area = dataBean.getArea();
        String street = dataBean.getStreet();
        String create_time = dataBean.getCreate_time();
        String timess = TimeUtil.timess(create_time);
        holder.tvTime.setText("发布于:"+timess);
        // Cancels any pending load for a recycled ImageView so that an older row's picture cannot
        // land in this one.
        Picasso.with(context).cancelRequest(holder.imageView);
        try {
            // images is a JSON array string of relative paths. Only the first path is loaded,
            // resized to 280x208. An empty array shows the wutu drawable, and so does text that
            // is not a JSON array, which is also logged.
            List<String> stringList = ListUtil.arrayList2stringList(new JSONArray(images));
            if (stringList.size() != 0) {
                String picture1 = stringList.get(0);
                Picasso.with(context).load("http://www.house-rental.example/" + picture1).resize(280, 208).into(holder.imageView);
            }else {
                holder.imageView.setImageResource(R.drawable.wutu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.imageView.setImageResource(R.drawable.wutu);
        }
        holder.tvMoeny.setText(rent);
        holder.tvTitle.setText(title);
        // Joins area and street with one space; a null field prints as "null".
        holder.tvAddress.setText(area + " " + street);
        // Tapping the image opens the details screen for this entry, passing its id under the "id"
        // extra.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,DetailsActivity.class);
                intent.putExtra("id",id);
                context.startActivity(intent);
            }
        });

        // Without a listener, no row click handler is installed here.
        if(onItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so it stays correct if rows have moved
                    // since binding.
                    final int position = holder.getLayoutPosition();
                    onItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder_HomeRvAdapter extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvTitle;
        private TextView tvAddress;
        private TextView tvMoeny;
        private final TextView tvTime;

        public ViewHolder_HomeRvAdapter(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.Vp_home_item);
            tvTitle = (TextView) itemView.findViewById(R.id.Tv_title_item_home);
            tvAddress = (TextView) itemView.findViewById(R.id.Tv_address_item_home);
            tvMoeny = (TextView) itemView.findViewById(R.id.Tv_money_item_home);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
