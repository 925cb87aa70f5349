/*
 * Binds order rows through BaseQuickAdapter and turns each order's status into a label plus at
 * most one action button: pay, confirm the move is finished, or delete. The adapter is the view
 * for both InformationPresnter and MyOrderPresenter, so their view callbacks (setMsg, setMag,
 * setRefresh and setOrder) all land here. Buttons carry the row's layout position as a tag.
 * onClick uses that tag to fetch the order from getData, then either opens a payment screen
 * directly or shows a CurrencyDialog whose confirm calls MyOrderPresenter. Row removal after a
 * delete goes through setRefresh, which removes one item or defers to OnRemove.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.Activity.PaymentMethodActivity;
import com.example.zhang.zukelianmeng.Activity.ReservationPaymentActivity;
import com.example.zhang.zukelianmeng.Bean.InformationGsonBean;
import com.example.zhang.zukelianmeng.Bean.MyOrderGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Interface.InformationConteract;
import com.example.zhang.zukelianmeng.Interface.MyOrderConteract;
import com.example.zhang.zukelianmeng.Presenter.InformationPresnter;
import com.example.zhang.zukelianmeng.Presenter.MyOrderPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderGsonBean.DataBean, BaseViewHolder> implements View.OnClickListener, InformationConteract.View, MyOrderConteract.View {

    /**
     * Both presenters are built in setPresenter with this adapter as their view.
     */
    private InformationPresnter informationPresnter;
    private MyOrderPresenter myOrderPresenter;

    private Context context;

    /**
     * context is stored before setPresenter is called because both presenters are created from it.
     */
    public MyOrderAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        setPresenter();
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOrderGsonBean.DataBean item) {
        //item布局控件
        ImageView ivItem = (ImageView) holder.getView(R.id.Iv_item_myOrder);//图片

        TextView tvTitle = (TextView) holder.getView(R.id.Tv_title_item_myOrder);//楼盘名
        TextView tvTime = (TextView) holder.getView(R.id.Tv_time_item_myOrder);//订单编号
        TextView tv_state = (TextView) holder.getView(R.id.Tv_buff_item_myOrder);//状态

        Button btnPay = (Button) holder.getView(R.id.Btn_item_myOrder);//付款按钮
        Button btnDef = (Button) holder.getView(R.id.Btn_def_myOrder);//删除按钮
        Button btn_confirm = (Button) holder.getView(R.id.Btn_confirm_item_myOrder);//确认完成按钮

        //赋值
        final String order_state = item.getStatus();
        final String title = item.getTitle();
        final String image = item.getImage();


        //设置布局类容
        tvTitle.setText(title);
        // The order's image path is appended to the server base URL and loaded without resizing.
        Picasso.with(context).load("http://www.rental-service.example/" + image).into(ivItem);
        final String order_no = item.getOrder_no();//订单编号

        //将各种按钮隐藏
        btnPay.setVisibility(View.GONE);
        btnDef.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.GONE);

        tvTime.setText("订单编号 " + order_no);


        //判断状态显示按钮
        switch (order_state) {
            case "0"://进行中
                tv_state.setText("进行中");
                break;
            case "1"://付款按钮可见                             待支付
                btnPay.setVisibility(View.VISIBLE);
                tv_state.setText("待支付");
                break;
            case "2"://确认完成按钮可见                         搬家中
                tv_state.setText("搬家中");
                btn_confirm.setVisibility(View.VISIBLE);
                break;
            case "3"://删除按钮可见                             订单已完成
                btnDef.setVisibility(View.VISIBLE);
                tv_state.setText("订单已完成");
                break;
        }


        final String id = item.getId();

        //设置点击事件
        //按钮添加tag记录位置
        btnPay.setTag(holder.getLayoutPosition());
        btnPay.setOnClickListener(this);
        //删除按钮
        btnDef.setTag(holder.getLayoutPosition());
        btnDef.setOnClickListener(this);

        //结束搬家按钮
        btn_confirm.setTag(holder.getLayoutPosition());
        btn_confirm.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // The tag was set from getLayoutPosition at bind time and is used as an index into
        // getData().
        int position = (int) v.getTag();
        MyOrderGsonBean.DataBean dataBean = getData().get(position);
        final String id = dataBean.getId();
        final String money = dataBean.getMoney();
        final String type = dataBean.getType();
        final String order_no = dataBean.getOrder_no();
        switch (v.getId()) {
            case R.id.Btn_item_myOrder://支付按钮
                // The order type chooses the payment screen. Type "1" with money "0.00" only shows
                // a waiting toast, because the price is still under review. Type "1" with any
                // other amount, such as "1200.00", opens ReservationPaymentActivity with type "1".
                // Type "3" opens PaymentMethodActivity with type "3", and type "4" opens it with
                // type "1". Types "0" and "2" do nothing.
                switch (type) {
                    case "1"://搬家
                        if (money.equals("0.00")){//金额未定，后台审核中
                            ToastUtils.toastShow(context, "您搬家的信息后台正在审核请耐心等待", Toast.LENGTH_SHORT);
                        }else {
                            Intent intent = new Intent(context, ReservationPaymentActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("type", "1");
                            context.startActivity(intent);
                        }

                        break;
                    case "2":
                        break;
                    case "3":
                        Intent intent = new Intent(context, PaymentMethodActivity.class);
                        intent.putExtra("orderID", id);
                        intent.putExtra("order_no", order_no);
                        intent.putExtra("money", money);
                        intent.putExtra("type", "3");
                        context.startActivity(intent);
                        break;

                    case "4":
                        Intent intent2 = new Intent(context, PaymentMethodActivity.class);
                        intent2.putExtra("orderID", id);
                        intent2.putExtra("order_no", order_no);
                        intent2.putExtra("money", money);
                        intent2.putExtra("type", "1");
                        context.startActivity(intent2);
                        break;
                    case "0":
                        break;
                }
                break;
            case R.id.Btn_def_myOrder://删除按钮
                final CurrencyDialog currencyDialog = new CurrencyDialog(context);
                currencyDialog.setTvTitle("是否删除订单?");
                currencyDialog.show();
                // Type "3" orders are deleted with battleDel, which gets only the id. Other orders
                // use orderDel, which also receives the row position.
                currencyDialog.setBtnDetermineListener(() -> {
                    if (type.equals("3")) {
                        myOrderPresenter.battleDel(id);
                    } else {
                        myOrderPresenter.orderDel(id, position);
                    }
                });
                break;
            case R.id.Btn_confirm_item_myOrder://确认完成搬家
                //结束搬家
                final CurrencyDialog currencyDialog2 = new CurrencyDialog(context);
                currencyDialog2.setTvTitle("已完成搬家?");
                currencyDialog2.show();
                // As with delete, type "3" orders go to battleFinish and all others go to
                // orderConfirm.
                currencyDialog2.setBtnDetermineListener(() -> {
                    if (type.equals("3")) {
                        myOrderPresenter.battleFinish(id);
                    } else {
                        myOrderPresenter.orderConfirm(id);
                    }
                });
                break;
        }

    }

    @Override
    public void setPresenter() {
        informationPresnter = new InformationPresnter(this, context);
        myOrderPresenter = new MyOrderPresenter(this, context);
    }

    @Override
    public void setData(List<MyOrderGsonBean.DataBean> list) {

    }


    @Override
    public void setInformationData(List<InformationGsonBean.DataBean> list) {

    }

    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setRefresh(int postion) {
        if (postion != -1) {
            remove(postion);
        } else {
            if (onRemove != null)
                onRemove.onRemove();
        }
    }

    @Override
    public void setMsg(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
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
     * Optional. setRefresh checks it for null, so leaving it unset just skips the callback.
     */
    private OnRemove onRemove;

    public void setOnRemove(OnRemove onRemove) {
        this.onRemove = onRemove;
    }

    public interface OnRemove {
        void onRemove();
    }
}
