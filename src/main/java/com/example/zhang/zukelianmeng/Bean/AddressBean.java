/*
 * Immutable pair of a city string and a code string. It is Serializable, so it can be passed as an
 * Intent extra or in a Bundle.
 */
package com.example.zhang.zukelianmeng.Bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String city;
    private String code;

    public AddressBean(String city, String code) {
        this.city = city;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }
}
