/*
 * The view receives a PersonalDetaGsonBean data object or a message. The presenter fetches that
 * data and updates the head image, sex or nick name, each from Strings.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;

public interface PresonalDeatConteract {
    interface View {
        void setPrsenter();
        void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean);
        void setMag(String msg);
    }
    interface prsenter {
        void presonalDeat();
        void setHadeImg(String path, String sex);
        void setSex(String sex);
        void setNickName(String nickName);
    }
}
