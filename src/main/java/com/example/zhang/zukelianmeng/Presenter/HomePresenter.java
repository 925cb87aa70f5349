/*
 * Drives the home house list. houseData and selected post filter and paging parameters to listing
 * endpoints and pass the Gson-parsed list to HomeContract.View, with a tag of "2" or "1" that
 * tells which list it is. location() starts a one-shot AMap location whose listener stores the
 * found city under "LocationCity" and reports city and district to the view. The listing requests
 * read the city from the "City" preference, a different key from the one the listener writes.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {
    private String houseUrl = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=house_list";
    HomeContract.View view;
    private Context context;
    private Gson gson ;
    /**
     * Used only by houseData; selected() and location() show no dialog.
     */
    private final LoadDialog loadDialog;
    private String selectedURL = "http://www.rental-service.example/index.php?m=api&c=HouseSource&a=excellent_house_list";

    public HomePresenter(HomeContract.View view, Context context) {
        this.view = view;
        this.context = context;
        gson = new Gson();
        loadDialog = new LoadDialog(context);
    }

    /**
     * Builds one page of filtered results. The town filter's "不限" choice is sent as street "0";
     * every other filter string is passed through unchanged, and page is sent as a number.
     */
    @Override
    public void houseData(String type,String area, String keyword, int page,String town_id,String orderBy,String house_type,String startMoney,String endMoney,String chaoxiang,String starMianji,String endMianji) {
        String street = town_id;
        if (town_id.equals("不限")) {
            street = "0";
        } else {
            street = town_id;
        }
        // Default city used when no "City" value is saved.
        String city = SharedPrefsUtil.getValue(context, "City", "青岛市");
        OkGo.<String>post(houseUrl)
                .params("city",city)
                .params("area",area)
                .params("street",street)
                .params("house_type",house_type)
                .params("start_rent",startMoney)
                .params("end_rent",endMoney)
                .params("direction",chaoxiang)
                .params("start_acreage",starMianji)
                .params("end_acreage",endMianji)
                .params("page",page)
                .params("keyword",keyword)
                .params("orderBy",orderBy)
                .execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                HomeGsonBean homeGsonBean = gson.fromJson(body, HomeGsonBean.class);
                List<HomeGsonBean.DataBean> rent = homeGsonBean.getData();
                List<HomeGsonBean.DataBean> rent_wishlist = homeGsonBean.getData2();
                // The main data list wins and is tagged "2". Only when it is null and type is "1"
                // is the second list (getData2) used, tagged "1". For example, type "1" with data
                // null and data2 present shows data2, while type "2" in the same case gives an
                // empty list and the end-of-list message.
                if (rent !=null){
                    view.sethouseData(rent,"2");
                } else {
                    if (type.equals("1")) {
                        if (rent_wishlist!=null) {
                            view.sethouseData(rent_wishlist,"1");
                        }else {
                            view.sethouseData(new ArrayList<HomeGsonBean.DataBean>(),"1");
                            view.setMag("已经到底了");
                        }
                    } else {
                        view.sethouseData(new ArrayList<HomeGsonBean.DataBean>(),"2");
                        view.setMag("已经到底了");
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
        });

    }

    /**
     * Fetches one page of the featured list for the saved city. A null data array becomes an empty
     * list tagged "2", with no message.
     */
    @Override
    public void selected(int page){
        String city = SharedPrefsUtil.getValue(context, "City", "青岛市");
        OkGo.<String>post(selectedURL)
                .params("city",city)
                .params("page",page)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                HomeGsonBean homeGsonBean = gson.fromJson(body, HomeGsonBean.class);
                List<HomeGsonBean.DataBean> data = homeGsonBean.getData();
                if (data !=null){
                    view.sethouseData(data,"2");
                } else {
                    view.sethouseData(new ArrayList<HomeGsonBean.DataBean>(),"2");
                }
            }
        });
    }



    /**
     * A new client is created on each call. The listener and option are set before startLocation,
     * so the single fix reaches mLocationListener with its address fields requested.
     */
    @Override
    public void location() {
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);//定位一次
        mLocationOption.setNeedAddress(true);//返回地址信息
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//开启定位
    }

    //声明mLocationOption对象
    public  AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public  AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public  AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Runs for the one location result: the city is saved under "LocationCity" and passed to
        // the view together with the district.
        @Override
        public  void onLocationChanged(AMapLocation amapLocation) {
            String city = amapLocation.getCity();
            String regin=amapLocation.getDistrict();//获取城区
            // An empty city is replaced by the default, so neither the preference nor the view
            // gets an empty name.
            if (city.equals("")){
                city="青岛市";
            }
            SharedPrefsUtil.putValue(context,"LocationCity",city);
            view.setLocation(city,regin);
        }
    };
}
