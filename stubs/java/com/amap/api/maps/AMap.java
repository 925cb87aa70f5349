/*
 * Plain stand-in for the AMap map controller (com.amap.api.maps), not the real SDK: keeps the
 * markers and the camera position; draws nothing and has no location layer.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10, 0, 0);

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options.getPosition());
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    // No location layer is drawn, so its switch and style change nothing.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** Read by tests. */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Read by tests: the markers not removed. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }
}
