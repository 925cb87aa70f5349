/*
 * Read-only shape of a response with an info message and a data object holding id, order_no, money
 * and integral.
 */
package com.example.zhang.zukelianmeng.Bean;

public class InformationPaymentGsonBean {
    private String info;
    private DataBean data;

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String order_no;
        private String money;
        /**
         * This is a primitive int, unlike the string money beside it. It reads as 0 when never
         * set, so zero and absent look the same.
         */
        private int integral;

        public String getId() {
            return id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getMoney() {
            return money;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
