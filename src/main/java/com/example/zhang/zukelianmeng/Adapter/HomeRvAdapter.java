/*
 * Fills a fixed list of five home rows, each holding a ConvenientBanner. On every bind, a fresh
 * VpAdapter gives the banner the same two local images. No data list is kept, and row clicks pass
 * to an optional listener with the holder's layout position.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

public class HomeRvAdapter extends RecyclerView.Adapter<HomeRvAdapter.ViewHolder_HomeRvAdapter> {

    private Context context;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder_HomeRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder_HomeRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_HomeRvAdapter holder,final int position) {
        // A new VpAdapter and image list are built on each bind, so every row gets the same two
        // pages.
        VpAdapter vpAdapter = new VpAdapter(context);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.img);
        list.add(R.drawable.banner_home);
        vpAdapter.setPage(holder.convenientBanner, list);
        if(onItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the row is clicked rather than capturing it at bind
                    // time.
                    final int position = holder.getLayoutPosition();
                    onItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is constant and does not depend on any data.
        return 5;
    }


    class ViewHolder_HomeRvAdapter extends RecyclerView.ViewHolder {
        private ConvenientBanner convenientBanner;

        public ViewHolder_HomeRvAdapter(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.Vp_home_item);
        }
    }
}
