/*
 * The view receives a String and a list of AdvertisementGsonBean entries. The presenter's single
 * request takes a type string.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.AdvertisementGsonBean;

import java.util.List;

public interface AdvertisementContract {
    interface View {
        void setPresenter();
        void setData(String data);
        void setCarouselData(List<AdvertisementGsonBean.DataBean> carouselData);
    }
    interface Presenter {
        void data(String type);
    }
}
