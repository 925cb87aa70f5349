/*
 * Read-only shape of a response whose data object holds three strings (order_no, money and
 * order_money), a res list of name and people_count pairs, and one simulator record. The simulator
 * record has start_point, end_point, invite_date, start_up_code, road1 and road2.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class OrderGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested parts are reached by chaining: getData().getRes() for the list and
     * getData().getSimulator() for the record. Any link can be null when unset, so each needs a
     * check before the next call.
     */
    public static class DataBean {
        private String order_no;
        private String money;
        private String order_money;
        private List<ResBean> res;
        private SimulatorBean simulator;

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_money() {
            return order_money;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public SimulatorBean getSimulator() {
            return simulator;
        }

        public static class ResBean {
            private String name;
            /**
             * people_count is text. Integer.parseInt throws NumberFormatException on non-digit
             * text and on null.
             */
            private String people_count;

            public String getName() {
                return name;
            }

            public String getPeople_count() {
                return people_count;
            }
        }

        public static class SimulatorBean {
            private String start_point;
            private String end_point;
            private String invite_date;
            private String start_up_code;
            private String road1;
            private String road2;

            public String getStart_point() {
                return start_point;
            }

            public String getEnd_point() {
                return end_point;
            }

            public String getInvite_date() {
                return invite_date;
            }

            public String getStart_up_code() {
                return start_up_code;
            }

            public String getRoad1() {
                return road1;
            }

            public String getRoad2() {
                return road2;
            }
        }
    }
}
