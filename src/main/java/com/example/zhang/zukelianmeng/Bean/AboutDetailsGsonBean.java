/*
 * Read-only shape of a response whose data object holds an invite_info record of six string
 * fields. Callers reach those fields as getData().getInvite_info().getX().
 */
package com.example.zhang.zukelianmeng.Bean;

/**
 * There are no setters and no constructor, so every field stays null unless set reflectively. Each
 * link in getData().getInvite_info() can therefore be null and needs a check before the chain
 * continues.
 */
public class AboutDetailsGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InviteInfoBean invite_info;

        public InviteInfoBean getInvite_info() {
            return invite_info;
        }

        public static class InviteInfoBean {
            private String invite_time;
            private String remarks;
            private String start_up_code;
            private String name;
            private String tel;
            private String invite_no;

            public String getInvite_time() {
                return invite_time;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getStart_up_code() {
                return start_up_code;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getInvite_no() {
                return invite_no;
            }
        }
    }
}
