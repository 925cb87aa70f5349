/*
 * Read-only list response. Each entry has id, title, address, rent and images strings.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class MyCollectionGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Its fields overlap HomeGsonBean.DataBean, but it is a separate type, so neither can be
     * passed where the other is expected.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String address;
        private String rent;
        private String images;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getRent() {
            return rent;
        }

        public String getImages() {
            return images;
        }
    }
}
