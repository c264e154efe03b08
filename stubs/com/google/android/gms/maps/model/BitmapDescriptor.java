package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' BitmapDescriptor: plain replacement so the app's code runs; not the
 * real library. Names the drawable of a marker icon.
 */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
