/*
 * Plain stand-in for AMap's Marker (com.amap.api.maps.model), not the real SDK: a position on
 * the map's marker list.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final LatLng position;

    public Marker(List<Marker> owner, LatLng position) {
        this.owner = owner;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        owner.remove(this);
    }
}
