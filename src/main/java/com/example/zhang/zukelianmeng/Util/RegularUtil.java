package com.example.zhang.zukelianmeng.Util;

import java.util.regex.Pattern;

public class RegularUtil {

    /** True for an 11-digit mainland mobile number (1, then 3-9, then nine digits). */
    public static boolean matchPhone(String phone) {
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
