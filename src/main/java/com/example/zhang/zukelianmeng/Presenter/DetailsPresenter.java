/*
 * Backs the house detail screen. Each public method posts one form request through OkGo to its own
 * endpoint and hands the parsed result to the DetailsContract.View. Requests that show progress
 * share the one LoadDialog, opening it in onStart and closing it in onFinish. The facility list is
 * built once in the constructor and reused: parts() clears and re-ticks the same DetailsPartsBean
 * objects on every call, so the view always gets that same list instance. del and buff show the
 * server's info text, and del, buff and collection signal setClose or setRefresh so the view
 * decides what to reload.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.DetailsGsonBean;
import com.example.zhang.zukelianmeng.Bean.DetailsPartsBean;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.DetailsContract;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ListUtil;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPresenter implements DetailsContract.Presenter {
    DetailsContract.View view;
    /**
     * One dialog per presenter, shown and dismissed by every request here that overrides onStart
     * and onFinish; recommend() does not use it.
     */
    private final LoadDialog loadDialog;
    private String dataURL = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=details";
    private String defURL = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=del";
    private String buffURL = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=edit_status";
    private String url = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=recommend_house_list";
    private String collectionURL = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=collection";
    /**
     * Facility entries in a fixed order; the position of each entry is the index partsUtil
     * returns, so adding or reordering entries here must be matched there.
     */
    private ArrayList<DetailsPartsBean> detailsPartsBeen;
    private Gson gson;
    private Context context;

    public DetailsPresenter(DetailsContract.View view, Context context) {
        this.view = view;
        gson = new Gson();
        // init() needs only resource ids and labels, so it can run before context is assigned.
        init();
        this.context = context;
        loadDialog = new LoadDialog(context);
    }

    /**
     * Fills the eleven facilities: index 0 pairs with code "1" and index 10 with code "11".
     */
    private void init() {
        detailsPartsBeen = new ArrayList<>();
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_xiyiji,"洗衣机"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_yiugi,"衣柜"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_bingxiang,"冰箱"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_kuandai,"有线网络"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_kongtiao,"空调"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_nuanqi,"暖气"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_shafa,"沙发"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_duwei,"独卫"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_dianshi,"电视"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_chuang,"床"));
        detailsPartsBeen.add(new DetailsPartsBean(R.mipmap.icon_reshuiqi,"热水器"));
    }

    @Override
    public void parts(String parts) {
        // Every flag is cleared first because the same beans are reused, so ticks from an earlier
        // house would otherwise stay on one that lacks them.
        for (DetailsPartsBean detailsPartsBean : detailsPartsBeen) {
            detailsPartsBean.setChecked(false);
        }
        try {
            // parts is read as a JSON array of code strings; for example ["1","3"] ticks the
            // entries at index 0 and 2.
            JSONArray jsonArray = new JSONArray(parts);
            List<String> list = ListUtil.arrayList2stringList(jsonArray);
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                int j = partsUtil(s);
                // Unknown codes give -1 and are skipped instead of being used as an index.
                if (j!=-1) {
                    detailsPartsBeen.get(j).setChecked(true);
                }
            }
            view.setParts(detailsPartsBeen);
        } catch (JSONException e) {
            e.printStackTrace();
            view.setParts(detailsPartsBeen);
        }
    }

    /**
     * Turns a facility code into a list index: "n" for n from 1 to 11 gives n-1, e.g. "5" gives 4.
     * Any other string, including "0" or "12", gives -1. A null argument throws from the string
     * switch.
     */
    public int partsUtil(String parts) {
        switch (parts) {
            case "1":
                return 0;
            case "2":
                return 1;
            case "3":
                return 2;
            case "4":
                return 3;
            case "5":
                return 4;
            case "6":
                return 5;
            case "7":
                return 6;
            case "8":
                return 7;
            case "9":
                return 8;
            case "10":
                return 9;
            case "11":
                return 10;
        }
        return -1;
    }

    @Override
    public void data(String id) {
        // A null or empty id sends no request and makes no view call, so the screen keeps what it
        // had.
        if (id!=null&&!id.equals("")) {
            OkGo.<String>post(dataURL)
                    .params("id",id)
                    .execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    // The body is mapped straight to DetailsGsonBean, and only its data part goes
                    // to the view.
                    DetailsGsonBean detailsGsonBean = gson.fromJson(body, DetailsGsonBean.class);
                    DetailsGsonBean.DataBean data = detailsGsonBean.getData();

                    view.setData(data);
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void del(String id) {
        // For deletion, info is always shown and only code "1" closes the screen.
        OkGo.<String>post(defURL)
                .params("id",id)
                .execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getString also accepts a numeric code and returns its text, so 1 and "1"
                    // both pass the check below. A missing code or info key jumps to the catch,
                    // and nothing is shown.
                    String code = jsonObject.getString("code");
                    String info = jsonObject.getString("info");
                    view.setMag(info);
                    if (code.equals("1")) {
                        view.setClose();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reply handling matches del, but a code of "1" asks the view to refresh instead of closing.
     */
    @Override
    public void buff(String id) {
        OkGo.<String>post(buffURL)
                .params("id",id)
                .execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    String info = jsonObject.getString("info");
                    view.setMag(info);
                    if (code.equals("1")) {
                        view.setRefresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void recommend() {
        // City comes from the saved "City" preference, falling back to the default when none is
        // stored.
        String city = SharedPrefsUtil.getValue(context, "City", "青岛");
        OkGo.<String>post(url).params("city",city).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                HomeGsonBean homeGsonBean = gson.fromJson(body, HomeGsonBean.class);
                List<HomeGsonBean.DataBean> data = homeGsonBean.getData();
                // A missing data array is replaced by an empty list, so the view always receives a
                // list.
                if (data!=null){
                    view.setRecommendData(data);
                } else {
                    view.setRecommendData(new ArrayList<HomeGsonBean.DataBean>());
                }
            }
        });
    }

    /**
     * Sends the collection flag and house id as given. The view refreshes on any successful reply
     * without the body being examined.
     */
    @Override
    public void collection(String isCollection, String houseId) {
        OkGo.<String>post(collectionURL)
                .params("is_collection",isCollection)
                .params("house_id",houseId)
                .execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                view.setRefresh();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
        });
    }
}
