package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' Marker: plain replacement so the app's code runs; not the real
 * library. A marker on the stand-in map; it keeps its position.
 */
public final class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
