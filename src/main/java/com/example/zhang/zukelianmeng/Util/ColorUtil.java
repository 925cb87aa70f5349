package com.example.zhang.zukelianmeng.Util;

import android.graphics.Color;

public class ColorUtil {

    /** Hue 0-360, saturation and brightness 0-1; returns {red, green, blue}, each 0-255. */
    public static int[] hsb2rgb(float hue, float saturation, float brightness) {
        int color = Color.HSVToColor(new float[]{hue, saturation, brightness});
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
