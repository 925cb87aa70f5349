/*
 * Read-only list response whose entries each carry an id, a name and an image string. With no
 * setters, every field stays null unless set reflectively.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class CleanBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
