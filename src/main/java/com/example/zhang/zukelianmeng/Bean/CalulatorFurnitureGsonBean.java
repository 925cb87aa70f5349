/*
 * Read-only response shape: a list of named groups, each holding a res list of items with an id
 * and a name.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.io.Serializable;
import java.util.List;

public class CalulatorFurnitureGsonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ResBean> res;

        public String getName() {
            return name;
        }

        public List<ResBean> getRes() {
            return res;
        }

        /**
         * Only this innermost level is Serializable. Single items can go into an Intent or Bundle,
         * but the group and response objects cannot.
         */
        public static class ResBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
