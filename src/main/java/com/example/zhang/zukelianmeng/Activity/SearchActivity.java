/*
 * Search entry screen: the text in the field is sent as the "type" extra to SelectedListActivity,
 * triggered by the search button or by Enter in the field, and the title bar's lower text button
 * clears the field.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;

public class SearchActivity extends Base_Activity implements View.OnKeyListener, View.OnClickListener{
    private EditText editText;
    private Button button;

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public int setview() {
        return R.layout.search_activity;
    }

    @Override
    public void init() {
        tvTitle.setVisibility(View.GONE);
        tvLowerTitle.setText("重置");
        tvLowerTitle.setVisibility(View.VISIBLE);
        editText=findViewById(R.id.Edit_search);
        button=findViewById(R.id.Btn_search);
    }

    @Override
    public void setbase() {

    }

    @Override
    public void onClickListener() {
        editText.setOnKeyListener(this);
        tvLowerTitle.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN keeps the matching key-up from opening a second result
        // screen; returning true consumes the key.
        if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
            intent();
            return true;
        }
        return false;
    }
    /**
     * The text is passed as typed, including an empty string.
     */
    public void intent(){
        String search = editText.getText().toString();
        Intent intent = new Intent(context, SelectedListActivity.class);
        intent.putExtra("type",search);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Btn_search:
                intent();
                break;
            // The title bar's lower text, labelled in init, works as a reset that only empties the
            // field.
            case R.id.Tv_lower_titileBar:
                editText.setText("");
                break;
        }
    }
}
