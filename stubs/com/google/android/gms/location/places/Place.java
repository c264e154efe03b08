package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' Place: plain replacement so the app's code runs; not the real
 * library. A place found by id.
 */
public interface Place {
    LatLng getLatLng();
}
