/*
 * Read-only shape of a response with a numeric code, an info message and one data record holding
 * name, invite_no, invite_time, tel and remarks.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.io.Serializable;

public class MoveAboutGsonBean {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Only this inner record is Serializable. It can be passed alone in an Intent or Bundle, but
     * the outer response object cannot.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String invite_no;
        private String invite_time;
        private String tel;
        private String remarks;

        public String getName() {
            return name;
        }

        public String getInvite_no() {
            return invite_no;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public String getTel() {
            return tel;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
