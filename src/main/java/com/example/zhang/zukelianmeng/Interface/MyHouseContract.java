/*
 * The presenter's date request takes an int status, and agentDate takes nothing. The view receives
 * either a MyHouseGsonBean list or a HouseAgentGsonBean list.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.HouseAgentGsonBean;
import com.example.zhang.zukelianmeng.Bean.MyHouseGsonBean;

import java.util.List;

public interface MyHouseContract {
    interface View {
        void setPresenter();
        void setDate(List<MyHouseGsonBean.DataBean> list);
        void setAgentDate(List<HouseAgentGsonBean.DataBean> list);
    }
    interface Presenter {
        void date(int status);
        void agentDate();
    }
}
