package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' LocationSettingsResult: plain replacement so the app's code runs;
 * not the real library. The status of a location settings check.
 */
public class LocationSettingsResult {

    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
