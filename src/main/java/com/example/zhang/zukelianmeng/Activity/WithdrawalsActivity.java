/*
 * Collects a withdrawal amount and method, rejects an empty or zero amount, and otherwise passes
 * both to WithdrawalsTwoActivity as intent extras.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

public class WithdrawalsActivity extends Base_Activity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private Button button;
    private EditText editText;
    /**
     * Payout method passed to the next screen. It starts as zfb and is set to zfb again when that
     * radio button is checked.
     */
    private String type = "zfb";

    @Override
    public boolean getStatusBar(){
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public int setview() {
        return R.layout.withdrawals_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("提现");

        radioGroup = (RadioGroup) findViewById(R.id.Rg_withdrawals);
        button = (Button) findViewById(R.id.Btn_withdrawals);

        editText = (EditText) findViewById(R.id.Edit_withdrawals);
    }

    @Override
    public void setbase() {

    }


    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int checkedId = radioGroup.getCheckedRadioButtonId();
        // Only this one radio option is checked; any other choice leaves type unchanged.
        if (checkedId == R.id.Rb_zfb_withdrawals) {
            type = "zfb";
        }
        String money = editText.getText().toString();
        // An empty field or a value of 0 shows a toast and stays on this screen. For example, "50"
        // passes and is forwarded as the string "50".
        if (money.equals("") || Integer.valueOf(money) == 0) {
            ToastUtils.toastShow(context, "请输入正确的金额", Toast.LENGTH_SHORT);
        }else {
            Intent intent = new Intent(this, WithdrawalsTwoActivity.class);
            intent.putExtra("type", type);
            // The amount is forwarded as the typed string, not the parsed number.
            intent.putExtra("money",money);
            startActivity(intent);
        }
    }
}
