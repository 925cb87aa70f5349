/*
 * One no-argument presenter request whose result is a PersonalDetaGsonBean data object.
 * MyInfoPresenter implements the presenter side.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;

public interface MyInfoConteract {
    interface View {
        void setPresenter();
        void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean);
    }
    interface Presenter {
        void InfoData();
    }
}
