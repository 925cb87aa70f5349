/*
 * Turns a housing amenity label into its numeric code as a string: each of the eleven labels in
 * the switch maps to one of "1" through "11". Any other label gives an empty string. A null label
 * throws NullPointerException, because a switch on a String rejects null.
 */
package com.example.zhang.zukelianmeng.Bean;

public class HousingAllocationUtile {
    public static String housingAllocation(String str) {
        String index = "";
        switch (str) {
            case "洗衣机":
                index = "1";
                break;
            case "衣柜":
                index = "2";
                break;
            case "冰箱":
                index = "3";
                break;
            case "有线网络":
                index = "4";
                break;
            case "空调":
                index = "5";
                break;
            case "暖气":
                index = "6";
                break;
            case "沙发":
                index = "7";
                break;
            case "卫浴":
                index= "8";
                break;
            case "电视":
                index = "9";
                break;
            case "床":
                index= "10";
                break;
            case "热水器":
                index= "11";
                break;
        }
        return index;
    }
}
