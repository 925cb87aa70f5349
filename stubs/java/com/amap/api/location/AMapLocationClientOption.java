/*
 * Plain stand-in for AMap's AMapLocationClientOption (com.amap.api.location), not the real SDK:
 * the stand-in client reports one position per startLocation whatever the options say.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
