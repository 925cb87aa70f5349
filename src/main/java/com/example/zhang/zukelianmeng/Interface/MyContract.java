/*
 * The presenter exposes two no-argument requests. The view receives a message or a list of MyBean
 * rows.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.MyBean;

import java.util.List;

public interface MyContract {
    interface View {
        void setPresenter();
        void setMag(String msg);
        void RvDate(List<MyBean> myBeans);
    }
    interface Presenter {
        void date();
        void identity();
    }
}
