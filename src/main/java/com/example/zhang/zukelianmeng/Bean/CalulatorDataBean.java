/*
 * One selectable row: four strings fixed at construction, plus a mutable checked flag that starts
 * false.
 */
package com.example.zhang.zukelianmeng.Bean;

public class CalulatorDataBean {
    private String id;
    private String is_selected;
    private String car_name;
    private String time_slot;
    /**
     * This flag is separate from is_selected. The constructor never sets it and only setChecked
     * changes it, so the two can disagree until a caller syncs them.
     */
    private boolean checked;

    public CalulatorDataBean(String id, String is_selected, String car_name, String time_slot) {
        this.id = id;
        this.is_selected = is_selected;
        this.car_name = car_name;
        this.time_slot = time_slot;
    }

    public String getId() {
        return id;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getTime_slot() {
        return time_slot;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
