/*
 * Shows a screen titled 竞价搬家 with a title bar, a right-hand button labelled 发布需求 and a
 * RecyclerView. Pressing the back icon closes the activity, and the right button's click handler
 * does nothing. getBattleList posts the current page number to a fixed list endpoint and reads the
 * response body as a string. BattleListHolder is the row holder, and ButterKnife fills its
 * annotated fields from the row view.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class BattleListActivity extends Base_Activity {

    private ImageView back;
    private TextView title;
    private Button rightBt;
    private RecyclerView recyclerView;

    private static final String URL = "http://api.example/index.php?m=api&c=HouseMoving&a=bj_liebiao";

    /**
     * Page number that getBattleList sends as the "page" form parameter, converted to a string. It
     * starts at 1.
     */
    private int page = 1;

    @Override
    public void init() {
        // These views are looked up in init, so they are null until init has run.
        back = findViewById(R.id.Iv_titleBar);
        title = findViewById(R.id.Tv_titleBar);
        rightBt = findViewById(R.id.rightBt);
        recyclerView = findViewById(R.id.recycler);

        title.setText("竞价搬家");
        rightBt.setText("发布需求");

        // Closing the activity is the only action wired to the back icon.
        back.setOnClickListener(v -> finish());

        rightBt.setOnClickListener(v -> {

        });
    }

    @Override
    public int setview() {
        return R.layout.activity_battlelist;
    }

    @Override
    public void setbase() {

    }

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
    public void onClickListener() {

    }

    private void getBattleList() {

        // Sends a POST with a single form field. Only the success callback is overridden, so a
        // failed request produces no visible effect here.
        OkGo.<String>post(URL)
                .params("page",String.valueOf(page))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                    }
                });
    }

    /**
     * Declared as an inner class, not a static one, so each holder keeps a reference to its
     * enclosing activity.
     */
    public class BattleListHolder extends BaseViewHolder {

        /**
         * ButterKnife assigns these fields from the binding class, so they must stay non-private.
         */
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.time)
        TextView time;

        public BattleListHolder(View view) {
            super(view);

            // Must run after super(view) so the row view is already attached to the holder when
            // the fields are bound.
            ButterKnife.bind(this,view);
        }
    }
}
