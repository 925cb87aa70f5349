/*
 * The presenter's single init call reports back either through a LoginBuffBean data object or a
 * message string.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;

public interface LoginBuffConteact {
    interface View {
        void setPresenter();
        void loginBuff(LoginBuffBean.DataBean dataBean);
        void loginMag(String msg);
    }
    interface Presenter {
        void loginBuffInit();
    }
}
