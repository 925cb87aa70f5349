/*
 * Defines both sides of an order list: the presenter loads pages by status and type and runs
 * delete, confirm and battle actions by id, while the view receives data, messages and a position
 * to refresh.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.MyOrderGsonBean;

import java.util.List;

public interface MyOrderConteract {
    interface View{
        void setPresenter();
        void setData(List<MyOrderGsonBean.DataBean> dataBeans);
        void setMag(String mag);
        void setRefresh(int position);
    }
    interface Presenter{
        void orderData(String status ,int page,String type);
        void orderDel(String id,int pation);
        void orderConfirm(String id);
        void orderBattle(String  userId,String status);
        void battleFinish(String id);
        void battleDel(String id);
    }
}
