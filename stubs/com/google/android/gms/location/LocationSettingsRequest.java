package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsRequest: plain replacement so the app's code runs;
 * not the real library. The settings check only asks whether location is on, so the requests are
 * not kept.
 */
public class LocationSettingsRequest {

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
