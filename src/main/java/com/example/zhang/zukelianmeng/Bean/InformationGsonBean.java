/*
 * Read-only list response. Each entry has id, content, create_time, status, type and pay_page
 * strings.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class InformationGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;
        private String create_time;
        /**
         * status and type are strings, so callers branch on them with equals. A null from an unset
         * field makes a call such as status.equals(...) throw NullPointerException.
         */
        private String status;
        private String type;
        private String pay_page;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getPay_page() {
            return pay_page;
        }
    }
}
