/*
 * Collects filter choices in a full-screen dialog: a type, up to four directions, a size range and
 * a price range. It passes them to an OnScreenListener when the confirm button is pressed.
 * onCreate sizes the window, finds the views and sets both range bars to starting spans whose top
 * values act as open-ended markers. onRangeChanged keeps the two labels in step with the bars, and
 * onClick routes close, reset and confirm. screen turns the current state into the listener's
 * arguments before dismissing.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;
import com.jaygoo.widget.RangeSeekBar;

public class ScreenDialog extends Dialog implements RangeSeekBar.OnRangeChangedListener, View.OnClickListener {
    private ImageView ivDef;
    private RangeSeekBar sizeSeekBar, priceSeekBar;
    private TextView tvPrice, tvSize, tvReset;
    private RadioGroup rgType;
    private RadioButton rBtnWhole, rBtnClose;
    private CheckBox cbWest, cbNorth, cbEast, cbSouth;
    private Context context;
    private OnScreenListener onScreenListener;
    /**
     * Text for the upper end of whichever label was last updated. Both branches of onRangeChanged
     * share it and rewrite it on every change.
     */
    String max;
    private Button button;

    public void setOnScreenListener(OnScreenListener onScreenListener) {
        this.onScreenListener = onScreenListener;
    }

    public ScreenDialog(@NonNull Context context) {
        super(context, R.style.curr_dialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen);
        Window dialogWindow = getWindow();
        View decorView = dialogWindow.getDecorView();
        // Leaves 40 pixels of blank space below the content inside the full-screen window.
        decorView.setPadding(0, 0, 0, 40);
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight(); //高度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
        ivDef = (ImageView) findViewById(R.id.Iv_def_dialog_screen);
        tvPrice = (TextView) findViewById(R.id.Tv_price_screen_dialog);
        tvSize = (TextView) findViewById(R.id.Tv_size_screen_dialog);
        sizeSeekBar = (RangeSeekBar) findViewById(R.id.Sb_size_screen_dilaog);
        priceSeekBar = (RangeSeekBar) findViewById(R.id.Sb_price_screen_dilaog);
        cbEast = (CheckBox) findViewById(R.id.RBtn_east_dialog_screen);
        cbSouth = (CheckBox) findViewById(R.id.RBtn_south_dialog_screen);
        cbWest = (CheckBox) findViewById(R.id.RBtn_west_dialog_screen);
        cbNorth = (CheckBox) findViewById(R.id.RBtn_north_dialog_screen);
        tvReset = (TextView) findViewById(R.id.Tv_reset_screen_dialog);
        rBtnWhole = (RadioButton) findViewById(R.id.RBtn_whole_dialog_screen);
        rBtnClose = (RadioButton) findViewById(R.id.RBtn_close_dialog_screen);
        rgType = (RadioGroup) findViewById(R.id.Rg_type_dialog_screen);
        button = (Button) findViewById(R.id.Btn_screen_dialog);
        // 301 and 5001 sit one step past 300 and 5000 and mean no upper limit. The label code and
        // screen both test for these exact values, so all of them must change together.
        sizeSeekBar.setValue(5, 301);
        priceSeekBar.setValue(300, 5001);
        tvReset.setOnClickListener(this);
        sizeSeekBar.setOnRangeChangedListener(this);
        priceSeekBar.setOnRangeChangedListener(this);
        button.setOnClickListener(this);
        ivDef.setOnClickListener(this);

    }


    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // Both bars share this listener, so the view id picks which label to update. The current
        // range is read back from the bar rather than taken from the passed values.
        switch (view.getId()) {
            case R.id.Sb_size_screen_dilaog:
                float[] sizeCurrentRange = sizeSeekBar.getCurrentRange();
                // For example, a size range of 20 to 301 shows 20m²-300+m², while 20 to 150 shows
                // 20m²-150m².
                if (sizeCurrentRange[1] == 301) {
                    max = "300+";
                } else {
                    max = String.valueOf((int) sizeCurrentRange[1]);
                }
                tvSize.setText(String.valueOf((int) sizeCurrentRange[0]) + "m²-" + max + "m²");
                break;
            case R.id.Sb_price_screen_dilaog:
                float[] priceCurrentRange = priceSeekBar.getCurrentRange();
                if (priceCurrentRange[1] == 5001) {
                    max = "5000+";
                } else {
                    max = String.valueOf((int) priceCurrentRange[1]);
                }
                tvPrice.setText(String.valueOf((int) priceCurrentRange[0]) + "-" + max);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Iv_def_dialog_screen:
                dismiss();
                break;
            case R.id.Tv_reset_screen_dialog:
                // Restores the same starting ranges as onCreate and clears the type and all
                // directions.
                sizeSeekBar.setValue(5, 301);
                priceSeekBar.setValue(300, 5001);
                rgType.clearCheck();
                cbNorth.setChecked(false);
                cbWest.setChecked(false);
                cbSouth.setChecked(false);
                cbEast.setChecked(false);
                break;
            case R.id.Btn_screen_dialog:
                screen();
                break;
        }
    }

    private void screen() {
        // Stays empty when no type button is checked, and the listener then gets an empty string.
        String type = "";
        switch (rgType.getCheckedRadioButtonId()) {
            case R.id.RBtn_close_dialog_screen:
                type = "1";
                break;
            case R.id.RBtn_whole_dialog_screen:
                type = "0";
                break;

        }

        String east = cbEast.isChecked() ? "东" : "";
        String south = cbSouth.isChecked() ? "南" : "";
        String west = cbWest.isChecked() ? "西" : "";
        String north = cbNorth.isChecked() ? "北" : "";
        // Joins the checked directions in east, south, west, north order, adding a comma only
        // between two present parts. With only south and north checked, the result is the south
        // character, a comma, then the north character. With none checked, it is empty.
        String orientation = "";
        orientation += east;
        if (!south.equals("") && !orientation.equals("")) orientation += ",";
        orientation += south;
        if (!west.equals("") && !orientation.equals("")) orientation += ",";
        orientation += west;
        if (!north.equals("") && !orientation.equals("")) orientation += ",";
        orientation += north;
        float[] priceItem = priceSeekBar.getCurrentRange();
        float[] sizeItem = sizeSeekBar.getCurrentRange();
        // The arguments go in the order type, price max, price min, direction, size max, size min,
        // and a top value at its open-ended marker becomes 99999. For example, price 800 to 5001
        // and size 5 to 120 pass 99999 and 800, then 120 and 5. onScreenListener must be set
        // before confirm is pressed.
        onScreenListener.screenListener(type, (int) priceItem[1] == 5001 ? 99999 : (int) priceItem[1], (int) priceItem[0], orientation, (int) sizeItem[1] != 301 ? (int) sizeItem[1] : 99999, (int) sizeItem[0]);

        // The dialog closes only after the listener returns.
        dismiss();
    }


    public interface OnScreenListener {
        void screenListener(String type, int max_money, int min_money, String direction, int max_size, int min_size);
    }
}
