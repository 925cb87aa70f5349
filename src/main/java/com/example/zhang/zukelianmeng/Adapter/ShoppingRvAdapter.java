/*
 * Shows six fixed service tiles, each an icon with a label, and sends a tap to one of two screens.
 * The tile list is built once in the constructor. The Context is taken from the parent in
 * onCreateViewHolder, which the RecyclerView runs before any bind, so the click listeners can use
 * it to start activities. Tile 0 opens the shopping list; tiles 1 to 5 open the cleaning list with
 * a type code.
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

import com.example.zhang.zukelianmeng.Activity.CleanListActivity;
import com.example.zhang.zukelianmeng.Activity.ShoppingListActivity;
import com.example.zhang.zukelianmeng.Bean.ShoppingBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingRvAdapter extends RecyclerView.Adapter<ShoppingRvAdapter.ViewHolder_ShoppingRvAdapter> {
    /**
     * The order of entries fixes the click routing below: an entry's index in this list is the
     * position that onClick tests.
     */
    private List<ShoppingBean> list = new ArrayList<>();
    private Context context;

    public ShoppingRvAdapter() {
        list.add(new ShoppingBean(R.mipmap.banjia,"搬家服务"));
        list.add(new ShoppingBean(R.mipmap.zsh,"租生活"));
        list.add(new ShoppingBean(R.mipmap.qjbj,"清洁保洁"));
        list.add(new ShoppingBean(R.mipmap.ksxs,"开锁修锁"));
        list.add(new ShoppingBean(R.mipmap.stgz,"疏通改造"));
        list.add(new ShoppingBean(R.mipmap.jtwx,"家庭维修"));
    }

    @Override
    public ViewHolder_ShoppingRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the click listeners, which have no other Context; each newly created holder
        // overwrites it with its parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shoping,parent,false);
        return new ViewHolder_ShoppingRvAdapter(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ShoppingRvAdapter holder, int position) {
        ShoppingBean shoppingBean = list.get(position);
        int img = shoppingBean.getImg();
        String name = shoppingBean.getName();
        holder.imageView.setImageResource(img);
        holder.textView.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String index;
                // The position is read at click time rather than taken from the bound position, so
                // the routing follows the tile actually tapped even if items have moved since
                // binding.
                int i = holder.getLayoutPosition();
                if (i == 0) {
                    context.startActivity(new Intent(context,ShoppingListActivity.class));
                }else  {
                    // The code sent is the position minus one, so positions 1 to 5 give "0" to
                    // "4"; for example, the third tile, at position 2, sends "1". The default "0"
                    // covers any other value, such as -1 when the holder is no longer laid out.
                    switch (i) {
                        case 1:
                            index = "0";
                            break;
                        case 2:
                            index = "1";
                            break;
                        case 3:
                            index = "2";
                            break;
                        case 4:
                            index = "3";
                            break;
                        case 5:
                            index = "4";
                            break;
                        default:
                            index = "0";
                            break;
                    }
                    Intent intent = new Intent(context,CleanListActivity.class);
                    intent.putExtra("iType",index);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder_ShoppingRvAdapter extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;

        public ViewHolder_ShoppingRvAdapter(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.Tv_item_shopping);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_item_shopping);
        }
    }
}
