/*
 * Reusable two-button confirmation dialog: the title and both button labels have defaults that the
 * setters replace, and onCreate copies them into the views, so the setters only take effect if
 * called before the first show. The confirm button calls the BtnDetermine listener and then
 * dismisses; the close button only dismisses. The window is centred at 80% of the display width.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;

/**
 * 简介：多用途dialog
 */
public class CurrencyDialog extends Dialog {


    /*内容*/
    private String tvTitleText = "是否切换身份？", btnDetermineText = "确定", btnCloseText = "取消";

    /*上下文*/
    private Context context;

    /*接口*/
    private BtnDetermine btnDetermineListener;

    /**
     * Applies the My_dialog style; the context is kept only for the width calculation in onCreate.
     */
    public CurrencyDialog(@NonNull Context context) {
        super(context, R.style.My_dialog);
        this.context = context;
    }

    /*
     *   接口调用
     * */
    public void setBtnDetermineListener(BtnDetermine btnDetermineListener) {
        // While no listener is set the confirm button does nothing, not even close the dialog.
        this.btnDetermineListener = btnDetermineListener;

    }

    public void setTvTitle(String tvTitleText) {
        this.tvTitleText = tvTitleText;

    }

    public void setBtnDetermineText(String btnDetermineText) {
        this.btnDetermineText = btnDetermineText;

    }

    public void setBtnCloseText(String btnCloseText) {
        this.btnCloseText = btnCloseText;

    }

    public interface BtnDetermine {
        void btnDetermine();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_currency);
        Button determineButton = (Button) findViewById(R.id.Btn_determine_currencyDialog);
        determineButton.setText(btnDetermineText);
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnDetermineListener != null) {

                    // The listener is called while the dialog is still showing; dismiss follows
                    // it.
                    btnDetermineListener.btnDetermine();
                    dismiss();
                }
            }
        });

        Button closeButton = (Button) findViewById(R.id.Btn_close_currencyDialog);
        closeButton.setText(btnCloseText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        TextView textView = (TextView) findViewById(R.id.Tv_currencyDialog);
        textView.setText(tvTitleText);

        //设置dialog大小
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框位置
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For a 1080 px wide display this gives 864 px; the cast to Activity needs the
        // constructor's Context to be an Activity.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);
    }

}
