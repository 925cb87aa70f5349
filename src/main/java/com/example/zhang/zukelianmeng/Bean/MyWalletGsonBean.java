/*
 * Read-only list response. Each entry has id, title, count and create_time strings. None are
 * parsed here, so arithmetic on count and handling of dates fall to the caller.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class MyWalletGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String count;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
