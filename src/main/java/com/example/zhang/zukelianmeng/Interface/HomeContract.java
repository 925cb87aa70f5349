/*
 * The view receives house lists tagged with a type, messages and a city and district pair. The
 * presenter takes search, paging and location requests.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;

import java.util.List;

public interface HomeContract {
    interface View {
        void setPresenter();
        void setMag(String msg);
        void setLocation(String city, String district);
        void sethouseData(List<HomeGsonBean.DataBean> list, String type);
    }
    interface Presenter {
        /**
         * Twelve parameters, of which only page is an int. The other eleven are Strings and are
         * matched only by position.
         */
        void houseData(String type, String area, String keyword, int page, String town_id, String orderBy, String house_type, String startMoney, String endMoney, String chaoxiang, String starMianji, String endMianji);
        void selected(int page);
        void location();
    }
}
