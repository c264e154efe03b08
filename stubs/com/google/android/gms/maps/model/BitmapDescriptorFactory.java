package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' BitmapDescriptorFactory: plain replacement so the app's code runs;
 * not the real library.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
