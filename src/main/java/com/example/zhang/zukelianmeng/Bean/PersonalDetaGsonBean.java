/*
 * Read-only shape of a response whose data holds nick_name, avatar, sex, accout and integral.
 */
package com.example.zhang.zukelianmeng.Bean;

public class PersonalDetaGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nick_name;
        private String avatar;
        private String sex;
        /**
         * accout is a primitive double, so it reads 0.0 when unset. integral beside it is a String
         * and reads null instead.
         */
        private double accout;
        private String integral;

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public double getAccout() {
            return accout;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
