/*
 * Holds one moving order in static fields that any screen can read or set, so there is a single
 * shared copy of this state per process. Most fields are plain strings with static getters and
 * setters. The list of FurnitureNumBean entries records per-item counts and amounts and is edited
 * through setData. remove() nulls every string field but leaves that list, which removeData()
 * clears separately, so a full reset needs both calls.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.ArrayList;
import java.util.List;

public class FurnitureBean {
    private static String invite_time; //开始时间
    private static String start_point; //开始地点
    private static String end_point;//结束地点
    private static String is_start_lift;//开始地点是否有电梯
    private static String is_end_lift;//结束地点是否有电梯
    private static String in_floor;//几楼
    private static String out_floor;//几楼
    private static String res;
    private static String area;//面积
    private static String road1;//配件、路程1
    private static String road2;//配件、路程2
    private static String name;
    private static String phone;

    private static String outProvince;
    private static String outCity;

    private static String time_slot_id;//建议时间段
    private static String time_slot;//具体时间段

    private static String inProvince;//省
    private static String inCity;//市

    /**
     * The list starts empty. setList replaces it with the caller's list, and getList hands out
     * this live list, so outside edits change the shared state directly.
     */
    private static List<FurnitureNumBean> list = new ArrayList<>();

    public static void remove() {
        invite_time = null;
        start_point = null;
        end_point = null;
        is_start_lift = null;
        is_end_lift = null;
        in_floor = null;
        out_floor = null;
        res = null;
        area = null;
        road1 = null;
        road2 = null;
        name = null;
        phone = null;
        outProvince = null;
        outCity = null;
        time_slot_id = null;
        time_slot = null;
        inProvince = null;
        inCity = null;
    }

    public static String getInProvince() {
        return inProvince;
    }

    public static void setInProvince(String inProvince) {
        FurnitureBean.inProvince = inProvince;
    }

    public static String getInCity() {
        return inCity;
    }

    public static void setInCity(String inCity) {
        FurnitureBean.inCity = inCity;
    }

    public static void setList(List<FurnitureNumBean> list) {
        FurnitureBean.list = list;
    }

    public static String getTime_slot() {
        return time_slot;
    }

    public static void setTime_slot(String time_slot) {
        FurnitureBean.time_slot = time_slot;
    }

    public static String getTime_slot_id() {
        return time_slot_id;
    }

    public static void setTime_slot_id(String time_slot_id) {
        FurnitureBean.time_slot_id = time_slot_id;
    }

    public static String getOutProvince() {
        return outProvince;
    }

    public static void setOutProvince(String outProvince) {
        FurnitureBean.outProvince = outProvince;
    }

    public static String getOutCity() {
        return outCity;
    }

    public static void setOutCity(String outCity) {
        FurnitureBean.outCity = outCity;
    }

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        FurnitureBean.name = name;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        FurnitureBean.phone = phone;
    }

    public static String getRoad1() {
        return road1;
    }

    public static void setRoad1(String road1) {
        FurnitureBean.road1 = road1;
    }

    public static String getRoad2() {
        return road2;
    }

    public static void setRoad2(String road2) {
        FurnitureBean.road2 = road2;
    }

    public static String getArea() {
        return area;
    }

    public static void setArea(String area) {
        FurnitureBean.area = area;
    }

    public static String getInvite_time() {
        return invite_time;
    }

    public static void setInvite_time(String invite_time) {
        FurnitureBean.invite_time = invite_time;
    }

    public static String getStart_point() {
        return start_point;
    }

    public static void setStart_point(String start_point) {
        FurnitureBean.start_point = start_point;
    }

    public static String getEnd_point() {
        return end_point;
    }

    public static void setEnd_point(String end_point) {
        FurnitureBean.end_point = end_point;
    }

    public static String getIs_end_lift() {
        return is_end_lift;
    }

    public static void setIs_end_lift(String is_end_lift) {
        FurnitureBean.is_end_lift = is_end_lift;
    }

    public static String getIs_start_lift() {
        return is_start_lift;
    }

    public static void setIs_start_lift(String is_start_lift) {
        FurnitureBean.is_start_lift = is_start_lift;
    }

    public static String getIn_floor() {
        return in_floor;
    }

    public static void setIn_floor(String in_floor) {
        FurnitureBean.in_floor = in_floor;
    }

    public static String getOut_floor() {
        return out_floor;
    }

    public static void setOut_floor(String out_floor) {
        FurnitureBean.out_floor = out_floor;
    }

    public static String getRes() {
        return res;
    }

    public static void setRes(String res) {
        FurnitureBean.res = res;
    }

    /**
     * Inserts, replaces or deletes the entry whose id equals name, depending on the count change;
     * the scan stops at the first match. If a match is found and change is 0, that entry is
     * removed. If a match is found with any other change, it is replaced by a new entry holding
     * the change as a string and the money value. If nothing matches, a new entry is appended,
     * even when change is 0. Example: with ids "A" and "B" in the list, setData("B",3,"20")
     * replaces index 1 with ("B","3","20"), and setData("B",0,"20") then removes it.
     */
    public static void setData(String name, int change, String money) {
        // Key "0" means not found, "1" means replace and "2" means delete; index is used only when
        // the key is not "0".
        String key = "0";
        int index = 0;

        for (int i = 0; i < list.size(); i++) {
            // A null name throws NullPointerException here once the list has any entry.
            if (name.equals(list.get(i).getId())) {
                index = i;
                if (change == 0) {
                    key = "2";
                } else {
                    key = "1";
                }
                break;
            }
        }

        switch (key) {
            case "0":
                // A negative change is stored as it is, for example "-1"; no range check is made.
                list.add(new FurnitureNumBean(name,String.valueOf(change),money));
                break;
            case "1":
                list.set(index,new FurnitureNumBean(name,String.valueOf(change),money));
                break;
            case "2":
                list.remove(index);
                break;
        }
    }

    public static List<FurnitureNumBean> getList() {
        return list;
    }

    /**
     * Empties the list in place, so any reference obtained earlier from getList sees it empty too.
     */
    public static void removeData() {
        list.clear();
    }
}
