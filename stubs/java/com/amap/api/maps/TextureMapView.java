/*
 * Plain stand-in for the AMap TextureMapView (com.amap.api.maps), not the real SDK: the same
 * placeholder as MapView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
