/*
 * The presenter's modify takes four Strings. The view receives a message or a no-argument
 * completion call.
 */
package com.example.zhang.zukelianmeng.Interface;

public interface ModifyPasswordContract {
    interface View {
        void setPresenter();
        void setMag(String mag);
        void modifyPassword();
    }
    interface Presenter {
        void modify(String phone, String code, String password, String qrpassword);
    }
}
