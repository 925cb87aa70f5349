/*
 * Read-only response whose data object holds only an id string and a type string, read as
 * getData().getId() and getData().getType().
 */
package com.example.zhang.zukelianmeng.Bean;

public class LoginBuffBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
