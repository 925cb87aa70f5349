/*
 * Read-only shape of a response carrying two lists, data and data2. Both share one entry type with
 * id, title, address, rent, images, area, street and create_time strings.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class HomeGsonBean {
    private List<DataBean> data;
    /**
     * It uses the same DataBean type as data, so one row-binding routine can serve both lists.
     * Each list is null if never set.
     */
    private List<DataBean> data2;

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean> getData2() {
        return data2;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String address;
        private String rent;
        private String images;
        private String area;
        private String street;
        private String create_time;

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

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
