/*
 * Supplies a fixed list of nine city names to a grid through the Base_Adapter base class; the
 * constructor fills the inherited list, and getview inflates one text cell per name and reuses
 * recycled cells through a holder kept in the view's tag.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Adapter;
import com.example.zhang.zukelianmeng.R;

public class AddressChoiceGvAdapter extends Base_Adapter<String> {
    public AddressChoiceGvAdapter(Context context) {
        super(context);
        list.add("北京市");
        list.add("上海市");
        list.add("广州市");
        list.add("深圳市");
        list.add("天津市");
        list.add("杭州市");
        list.add("武汉市");
        list.add("南京市");
        list.add("青岛市");
    }

    @Override
    public View getview(int position, View convertView, ViewGroup parent) {
        ViewHolder_AddressChoiceGvAdapter holder = null;
        // When convertView is null, a new cell is inflated and its holder is stored as the tag;
        // otherwise the stored tag is read back, so findViewById runs only once per cell.
        if(convertView==null){
            holder=new ViewHolder_AddressChoiceGvAdapter();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_address_choice_gv,null);
            holder.textView=convertView.findViewById(R.id.Tv_item_address_choice);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder_AddressChoiceGvAdapter) convertView.getTag();
        }
        // position indexes the inherited list directly, so with nine cities it ranges from 0 to 8.
        String s = list.get(position);
        holder.textView.setText(s);
        return convertView;
    }
    /**
     * Keeps the cell's TextView so recycled cells skip the view lookup.
     */
    public class ViewHolder_AddressChoiceGvAdapter{
        TextView textView;
    }
}
