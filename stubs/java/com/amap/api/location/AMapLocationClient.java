/*
 * Plain stand-in for AMap's AMapLocationClient (com.amap.api.location), not the real SDK. After
 * startLocation it reports, on the main looper, the position in the system property
 * zukelianmeng.location ("city,district,latitude,longitude", for example
 * "青岛市,市南区,36.07,120.38"); when the property is unset it reports a failed location
 * (error code 1, empty city and district).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        AMapLocation location = new AMapLocation("stand-in");
        String setting = System.getProperty("zukelianmeng.location");
        if (setting == null || setting.isEmpty()) {
            location.errorCode = 1;
        } else {
            String[] parts = setting.split(",");
            location.city = parts[0].trim();
            location.district = parts[1].trim();
            location.setLatitude(Double.parseDouble(parts[2].trim()));
            location.setLongitude(Double.parseDouble(parts[3].trim()));
        }
        AMapLocationListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> target.onLocationChanged(location));
    }
}
