/*
 * Supplies the wallet layout to Base_Fragment and adds no views, listeners or data loading of its
 * own, since init, onClickListener and setBase are empty.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.view.View;

import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.R;

public class MyWalletFragment extends Base_Fragment {

    @Override
    public void init(View view) {

    }

    @Override
    protected void onClickListener() {

    }

    @Override
    protected void setBase() {

    }

    @Override
    public int setview() {
        return R.layout.my_wallet_fragment;
    }
}
