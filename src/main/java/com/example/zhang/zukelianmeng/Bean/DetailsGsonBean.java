/*
 * Read-only shape of a single-item detail response: data holds one record of 26 string fields,
 * read as getData().getX(). Every field is a String, including those that look numeric such as
 * rent, longitude, latitude and floor. Callers must parse these themselves and handle null or
 * malformed text.
 */
package com.example.zhang.zukelianmeng.Bean;

public class DetailsGsonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters and no constructor, so each field is null until set reflectively and
     * any getter here may return null.
     */
    public static class DataBean {
        private String id;
        private String house_type;
        private String title;
        private String rent;
        private String address;
        private String area;
        private String street;
        private String village;
        private String intgral;
        private String agency_fee;
        private String direction;
        private String acreage;
        private String layout;
        private String house_details;
        private String supporting;
        /**
         * Coordinates arrive as text. Double.parseDouble throws NumberFormatException on malformed
         * input and NullPointerException on null.
         */
        private String longitude;
        private String latitude;
        /**
         * This is a single String, not a list, so any splitting into separate images is left to
         * the caller.
         */
        private String images;
        private String linkman;
        private String tel;
        private String floor;
        /**
         * Flags such as is_self, status and is_collection are strings. Tests on them must compare
         * text with equals, not boolean or numeric checks.
         */
        private String is_self;
        private String status;
        private String discount;
        private String zhongjiefei;
        private String is_collection;

        public String getId() {
            return id;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getTitle() {
            return title;
        }

        public String getRent() {
            return rent;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getStreet() {
            return street;
        }

        public String getVillage() {
            return village;
        }

        public String getIntgral() {
            return intgral;
        }

        public String getAgency_fee() {
            return agency_fee;
        }

        public String getDirection() {
            return direction;
        }

        public String getAcreage() {
            return acreage;
        }

        public String getLayout() {
            return layout;
        }

        public String getHouse_details() {
            return house_details;
        }

        public String getSupporting() {
            return supporting;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getImages() {
            return images;
        }

        public String getLinkman() {
            return linkman;
        }

        public String getTel() {
            return tel;
        }

        public String getFloor() {
            return floor;
        }

        public String getIs_self() {
            return is_self;
        }

        public String getStatus() {
            return status;
        }

        public String getDiscount() {
            return discount;
        }

        public String getZhongjiefei() {
            return zhongjiefei;
        }

        public String getIs_collection() {
            return is_collection;
        }
    }
}
