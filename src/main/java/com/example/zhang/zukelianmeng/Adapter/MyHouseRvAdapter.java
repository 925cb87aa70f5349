/*
 * Lists the user's own listings with a picture, title, monthly rent and address. Tapping the
 * picture opens DetailsActivity for that listing's id. Tapping elsewhere on the row goes to an
 * OnItemClickLitener, but only if one was set before the row was bound. The context comes from the
 * parent in onCreateViewHolder, and the picture is the first path in each item's JSON image array.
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

public class MyHouseRvAdapter extends RecyclerView.Adapter<MyHouseRvAdapter.ViewHolder_HomeRvAdapter> {

    /**
     * setList replaces it with the caller's list rather than a copy, and getList hands back that
     * same object.
     */
    private List<MyHouseGsonBean.DataBean> list;
    private Context context;

    private final VpNetworkAdapter vpNetworkAdapter = new VpNetworkAdapter(context);
    private OnItemClickLitener onItemClickLitener;


    //构造器
    public MyHouseRvAdapter() {
        //初始化集合
        list = new ArrayList<>();
    }

    //设置数据
    public void setList(List<MyHouseGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();//更新数据
    }

    //获取数据
    public List<MyHouseGsonBean.DataBean> getList() {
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
        // Set on the first view-holder creation, before any bind, since the constructor takes no
        // context.
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new ViewHolder_HomeRvAdapter(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder_HomeRvAdapter holder, int position) {
        //设置数据
        final MyHouseGsonBean.DataBean dataBean = list.get(position);
        final String id = dataBean.getId();
        String title = dataBean.getTitle();
        String rent = dataBean.getRent();
        String address = dataBean.getAddress();
        String images = dataBean.getImages();

        // Parses images as a JSON array and loads only its first path from the server, resized to
        // 280 by 208 pixels. An empty array shows the R.drawable.wutu image.
        try {
            JSONArray jsonArray = new JSONArray(images);
            List<String> stringList = ListUtil.arrayList2stringList(jsonArray);
            if (stringList.size() != 0) {
                Picasso.with(context).load("http://www.rental-service.example/" + stringList.get(0)).resize(280, 208).into(holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.wutu);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.tvTitle.setText(title);
        // Rent is shown with a per-month suffix, so "1500" becomes "1500/月".
        holder.tvMoeny.setText(rent + "/月");
        holder.tvAddress.setText(address);

        // The picture has its own click listener, so taps on it open the details page instead of
        // reaching the row listener below.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        //添加点击事件
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    onItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 缓存 item子视图
     */
    class ViewHolder_HomeRvAdapter extends RecyclerView.ViewHolder {

        private ImageView imageView; //图片
        private TextView tvTitle; //标题
        private TextView tvAddress; //地址
        private TextView tvMoeny; //价钱
        //获取控件id
        public ViewHolder_HomeRvAdapter(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.Vp_home_item);
            tvTitle = (TextView) itemView.findViewById(R.id.Tv_title_item_home);
            tvAddress = (TextView) itemView.findViewById(R.id.Tv_address_item_home);
            tvMoeny = (TextView) itemView.findViewById(R.id.Tv_money_item_home);

        }
    }
}
