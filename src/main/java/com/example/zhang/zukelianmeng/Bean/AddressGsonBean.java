/*
 * Read-only shape of a region list response. It holds a numeric code, an info message and a list
 * of regions, each with a name, a code and its own list of streets.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class AddressGsonBean {
    private int code;
    private String info;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The data is nested two levels deep: iterate getData(), then each region's getStreet().
     * Either list stays null when never set, so both loops need a null check.
     */
    public static class DataBean {
        private String name;
        private String code;
        private List<StreetBeanX> street;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<StreetBeanX> getStreet() {
            return street;
        }

        public static class StreetBeanX {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
