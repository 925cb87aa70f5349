/*
 * Read-only model of a response whose data is a list of entries, each with an id, title, discount,
 * default flag and two remark fields. It has no setters, so every field stays null unless filled
 * reflectively, as Gson does from JSON keys named like the fields.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class ReleaseListGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One list entry. Every value, including discount and is_default, is held as a String, so
     * callers must parse or compare the text themselves.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String discount;
        private String is_default;
        private String remark;
        private String remarks;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscount() {
            return discount;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
