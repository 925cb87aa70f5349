/*
 * Read-only list response. Each entry has id, status, title, image, order_no, money and type
 * strings.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class MyOrderGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * status, type and money are all text. Sorting or summing money needs parsing, and a null
         * from an unset field breaks any equals call made on it.
         */
        private String status;
        private String title;
        private String image;
        private String order_no;
        private String money;
        private String type;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }
    }
}
