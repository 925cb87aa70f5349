/*
 * Read-only model of a response whose data object holds a nested order plus invite time, invite
 * number, integral, name and tel. There are getters only, so every field stays null unless filled
 * reflectively, as Gson does from JSON keys named like the fields. The JSON must nest as data,
 * then order.
 */
package com.example.zhang.zukelianmeng.Bean;

public class ReservationPaymentGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;
        private String invite_time;
        private String invite_no;
        private String integral;
        private String name;
        private String tel;

        public OrderBean getOrder() {
            return order;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public String getInvite_no() {
            return invite_no;
        }

        public String getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        /**
         * The order nested under data. Its amounts are Strings, so any arithmetic needs parsing
         * first, and a missing key leaves the value null.
         */
        public static class OrderBean {
            private String id;
            private String order_no;
            private String money;
            private String order_money;

            public String getId() {
                return id;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getMoney() {
                return money;
            }

            public String getOrder_money() {
                return order_money;
            }
        }
    }
}
