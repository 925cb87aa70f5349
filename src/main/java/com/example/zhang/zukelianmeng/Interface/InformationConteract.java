/*
 * The view receives a paged list, messages and order values. The presenter's confirm, refuse,
 * payment and def actions each take a single String id.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.InformationGsonBean;

import java.util.List;

public interface InformationConteract {
    interface View {
        void setPresenter();
        void setInformationData(List<InformationGsonBean.DataBean> list);
        void setMsg(String msg);
        /**
         * All four order values arrive as Strings, including both amounts.
         */
        void setOrder(String orderID, String order_no, String money, String yMoney);
    }
    interface Presenter {
        void informationData(int page);
        void confirmAbout(String msg_id);
        void refuseAbout(String msg_id);
        void payment(String msg_id);
        void def(String id);
    }
}
