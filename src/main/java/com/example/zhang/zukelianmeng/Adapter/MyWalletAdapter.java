/*
 * Lists wallet records and deletes one after a long press. Each row shows the title, the prefix
 * plus the count, and the time formatted by timess. A long press opens a CurrencyDialog.
 * Confirming it sends an OkGo POST with the record id to defURL, and a LoadDialog stays up from
 * onStart to onFinish. On success the row is removed from the list and animated out. The
 * constructor's type argument picks the endpoint, and the dialogs use the Context captured in
 * onCreateViewHolder, which runs before any row exists to be pressed.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.MyWalletGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类描述:我的钱包
 */

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.ViewHolder_MyWalletAdapter> {
    /**
     * The backing list; setList replaces this reference instead of copying into it.
     */
    private List<MyWalletGsonBean.DataBean> list = new ArrayList<>();
    /**
     * Put in front of every count, e.g. prefix "+" and count "20" show "+20".
     */
    private String prefix;
    private Context context;
    /**
     * Delete endpoint; the constructor switches it to the other log's endpoint when type is "1".
     */
    private String defURL = "http://api.example/index.php?m=Api&c=Personal&a=del_accout_stream_log";
    private String type = "0";

    /**
     * type must be non-null, since equals is called on it; any value other than "1" keeps the
     * default endpoint.
     */
    public MyWalletAdapter(String prefix, String type) {
        this.prefix = prefix;
        if (type.equals("1")) {
            defURL = "http://api.example/index.php?m=Api&c=Personal&a=del_integral_log";
        }
    }

    @Override
    public ViewHolder_MyWalletAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so the dialogs created in the long-press handler have a Context.
        context = parent.getContext();
        return new ViewHolder_MyWalletAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_MyWalletAdapter holder, int position) {
        MyWalletGsonBean.DataBean bean = list.get(position);
        String title = bean.getTitle();
        String count = bean.getCount();
        String create_time = bean.getCreate_time();
        holder.type.setText(title);
        holder.tvMoney.setText(prefix + count);
        // create_time is expected to hold Unix seconds as decimal text; timess converts it.
        holder.tvTime.setText(timess(create_time));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final LoadDialog loadDialog = new LoadDialog(context);
                final CurrencyDialog currencyDialog = new CurrencyDialog(context);
                currencyDialog.setTvTitle("是否删除该记录？");
                currencyDialog.setBtnDetermineText("删除");
                currencyDialog.show();
                currencyDialog.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        // The position is read when the user confirms, not when the row was bound,
                        // so it accounts for rows removed since then.
                        String id = list.get(holder.getLayoutPosition()).getId();
                        OkGo.<String>post(defURL)
                                .params("id", id)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        loadDialog.show();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loadDialog.dismiss();
                                    }

                                    // The row is removed whenever OkGo reports success; the
                                    // response body is not read.
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // The list shrinks before notifyItemRemoved, so
                                        // getItemCount already matches when the RecyclerView
                                        // handles the removal.
                                        list.remove(holder.getLayoutPosition());
                                        notifyItemRemoved(holder.getLayoutPosition());
                                    }
                                });
                    }
                });
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public void setList(List<MyWalletGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Formats Unix seconds as "yyyy.MM.dd HH:mm" in the device's default time zone. Example: "0"
     * is the epoch, shown as 1970.01.01 00:00 where the zone is UTC. A new formatter is built on
     * each call.
     */
    public String timess(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        // Empty or non-numeric text, or a value above Integer.MAX_VALUE, throws
        // NumberFormatException here.
        int i = Integer.parseInt(time);
        // Multiplying by 1000L does the math in long; in int, any value above 2,147,483 seconds
        // would overflow.
        Date date = new Date(i * 1000L);
        return simpleDateFormat.format(date);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder_MyWalletAdapter extends RecyclerView.ViewHolder {
        private TextView type;
        private final TextView tvTime;
        private final TextView tvMoney;

        public ViewHolder_MyWalletAdapter(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.Tv_type_item_myWallet);
            tvTime = (TextView) itemView.findViewById(R.id.Tv_time_item_myWallet);
            tvMoney = (TextView) itemView.findViewById(R.id.Tv_money_item_myWallet);
        }
    }

}
