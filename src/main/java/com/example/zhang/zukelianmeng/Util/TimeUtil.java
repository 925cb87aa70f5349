package com.example.zhang.zukelianmeng.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * The server's time text (seconds since the epoch) as a date like "2018年05月21日", in the
     * device time zone, as the screens that convert it themselves show it.
     */
    public static String timess(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(new Date(Long.parseLong(time) * 1000L));
    }
}
