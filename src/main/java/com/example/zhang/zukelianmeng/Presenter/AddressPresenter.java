/*
 * Fetches the area list for a city and reshapes it into two levels: areas in one list and, at the
 * same index in a second list, that area's streets. The view gets both lists through
 * setAddressData once the response is parsed.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.util.Log;

import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.Bean.AddressGsonBean;
import com.example.zhang.zukelianmeng.Interface.AddressConteract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter implements AddressConteract.Presenter{
    public AddressConteract.View view;
    private final Gson gson;
    public String url="http://www.service-api.example/index.php?m=Api&c=HouseSource&a=area_list";
    /**
     * Indexes line up: oneList.get(i) is an area and twoList.get(i) holds its streets; both lists
     * live on the presenter rather than being made per call.
     */
    private List<AddressBean> oneList=new ArrayList<>();
    private List<List<AddressBean>> twoList=new ArrayList<>();

    public AddressPresenter(AddressConteract.View view){
        this.view=view;
        gson=new Gson();
    }
    @Override
    public void addressData(String name) {
        // A null or empty name falls back to the default city name before the request is built.
        if(name==null||name.equals("")){
            name="青岛";
        }

        PostRequest<String> postRequest=OkGo.<String>post(url)
                .params("name",name);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                AddressGsonBean gsonBean = gson.fromJson(body, AddressGsonBean.class);
                // A code of 0 marks a failed lookup: the server's info text is logged and the view
                // receives nothing.
                if(gsonBean.getCode()==0){
                    Log.e(getClass().getName(),gsonBean.getInfo());
                    return;
                }
                List<AddressGsonBean.DataBean> data = gsonBean.getData();
                for(int i=0;i<data.size();i++){
                    AddressGsonBean.DataBean dataBean = data.get(i);
                    String areaName = dataBean.getName();
                    String areaCode = dataBean.getCode();
                    AddressBean addressBean = new AddressBean(areaName, areaCode);
                    oneList.add(addressBean);
                    List<AddressGsonBean.DataBean.StreetBeanX> street = dataBean.getStreet();
                    // Each area gets its own street list, so twoList holds exactly one list per
                    // entry added to oneList.
                    List<AddressBean> sList=new ArrayList<>();
                    for(int j=0;j<street.size();j++){
                        AddressGsonBean.DataBean.StreetBeanX streetBeanX = street.get(j);
                        String streetName = streetBeanX.getName();
                        String streetCode = streetBeanX.getCode();
                        AddressBean streetBean = new AddressBean(streetName, streetCode);
                        sList.add(streetBean);
                    }
                    twoList.add(sList);
                }
                view.setAddressData(oneList,twoList);

            }
        });

    }
}
