package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' MarkerOptions: plain replacement so the app's code runs; not the
 * real library. The position of a marker to add; the stand-in map neither draws icons nor drags
 * markers, so icon and draggability are accepted but not kept.
 */
public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
