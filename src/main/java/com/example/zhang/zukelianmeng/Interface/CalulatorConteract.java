/*
 * Pairs a view that receives messages, furniture and train lists and order details with a
 * presenter whose methods pass the inputs in steps: route and items, contact, train time and id,
 * then calculation and order. Ids and amounts all travel as Strings.
 */
package com.example.zhang.zukelianmeng.Interface;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.CalculatorBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;

import java.util.List;

public interface CalulatorConteract {
    interface View {
        void setPresenter();
        void setMag(String mag);
        void setFurnitureData(List<CalulatorFurnitureGsonBean.DataBean> list);
        void setTrainData(List<CalulatorTrainBean> list);
        void serOrder(CalulatorOrderGsonBean calulatorOrderGsonBean);
        void setOrderData(String id, String money, String orderNo);
    }
    interface Presenter {
        void furnitureData();
        /**
         * Twelve parameters in a fixed order. All but calculatorBeans are Strings, so two swapped
         * arguments still compile.
         */
        void setCalulator(String inviteTime, String start_point, String end_point, String is_start_lift, String is_end_lift, String in_floor, String out_floor, List<CalculatorBean> calculatorBeans, String outProvince, String outCity, String inProvince, String inCity);
        void setContactInformation(String name, String phone);
        void setTrainTime(String address);
        void setTrainId(String id, String time_slot);
        void setCalculation();
        /**
         * The only presenter method that takes a Context. The is_deduct flag is passed as a
         * String.
         */
        void setOrder(String money, String simulatorId, String is_deduct, Context context);
    }
}
