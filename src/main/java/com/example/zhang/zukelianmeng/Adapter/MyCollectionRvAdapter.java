/*
 * Shows the user's saved listings as rows with a title, address, rent and first picture, and opens
 * DetailsActivity with the listing id when a row is tapped. The context used for Picasso and for
 * starting the activity comes from the parent in onCreateViewHolder, so it is set before any row
 * is bound. Each item's pictures arrive as a JSON array of paths stored in a string.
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
import com.example.zhang.zukelianmeng.Bean.MyCollectionGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCollectionRvAdapter extends RecyclerView.Adapter<MyCollectionRvAdapter.ViewHolder_HomeRvAdapter> {


    /**
     * Package-visible. setList replaces it with the caller's own list, and getList returns that
     * same object.
     */
    List<MyCollectionGsonBean.DataBean> list;
    private Context context;


    private OnItemClickLitener onItemClickLitener;


    //构造器
    public MyCollectionRvAdapter() {
        //初始化集合
        list = new ArrayList<>();
    }

    //设置数据
    public void setList(List<MyCollectionGsonBean.DataBean> list) {
        this.list =  list;
        notifyDataSetChanged();//更新数据
    }

    //获取数据
    public List<MyCollectionGsonBean.DataBean> getList() {
        return list;
    }

    //点击事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    //设置点击事件监听
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }


    @Override
    public ViewHolder_HomeRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the no-argument constructor takes no context; every bind and click
        // uses it.
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false);
        return new ViewHolder_HomeRvAdapter(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder_HomeRvAdapter holder, int position) {
        //设置数据
        final MyCollectionGsonBean.DataBean dataBean = list.get(position);

        String title = dataBean.getTitle();
        holder.tvTitile.setText(title);

        String address = dataBean.getAddress();
        holder.tvAddress.setText(address);

        String rent = dataBean.getRent();
        holder.tvMoney.setText(rent);

        // images holds a JSON array string. For ["a.jpg","b.jpg"], only "a.jpg" is loaded; it is
        // appended to the server base URL and resized to 280 by 208 pixels.
        String images = dataBean.getImages();
        try {
            //图片
            JSONArray jsonArray = new JSONArray(images);
            List<String> stringList = ListUtil.arrayList2stringList(jsonArray);

            // An empty array and text that isn't a JSON array both show the R.drawable.wutu image.
            // In these cases a recycled holder doesn't keep the previous row's picture.
            if (stringList.size() != 0) {
                Picasso.with(context).load("http://www.rental-service.example/" + stringList.get(0)).resize(280, 208).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.wutu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            holder.imageView.setImageResource(R.drawable.wutu);
        }

        //item添加点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 缓存 item子视图
     */
    class ViewHolder_HomeRvAdapter extends RecyclerView.ViewHolder {

        private final TextView tvTitile;
        private final TextView tvAddress;
        private final TextView tvMoney;


        private final ImageView imageView;

        //获取控件id
        public ViewHolder_HomeRvAdapter(View itemView) {
            super(itemView);
            tvTitile = (TextView) itemView.findViewById(R.id.Tv_titile_item_myCollection);
            tvAddress = (TextView) itemView.findViewById(R.id.Tv_address_item_myCollection);
            tvMoney = (TextView) itemView.findViewById(R.id.Tv_money_item_myCollection);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_item_myCollection);


        }
    }
}
