/*
 * Seventh step of the listing form: the user types a rent and picks a commission payment option,
 * and the commission field is filled with rent times that option's discount percentage. setbase
 * creates the presenter and adapter, asks the presenter for the option list and watches the rent
 * field. setAgencyFeeList is the view callback that takes the list, fills the adapter and
 * preselects the default option. discountRate is shared state: mDefault and onItemCheck write it
 * and money() reads it. Tapping the lower title bar submits rent, fee and the selected option's
 * id, and setSubmit opens the eighth step.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Adapter.ReleaseSevenRlAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class ReleaseSevenActvitiy extends Base_Activity implements View.OnClickListener, ReleaseContract.View, ReleaseSevenRlAdapter.OnItemCheck {

    private EditText editMoney, editAgencyFee;
    private TextView textView, tvId;
    private RecyclerView recyclerView;
    private ReleaseSevenRlAdapter releaseSevenRlAdapter;
    private ReleasePresenter releasePresenter;
    private LinearLayout linearLayout;
    private LayoutInflater from;
    /**
     * Stored as a fraction, not a percent: a discount of "5" becomes 0.05. It stays 0 until a
     * default or a picked option sets it, so any fee computed before then is 0.
     */
    private double discountRate = 0;
    private String identity;

    @Override
    public int setview() {
        return R.layout.release_seven_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("租金设定（第7/8步）");
        tvLowerTitle.setVisibility(View.VISIBLE);
        editMoney = (EditText) findViewById(R.id.Edit_money_releaseSeven);
        editAgencyFee = (EditText) findViewById(R.id.Edit_agencyFee_releaseSeven);
        textView = (TextView) findViewById(R.id.Tv_releaseSeven);
        tvId = (TextView) findViewById(R.id.tv_id);
        recyclerView = (RecyclerView) findViewById(R.id.Rv_releaseSeven);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        linearLayout = (LinearLayout) findViewById(R.id.Ll_release_releaseSeven);
        LinearLayout ll_tv = (LinearLayout) findViewById(R.id.ll_tv);
        TextView tv = (TextView) findViewById(R.id.tv);
        // Identity comes from shared preferences and falls back to "0" when unset. For "0" or "1"
        // the ll_tv row is hidden and both labels are reworded.
        identity = SharedPrefsUtil.getValue(context, "Identity", "0");
        if (identity.equals("0") || identity.equals("1")) {
            ll_tv.setVisibility(View.GONE);
            tv.setText("请选择中介佣金的支付方式");
            tvId.setText("请手工填写金额");
        }
    }

    @Override
    public void setbase() {
        setPresenter();
        releaseSevenRlAdapter = new ReleaseSevenRlAdapter();
        recyclerView.setAdapter(releaseSevenRlAdapter);
        // setAgencyFeeList is the view callback that takes this list. It is also where mDefault
        // first picks an option.
        releasePresenter.agencyFeeList();
        from = LayoutInflater.from(this);
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied rent field is reset to "0". That setText fires this watcher again
                // with "0", so money() then writes a fee of 0.0.
                if (!s.toString().equals("")) {
                    money();
                } else {
                    editMoney.setText("0");
                }
            }
        });
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public void onClickListener() {
        tvLowerTitle.setOnClickListener(this);
        textView.setOnClickListener(this);
        releaseSevenRlAdapter.setOnItemCheck(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Tv_lower_titileBar:
                String money = editMoney.getText().toString();
                String agencyFee = editAgencyFee.getText().toString();
                // The fee is sent exactly as the field reads now, so a hand edit after money()
                // last filled it is kept. The id comes from the item at the adapter's selected
                // position.
                int selectedPosition = releaseSevenRlAdapter.getSelectedPosition();
                String id = releaseSevenRlAdapter.getList().get(selectedPosition).getId();
                releasePresenter.releaseSeven(money, agencyFee, String.valueOf(id));
                break;
            case R.id.Tv_releaseSeven:
                mDefault();
                break;
        }
    }

    /**
     * Walks every option and selects each one whose is_default is "1". If several are flagged, the
     * last one wins. Its discount, for example "10", becomes a rate of 0.1, and the fee is
     * recomputed.
     */
    public void mDefault() {
        List<ReleaseListGsonBean.DataBean> list = releaseSevenRlAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            ReleaseListGsonBean.DataBean dataBean = list.get(i);
            String is_default = dataBean.getIs_default();
            if (is_default.equals("1")) {
                releaseSevenRlAdapter.setSelectedPosition(i);
                discountRate = Double.valueOf(dataBean.getDiscount()) / 100;
                money();
            }
        }
    }

    @Override
    public void setPresenter() {
        releasePresenter = new ReleasePresenter(this, this);
    }

    @Override
    public void setMag(String ex) {
        ToastUtils.toastShow(context, ex, Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        startActivity(new Intent(this, ReleaseEightActivity.class));
    }

    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> list) {
        // Fills the adapter first, because mDefault reads its list to preselect the default option
        // and recompute the fee against the rent already typed.
        releaseSevenRlAdapter.setList(list);
        mDefault();
    }

    //计算中介费金额
    public void money() {
        // Rent "3000" with a rate of 0.05 gives 150.0, which String.valueOf writes as "150.0".
        // When the field is empty, the commission field is left untouched.
        String s = editMoney.getText().toString();
        if (s != null && !s.equals("")) {
            Double rent = Double.valueOf(s);
            double fee = rent * discountRate;
            editAgencyFee.setText(String.valueOf(fee));
        }
    }

    @Override
    public void onItemCheck(View view, int position) {
        List<ReleaseListGsonBean.DataBean> list = releaseSevenRlAdapter.getList();
        ReleaseListGsonBean.DataBean dataBean = list.get(position);
        String discount = dataBean.getDiscount();
        // A null or empty discount keeps the previous rate, but the fee is still recomputed with
        // it.
        if (discount != null && !discount.equals("")) {
            discountRate = Double.valueOf(discount) / 100;
        }
        money();
    }
}
