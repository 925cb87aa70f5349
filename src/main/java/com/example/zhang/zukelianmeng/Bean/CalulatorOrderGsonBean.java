/*
 * Read-only shape of a response whose data object holds total_cost, simulator_id and integral.
 */
package com.example.zhang.zukelianmeng.Bean;

public class CalulatorOrderGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a boxed Float, not a float, so it stays null when absent. Unboxing a null into a
         * primitive throws NullPointerException.
         */
        private Float total_cost;
        private String simulator_id;
        private String integral;

        public Float getTotal_cost() {
            return total_cost;
        }

        public String getSimulator_id() {
            return simulator_id;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
