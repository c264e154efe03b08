package com.google.android.gms.maps;

/**
 * Stand-in for Play services' OnMapReadyCallback: plain replacement so the app's code runs; not
 * the real library.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
