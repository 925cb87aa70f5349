/*
 * The presenter's initData takes one key and one value string. The view receives a list of
 * MoveGsonBean entries.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.MoveGsonBean;

import java.util.List;

public interface MoveConteract {
    interface View {
        void setData(List<MoveGsonBean.DataBean> data);
        void setPresenter();
    }
    interface Presenter {
        void initData(String key, String value);
    }
}
