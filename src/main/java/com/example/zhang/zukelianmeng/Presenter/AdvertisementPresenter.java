/*
 * Loads advertisements for a type and hands them to the view in one of two shapes: type "0" yields
 * a single image string, while any other type yields a list parsed with Gson for setCarouselData.
 */
package com.example.zhang.zukelianmeng.Presenter;

import com.example.zhang.zukelianmeng.Bean.AdvertisementGsonBean;
import com.example.zhang.zukelianmeng.Interface.AdvertisementContract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementPresenter implements AdvertisementContract.Presenter{
    private AdvertisementContract.View view;
    private Gson gson;
    private String url="http://www.service-api.example/index.php?m=api&c=Show&a=advertisement_list";

    public AdvertisementPresenter(AdvertisementContract.View view){
        this.view=view;
        gson=new Gson();
    }
    @Override
    public void data(final String type) {
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .params("type", type);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    // For type "0" the body is read by hand as data.image; a missing field throws
                    // JSONException, which is only printed, so the view is not called.
                    if(type.equals("0")){
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String image = data.getString("image");
                        view.setData(image);
                    }else {
                        // Other types map the whole body onto AdvertisementGsonBean; its data list
                        // is null when the field is absent from the response.
                        List<AdvertisementGsonBean.DataBean> data = gson.fromJson(body, AdvertisementGsonBean.class).getData();
                        view.setCarouselData(data);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
}
