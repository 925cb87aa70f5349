/*
 * Read-only list whose entries each carry only an image string. getData() returns null unless it
 * is set reflectively.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class AdvertisementGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
