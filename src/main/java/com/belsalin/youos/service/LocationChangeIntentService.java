package com.belsalin.youos.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.belsalin.youos.YouOSApplication;

import javax.inject.Inject;

/**
 * Receives the location updates that LocationService requests with the PendingIntent built from
 * newIntent, and hands each fix to LocationService, which filters it, stores it and sends it to
 * the server (PUT /v1.0/position).
 */
public class LocationChangeIntentService extends IntentService {

    private static final String TAG = "LocationChangeService";

    @Inject
    LocationService locationService;

    public LocationChangeIntentService() {
        super(TAG);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, LocationChangeIntentService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YouOSApplication.getAppComponent(this).inject(this);
    }

    /**
     * The fix arrives under LocationManager.KEY_LOCATION_CHANGED. An intent without one (such as a
     * provider being switched on or off) gives null, which LocationService ignores.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
            locationService.onLocationChanged(location);
        }
    }
}
