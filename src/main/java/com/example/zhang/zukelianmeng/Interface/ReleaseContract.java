/*
 * Pairs a view that receives an agency-fee list, messages and a submit signal with a presenter
 * that takes the inputs in steps releaseOne through releaseEight, plus reset and the fee list
 * request. Steps four and six take image files.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Bean.ReleaseThreeBean;

import java.io.File;
import java.util.List;

public interface ReleaseContract {
    interface View {
        void setPresenter();
        void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> list);
        void setMag(String msg);
        void setSubmit();
    }
    interface Presenter {
        void agencyFeeList();
        void reset();
        /**
         * The location comes in as two doubles, longitude before latitude. Both are the same type,
         * so swapping them still compiles.
         */
        void releaseOne(String area, String street, String code, String address, String village, double longitude, double latitude);
        void releaseTwo(String acreage, String floor, String office, String room, String direction, String house_type);
        void releaseThree(List<ReleaseThreeBean> list);
        void releaseForu(List<File> files);
        void releaseFive(String title, String details);
        void releaseSix(List<File> images, List<File> idCards);
        void releaseSeven(String rent, String deposit, String ratio_id);
        void releaseEight(String name, String tel);
    }
}
