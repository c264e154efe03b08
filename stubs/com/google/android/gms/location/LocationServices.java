package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' LocationServices: plain replacement so the app's code runs; not the
 * real library. The fused location API hands on to Android's own LocationManager: the last
 * location is the newest last-known fix of the enabled providers; updates for a PendingIntent
 * come from the GPS provider for PRIORITY_HIGH_ACCURACY, otherwise from the network provider, and
 * arrive as the LocationManager delivers them (the Location under
 * LocationManager.KEY_LOCATION_CHANGED). The settings check succeeds when location is on;
 * otherwise its resolution opens the system location settings.
 */
public final class LocationServices {

    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocationProviderApi {

        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
            String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager(client).requestLocationUpdates(provider, request.interval, request.smallestDisplacement, callbackIntent);
        }

        public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
            locationManager(client).removeUpdates(callbackIntent);
        }
    }

    public static class SettingsApi {

        public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
            Status status = locationManager(client).isLocationEnabled()
                    ? new Status(LocationSettingsStatusCodes.SUCCESS)
                    : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            PendingResult<LocationSettingsResult> result = new PendingResult<>();
            result.setResult(new LocationSettingsResult(status));
            return result;
        }
    }
}
