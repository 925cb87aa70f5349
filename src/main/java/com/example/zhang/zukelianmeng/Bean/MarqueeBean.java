/*
 * Read-only list response whose entries each carry a single content string. getData() is null
 * until it is set.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class MarqueeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
