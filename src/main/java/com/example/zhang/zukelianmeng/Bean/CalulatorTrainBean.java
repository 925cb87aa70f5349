/*
 * Immutable pairing of the tiem string with a list of CalulatorDataBean rows. The list is kept by
 * reference, so later changes to the caller's list show through getDataBeen.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.util.List;

public class CalulatorTrainBean {
    private String tiem;
    private List<CalulatorDataBean> dataBeen;

    public CalulatorTrainBean(String tiem, List<CalulatorDataBean> dataBeen) {
        this.tiem = tiem;
        this.dataBeen = dataBeen;
    }

    public String getTiem() {
        return tiem;
    }

    public List<CalulatorDataBean> getDataBeen() {
        return dataBeen;
    }
}
