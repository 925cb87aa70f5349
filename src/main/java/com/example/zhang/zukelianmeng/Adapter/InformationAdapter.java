/*
 * Displays a list of message rows in a RecyclerView and lets the user act on each one: delete it,
 * accept or decline an invitation, or pay. The adapter is also the view of its own
 * InformationPresnter, and its view callbacks for that presenter are setMsg and setOrder. A tapped
 * button opens a CurrencyDialog, and the dialog's confirm callback is the only place that calls
 * the presenter or starts an activity. Row positions travel from onBindViewHolder to onClick as
 * view tags, and both methods read the same list.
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
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Activity.PaymentMethodActivity;
import com.example.zhang.zukelianmeng.Activity.ReservationPaymentActivity;
import com.example.zhang.zukelianmeng.Bean.InformationGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.InformationConteract;
import com.example.zhang.zukelianmeng.Presenter.InformationPresnter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.TimeUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder_InformationAdapter> implements View.OnClickListener, InformationConteract.View {

    /**
     * Rows shown by the adapter. setList swaps in the caller's own list, while setAllList and
     * setListClear change whichever list is current in place.
     */
    private List<InformationGsonBean.DataBean> list;
    private Context context;
    private LoadDialog loadDialog;
    /**
     * Created by setPresenter with this adapter as its view, so the presenter's view callbacks
     * land on this object.
     */
    private InformationPresnter informationPresnter;
    /**
     * refresh() is called with no null check when an action's reply arrives, so
     * setOnRefreshListener must be called before any confirm dialog can be accepted.
     */
    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    //定义刷新接口
    public interface OnRefreshListener {
        void refresh();
    }


    /**
     * context is assigned before setPresenter runs because the presenter is built from it. The
     * list starts empty, so getItemCount returns 0 until data is set.
     */
    public InformationAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
        setPresenter();
        loadDialog = new LoadDialog(context);
    }
    /**
     * Keeps a reference to the given list rather than copying it.
     */
    public void setList(List<InformationGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();//更新数据
    }

    /**
     * Appends to the current list. After setList, that list is the caller's own object, so this
     * call changes the caller's list as well.
     */
    public void setAllList(List<InformationGsonBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();//更新数据
    }

    /**
     * Only empties the list and sends no change notice, so the screen is updated by a later
     * setList or setAllList call.
     */
    public void setListClear(){
        this.list.clear();
    }


    @Override
    public ViewHolder_InformationAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        return new ViewHolder_InformationAdapter(inflate);
    }

    @Override
    public void onBindViewHolder(InformationAdapter.ViewHolder_InformationAdapter holder, int position) {
        //设置值
        InformationGsonBean.DataBean dataBean = list.get(position);
        String content = dataBean.getContent();
        String create_time = dataBean.getCreate_time();
        String status = dataBean.getStatus();
        holder.tvContent.setText(content);
        holder.tvTime.setText(TimeUtil.timess(create_time));

        //隐藏
        holder.tvConfirm.setVisibility(View.GONE);
        holder.tvRefuse.setVisibility(View.GONE);
        holder.tvPayment.setVisibility(View.GONE);
        //判断消息类型
        switch (dataBean.getType()) {
            case "1"://邀约消息
                if (status.equals("0")) {
                    holder.tvConfirm.setVisibility(View.VISIBLE);
                    holder.tvRefuse.setVisibility(View.VISIBLE);
                }
                break;
            case "2"://付款消息
                if (status.equals("0")) {
                    holder.tvPayment.setVisibility(View.VISIBLE);
                }
                break;
        }

        //设置点击事件
        holder.tvConfirm.setTag(position);
        holder.tvRefuse.setTag(position);
        holder.tvPayment.setTag(position);
        holder.tvConfirm.setOnClickListener(this);
        holder.tvRefuse.setOnClickListener(this);
        holder.tvPayment.setOnClickListener(this);

        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // id and pay_page are captured as finals so the dialog callbacks below can use them after
        // onClick returns.
        final InformationGsonBean.DataBean dataBean = list.get((Integer) v.getTag());
        final String id = dataBean.getId();
        //支付类型
        final String pay_page = dataBean.getPay_page();
        switch (v.getId()) {
            // Each branch only shows a confirm dialog. Nothing is sent to the presenter and no
            // activity starts unless the dialog's btnDetermine callback fires.
            case R.id.Iv_def_item_information://删除
                final CurrencyDialog currencyDialog1 = new CurrencyDialog(context);
                currencyDialog1.setTvTitle("是否删除？");
                currencyDialog1.show();
                currencyDialog1.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        //删除消息
                        informationPresnter.def(id);
                    }
                });
                break;
            case R.id.Tv_confirm_item_information://接受邀约
                final CurrencyDialog currencyDialog = new CurrencyDialog(context);
                currencyDialog.setTvTitle("确认接受邀约？");
                currencyDialog.show();

                currencyDialog.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        //确认邀约
                        informationPresnter.confirmAbout(id);
                    }
                });
                break;
            case R.id.Tv_refuse_item_information://拒绝
                final CurrencyDialog currencyDialog2 = new CurrencyDialog(context);
                currencyDialog2.setTvTitle("确认取消邀约？");
                currencyDialog2.show();
                currencyDialog2.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        //取消邀约
                        informationPresnter.refuseAbout(id);
                    }
                });

                break;
            case R.id.Tv_payment_item_information://支付
                final CurrencyDialog currencyDialog3 = new CurrencyDialog(context);
                currencyDialog3.setTvTitle("确认付款？");
                currencyDialog3.show();
                currencyDialog3.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        //根据支付类型跳转不同支付界面
                        switch (pay_page) {
                            case "0":
                                informationPresnter.payment(id);
                                break;
                            case "1":
                                break;
                            case "2"://跳转预约支付界面
                                Intent intent = new Intent(context, ReservationPaymentActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("type", "0");
                                context.startActivity(intent);
                                break;
                            case "3":
                                break;

                        }

                    }
                });

                break;
        }
    }

    @Override
    public void setPresenter() {
        informationPresnter = new InformationPresnter(this, context);
    }

    @Override
    public void setInformationData(List<InformationGsonBean.DataBean> list) {

    }

    @Override
    public void setMsg(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
        onRefreshListener.refresh();
    }

    @Override
    public void setOrder(String orderID, String order_no, String money, String yMoney) {
        Intent intent = new Intent(context, PaymentMethodActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("order_no", order_no);
        intent.putExtra("money", money);
        intent.putExtra("yMoney", yMoney);
        context.startActivity(intent);
    }

    /**
     * Looks up the six child views once per inflated row so that binding doesn't search the layout
     * again.
     */
    public class ViewHolder_InformationAdapter extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private TextView tvContent;
        private TextView tvConfirm;
        private TextView tvRefuse;
        private TextView tvPayment;
        private ImageView imageView;

        public ViewHolder_InformationAdapter(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.Tv_time_item_information);
            tvContent = (TextView) itemView.findViewById(R.id.Tv_content_item_information);
            tvConfirm = (TextView) itemView.findViewById(R.id.Tv_confirm_item_information);
            tvRefuse = (TextView) itemView.findViewById(R.id.Tv_refuse_item_information);
            tvPayment = (TextView) itemView.findViewById(R.id.Tv_payment_item_information);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_def_item_information);
        }
    }
}
