/*
 * Pairs a view that receives a detail bean, a parts list, recommendations, messages and refresh or
 * close signals with a presenter keyed by String ids.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.DetailsGsonBean;
import com.example.zhang.zukelianmeng.Bean.DetailsPartsBean;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;

import java.util.List;

public interface DetailsContract {
    interface View {
        void setPresenter();
        void setMag(String message);
        void setRefresh();
        void setClose();
        void setRecommendData(List<HomeGsonBean.DataBean> data);
        void setParts(List<DetailsPartsBean> list);
        void setData(DetailsGsonBean.DataBean dataBean);
    }
    interface Presenter {
        void parts(String parts);
        void data(String id);
        void del(String id);
        void buff(String id);
        void recommend();
        /**
         * Both arguments are Strings, with the flag first and the house id second, so the compiler
         * cannot catch them being swapped.
         */
        void collection(String isCollection, String houseId);
    }
}
