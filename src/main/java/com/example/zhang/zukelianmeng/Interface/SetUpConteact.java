/*
 * The presenter's single signOut request reports back to the view only through a message string.
 */
package com.example.zhang.zukelianmeng.Interface;

public interface SetUpConteact {
    interface View {
        void setPresenter();
        void setMag(String msg);
    }
    interface Presenter {
        void signOut();
    }
}
