/*
 * Shows a paged message list with pull-to-refresh and load-more. The page field is the only
 * cursor: every full reload clears the adapter, resets page to 0 and requests that page from
 * InformationPresnter, while load-more increments page and requests the next one. Each reply
 * reaches setInformationData, which stops both refresh indicators and gives the rows to the
 * adapter. Full reloads happen on resume, when the fragment is shown, on pull-to-refresh and when
 * the adapter calls refresh. numRef separately posts to numUrl and then calls HomeActivity.num().
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Activity.HomeActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Adapter.InformationAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.InformationGsonBean;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Interface.InformationConteract;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.InformationPresnter;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.View.EmptyRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Serves as the view for the login-check and message presenters and as the adapter's refresh
 * listener.
 */
public class InformationFragment extends Base_Fragment implements LoginBuffConteact.View, InformationConteract.View, InformationAdapter.OnRefreshListener {
    private InformationAdapter informationAdapter;
    private LoginBuffPresenter loginBuffPresenter;
    private InformationPresnter informationPresnter;
    /**
     * Zero-based index of the last requested page. For example, after two load-more pulls it is 2,
     * and any full reload sets it back to 0.
     */
    private int page = 0;
    private SmartRefreshLayout smartRefreshLayout;
    private EmptyRecyclerView recyclerView;
    private View empty, inflate;
    private String numUrl = "http://www.service-portal.example/index.php?m=Api&c=Message&a=close_message_count";

    @Override
    public void init(View view) {
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.Rv_information);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.Sl_information);
        empty = view.findViewById(R.id.Empty_information);
    }


    @Override
    protected void onClickListener() {
        informationAdapter.setOnRefreshListener(this);
    }

    @Override
    protected void setBase() {
        // The presenters must exist before onResume and the refresh listeners call
        // informationData.
        setPresenter();
        // The adapter is created here, so onClickListener, which registers on it, must run after
        // setBase.
        informationAdapter = new InformationAdapter(context);
        recyclerView.setAdapter(informationAdapter);
        recyclerView.setEmptyView(empty);
        // Posts once during setup, so HomeActivity.num() runs as soon as the fragment is built.
        numRef();
        smartRefreshInit();
    }

    @Override
    public int setview() {
        return R.layout.information_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same clear, reset, request sequence is repeated in onHiddenChanged, onRefresh and
        // refresh; keep all four in step when changing one.
        informationAdapter.setListClear();
        page = 0;
        informationPresnter.informationData(page);
    }


    @Override
    public void setPresenter() {
        loginBuffPresenter = new LoginBuffPresenter(this, context);
        informationPresnter = new InformationPresnter(this, context);
    }

    @Override
    public void setMsg(String mag) {
        ToastUtils.toastShow(context, mag, Toast.LENGTH_SHORT);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean data) {

    }

    @Override
    public void setInformationData(List<InformationGsonBean.DataBean> data) {
        // Both finish calls are made whichever gesture started the request, because this one
        // callback serves both refresh and load-more.
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
        informationAdapter.setAllList(data);
    }

    @Override
    public void loginMag(String mag) {
        startActivity(new Intent(context, LoginActivity.class));
        ToastUtils.toastShow(context, mag, Toast.LENGTH_SHORT);
    }

    @Override
    public void setOrder(String orderID, String order_no, String money, String yMoney) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, it re-runs the presenter's login check, then
            // reloads page 0 and repeats the count post.
            loginBuffPresenter.loginBuffInit();
            informationAdapter.setListClear();
            page = 0;
            informationPresnter.informationData(page);
            numRef();
        }
    }

    public void numRef() {
        // Only success is handled: the response body is not read, and a failed post has no effect
        // here.
        OkGo.post(numUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // HomeActivity.num() is static, so it is called without any reference to the
                // hosting activity.
                HomeActivity.num();
            }
        });
    }

    private void smartRefreshInit() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                informationAdapter.setListClear();
                page = 0;
                informationPresnter.informationData(page);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is increased before the request. For example, with page at 0, a pull asks
                // for page 1.
                page++;
                informationPresnter.informationData(page);
            }
        });
    }

    @Override
    public void refresh() {
        // Reload triggered by the adapter; it resets state the same way pull-to-refresh does.
        page = 0;
        informationAdapter.setListClear();
        informationPresnter.informationData(page);
    }
}
