/*
 * Shows the user's saved houses in a swipeable list that is loaded from the server, and each row
 * can be unfavourited or shared from a right-hand swipe menu. init finds the list and the
 * empty-state view and sets them up. setbase uses the recyclerView found in init, so it needs init
 * to have run first. setbase wires the swipe menu and its listener, then creates the adapter, Gson
 * and loading dialog before the first call to data. data runs again after a successful unfavourite
 * so the list matches the server. Both requests share one loading dialog, showing it on start and
 * closing it on finish.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.zhang.zukelianmeng.Adapter.MyCollectionRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.MyCollectionGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.DensityUtils;
import com.example.zhang.zukelianmeng.Util.SpaceItemDecoration;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *  描述：    我的收藏
 */

public class MyCollectionActivity extends Base_Activity{

    private MyCollectionRvAdapter myCollectionRvAdapter;
    private LoadDialog loadDialog;
    /**
     * Empty-state placeholder; it is shown in place of the list only when the server's data field
     * comes back null.
     */
    private View view;//缺省页

    /**
     * List endpoint; data posts to it with no parameters.
     */
    private String url="http://www.lease-app.example/index.php?m=api&c=Personal&a=my_collection";
    /**
     * Toggle endpoint for a house's collected state; it is posted with house_id and is_collection.
     */
    private String collectionURL="http://www.lease-app.example/index.php?m=api&c=HouseSource&a=collection";
    /**
     * Assigned in setbase and read inside the data callback, so data must not run before setbase.
     */
    private Gson gson;
    private SwipeMenuRecyclerView recyclerView;

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public int setview() {
        return R.layout.my_collection_activity;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void init() {
        tvTitle.setText("我的收藏");

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.Rv_myCollection);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 26dp spacing is converted to pixels for the current screen density before it is
        // given to the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context,26)));
        view = findViewById(R.id.In_myCollection);
    }

    @Override
    public void setbase() {

        // Both the creator and the listener are field initialisers, so they already exist by the
        // time setbase runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        myCollectionRvAdapter = new MyCollectionRvAdapter();
        recyclerView.setAdapter(myCollectionRvAdapter);
        gson = new Gson();

        loadDialog = new LoadDialog(this);

        // First load; later loads come only from the unfavourite success path.
        data();
    }

    /**
     * Posts to the list endpoint and parses the body into MyCollectionGsonBean. It then replaces
     * the adapter's list and toggles the list against the placeholder. Because the adapter list is
     * always replaced, the positions used by the swipe listener keep pointing at what is on
     * screen.
     */
    private void data() {
        OkGo.<String>post(url)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();

                        List<MyCollectionGsonBean.DataBean> list = gson.fromJson(body, MyCollectionGsonBean.class).getData();

                        // A non-null but empty list still takes this branch, so the list stays
                        // visible with no rows and the placeholder stays hidden.
                        if (list!=null){
                            myCollectionRvAdapter.setList(list);
                            view.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            // An empty list is set rather than keeping the old one, so
                            // unfavouriting the last house leaves no stale rows behind.
                            myCollectionRvAdapter.setList(new ArrayList<MyCollectionGsonBean.DataBean>());
                            view.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // In OkGo, onFinish follows both success and error, so the dialog closes
                        // whichever way the request ends.
                        loadDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClickListener() {

    }


    /**
     * 侧滑
     */
    SwipeMenuCreator swipeMenuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Vertical orientation, height 0 and weight 1 on both items stack the two buttons so
            // that each takes half of the row height.
            rightMenu.setOrientation(LinearLayout.VERTICAL);
            SwipeMenuItem deleteItem = new SwipeMenuItem(MyCollectionActivity.this)
                    .setHeight(0)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.x156))
                    .setTextSize(16)
                    .setText("删除")
                    .setTextColor(Color.parseColor("#ffffff"))
                    .setBackgroundColor(Color.parseColor("#ff003c"))
                    .setWeight(1);
            SwipeMenuItem shareItem = new SwipeMenuItem(MyCollectionActivity.this)
                    .setHeight(0)
                    .setTextColor(Color.parseColor("#808080"))
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.x156))
                    .setTextSize(16)
                    .setText("分享")
                    .setBackgroundColor(Color.parseColor("#f2f2f2"))
                    .setWeight(1);

            // Adding order fixes the menu positions: delete is 0 and share is 1, which the click
            // listener's position check depends on.
            rightMenu.addMenuItem(deleteItem);
            rightMenu.addMenuItem(shareItem);
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener=new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first so the row slides back before the confirm dialog or the
            // share sheet opens.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            // Indexes the adapter's list directly, so it relies on that list matching the rows on
            // screen.
            final int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            // Position 0 is delete; every other position is treated as share.
            if (menuPosition==0){               //删除

                // The id is read now, before the dialog opens, so the confirm callback uses the
                // house that was swiped even if the list reloads in between.
                final String id = myCollectionRvAdapter.getList().get(adapterPosition).getId();

                final CurrencyDialog currencyDialog = new CurrencyDialog(MyCollectionActivity.this);
                currencyDialog.setTvTitle("是否取消收藏？");
                currencyDialog.show();
                currencyDialog.setBtnDetermineListener(new CurrencyDialog.BtnDetermine() {
                    @Override
                    public void btnDetermine() {
                        OkGo.<String>post(collectionURL)
                                .params("house_id",id)
                                .params("is_collection","0")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        loadDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        String body = response.body();
                                            try {
                                                // The reply is expected to be a JSON object with an
                                                // info string, which is shown as a toast before the
                                                // list reloads. A non-JSON body or a missing info
                                                // field throws JSONException, which is only printed,
                                                // so there is no toast and no reload.
                                                JSONObject object = new JSONObject(body);
                                                String info = object.getString("info");
                                                ToastUtils.toastShow(context,info,Toast.LENGTH_SHORT);
                                                data();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        loadDialog.dismiss();
                                    }
                                });
                    }
                });
            }else {                             //分享
                // Share uses the house's title plus a link and image built from its id.
                MyCollectionGsonBean.DataBean house = myCollectionRvAdapter.getList().get(adapterPosition);
                OnekeyShare oks = new OnekeyShare();
                // 关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setTitle(house.getTitle());
                oks.setText("租客服务");
                oks.setImagePath("http://www.rental-share.example/#/xiangqing?id=" + house.getId());
                oks.setImageUrl("http://www.rental-share.example/#/xiangqing?id=" + house.getId());
                oks.setUrl("http://www.rental-share.example/#/xiangqing?id=" + house.getId());
                // 启动分享GUI
                oks.show(context);
            }
        }
    };
}
