/*
 * The presenter's login takes a phone, a password and a boolean flag. The view receives an info
 * text or an identity string.
 */
package com.example.zhang.zukelianmeng.Interface;

public interface LoginContract {
    interface View {
        void setPresenter();
        void showLoginInfo(String info);
        void loginSuccess(String identity);
    }
    interface Presenter {
        void login(String phone, String password, boolean type);
    }
}
