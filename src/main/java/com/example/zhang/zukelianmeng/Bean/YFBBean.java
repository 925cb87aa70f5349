/*
 * Holds one String, data2, behind a getter with no setter. It stays null unless filled
 * reflectively.
 */
package com.example.zhang.zukelianmeng.Bean;

public class YFBBean {
    private String data2;

    public String getData2() {
        return data2;
    }
}
