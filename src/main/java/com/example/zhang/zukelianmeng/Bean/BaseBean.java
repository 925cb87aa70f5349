/*
 * Holds a single string code read from a response.
 */
package com.example.zhang.zukelianmeng.Bean;

public class BaseBean {
    private String code;

    public String getCode() {
        return code;
    }
}
