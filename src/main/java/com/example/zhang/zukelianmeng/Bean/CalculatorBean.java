/*
 * Immutable holder of three strings: province, city and address. All three are set once in the
 * constructor and only read afterwards.
 */
package com.example.zhang.zukelianmeng.Bean;

public class CalculatorBean {
    private String province;
    private String city;
    private String address;

    public CalculatorBean(String province, String city, String address) {
        this.province = province;
        this.city = city;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
