/*
 * Read-only model whose data object holds an id, name, image and remarks, all Strings. With no
 * setters, each stays null unless filled reflectively, as Gson does from matching JSON keys.
 */
package com.example.zhang.zukelianmeng.Bean;

public class ShoppingDetailsGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String image;
        private String remarks;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
