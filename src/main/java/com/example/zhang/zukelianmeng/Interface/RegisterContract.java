/*
 * The presenter's yzm takes a phone number and register takes four Strings. The view receives info
 * text, countdown text with a clickable flag, or success.
 */
package com.example.zhang.zukelianmeng.Interface;

public interface RegisterContract {
    interface View {
        void setPresenter();
        void showRegisterInfo(String info);
        void countdown(String textTime, boolean clickable);
        void registerSuccess();
    }
    interface Presenter {
        void register(String phoneNum, String yzm, String password, String password2);
        void yzm(String phoneNum);
    }
}
