/*
 * Pairs the view and presenter of a service list: the presenter fetches items by one key-value
 * filter plus a type, and the view receives them.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.CleanBean;

import java.util.List;

public interface CleanConteract {

    interface View{
        void setData(List<CleanBean.DataBean> list);
        void setPresenter();
    }
    interface Presenter{
        void initData(String key,String value,String type);
    }
}
