/*
 * Read-only list response. Each entry has id, address, title, agency_fee, images and rent strings.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class MyHouseGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * HouseAgentGsonBean extends this class, so its getData() returns these same DataBean entries.
     * Adding a field here changes the shape of both responses.
     */
    public static class DataBean {
        private String id;
        private String address;
        private String title;
        private String agency_fee;
        private String images;
        private String rent;

        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getAgency_fee() {
            return agency_fee;
        }

        public String getImages() {
            return images;
        }

        public String getRent() {
            return rent;
        }
    }
}
