/*
 * Tracks the device position through the Play Services fused location provider and pushes each
 * accepted fix to the database, preferences, analytics and the server. Construction builds and
 * starts connecting a GoogleApiClient. Once it connects, onConnected applies the last known
 * location and registers for updates delivered through a PendingIntent aimed at
 * LocationChangeIntentService. Fixes then enter through onLocationChanged, which filters them by
 * accuracy and moved distance and adapts the polling interval. The injected Position is one object
 * mutated in place and shared with every reader, and listeners learn of changes or failures
 * through bus events; static helpers route permission and settings results back to callers.
 */
package com.belsalin.youos.service;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.events.DevicePositionErrorEvent;
import com.belsalin.youos.model.rest.UpdatePositionRequest;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.tasks.UpdatePositionTask;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.Handler;
import com.belsalin.youos.util.Utilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Singleton
public class LocationService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code of the update PendingIntent; keeping it fixed lets getService with
     * FLAG_UPDATE_CURRENT address the same registration when updates are removed.
     */
    public static final int LOCATION_CHANGE_REQUEST_CODE = 12427;
    /**
     * Request codes that the static onRequestPermissionsResult and onActivityResult match to
     * recognise their own results.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 10;
    public static final int REQUEST_CODE_CHANGE_SETTINGS = 11;

    /**
     * Error codes carried by DevicePositionErrorEvent and onError handlers;
     * getMessageIdByErrorCode turns them into string resources.
     */
    public static final int ERROR_MISSING_LOCATION_PERMISSION = 1;
    public static final int ERROR_SERVICE_MISSING = 2;
    public static final int ERROR_SERVICE_VERSION_UPDATE_REQUIRED = 3;
    public static final int ERROR_LOCATION_UNKOWN = 4;
    public static final int ERROR_UNKOWN = 5;

    private static final String TAG = "LocationService";

    /**
     * A fix whose accuracy radius in metres is at most this is accepted whatever distance it
     * moved.
     */
    private static final float LOCUPD_ACCEPTED_ACCURACY = 50f;

    /**
     * Movement in metres needed to record a new position; also passed as the request's smallest
     * displacement.
     */
    private static final float LOCUPD_MINIMUM_DISTANCE_FOR_POS_CHANGE = 30f;
    /**
     * Intervals are in milliseconds: 60 s start, 30 s fastest, one hour cap. Doubling from 60 s
     * runs 120, 240, 480, 960, 1920, 3840 s, and that last step is clamped to 3600 s.
     */
    private static final int LOCUPD_INITIAL_INTERVAL = 60 * 1000;
    private static final int LOCUPD_FASTEST_INTERVAL = 30 * 1000;
    private static final int LOCUPD_MAX_INTERVAL = 60 * 60 * 1000;

    /**
     * Keys under which savePosition persists lastAccuracy and currentInterval between runs.
     */
    private static final String PREF_LAST_ACCURACY_KEY = "lastAccuracy";
    private static final String PREF_CURRENT_INTERVAL = "currentInterval";

    private final YouOSApplication application;
    private final Database database;
    private final LoginService loginService;

    private Position currentPosition;
    private ApiClient<YouosApi> client;
    private Session session;
    private GoogleApiClient googleApiClient;
    private BusProvider busProvider;

    /**
     * Set each time updates are (re)registered, so the first fix after registering takes a
     * separate path in onLocationChanged.
     */
    private boolean firstUpdate = false;
    /**
     * Set by the public updatePosition(boolean) and cleared once a DevicePositionChangedEvent has
     * been posted, so a requested refresh yields one event.
     */
    private boolean postEventOnNextUpdate = false;
    private boolean nextUpdateWithHighPrecision = false;
    private float lastAccuracy;
    private int currentInterval;
    /**
     * Created on first use and reused, so registering and removing updates use the same
     * PendingIntent.
     */
    private PendingIntent locationChangePendingIntent;

    /**
     * Connecting starts before the stored position is restored; connect() is asynchronous, so its
     * callbacks come later.
     */
    @Inject
    public LocationService(YouOSApplication application, ApiClient<YouosApi> client, Session session,
                           Database database, BusProvider busProvider, Position currentPosition, LoginService loginService) {
        this.application = application;
        this.client = client;
        this.session = session;
        this.database = database;
        this.busProvider = busProvider;
        this.loginService = loginService;
        this.currentPosition = currentPosition;
        initializeGoogleApiClient();
        initializeCurrentPosition();
    }

    /**
     * The service itself receives both connection callbacks, leading to onConnected or
     * onConnectionFailed.
     */
    private synchronized void initializeGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(application)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();
    }

    /**
     * The stored position is copied into the shared Position only when it is set. Missing
     * preferences fall back to accuracy 0 and the initial interval.
     */
    private synchronized void initializeCurrentPosition() {
        Position p = database.getCurrentPosition();
        if (p != null && p.isSet()) {
            currentPosition.setLatitude(p.getLatitude());
            currentPosition.setLongitude(p.getLongitude());
            AnalyticsHelper.updatePosition(currentPosition.getLatitude(), currentPosition.getLongitude());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        lastAccuracy = prefs.getFloat(PREF_LAST_ACCURACY_KEY, 0f);
        currentInterval = prefs.getInt(PREF_CURRENT_INTERVAL, LOCUPD_INITIAL_INTERVAL);
    }

    /**
     * The position goes to the database and the accuracy and polling interval to preferences.
     * apply() writes the preferences asynchronously.
     */
    public void savePosition() {
        // The database gets the shared Position object. apply() writes the preferences
        // asynchronously.
        database.setCurrentPosition(currentPosition);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(PREF_LAST_ACCURACY_KEY, lastAccuracy);
        editor.putInt(PREF_CURRENT_INTERVAL, currentInterval);
        editor.apply();
    }

    public Position getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Stops updates and records the manual coordinates with accuracy 0.
     */
    @Deprecated
    public void setCustomPosition(Double latitude, Double longitude) {
        stopListenForLocationUpdates();
        database.setAutomaticPositioningEnabled(false);
        updatePosition(latitude, longitude, 0f);
    }

    /**
     * Records the fix in the shared Position, analytics and storage. With a valid session it sends
     * it to the server and posts the changed event only after a successful reply; otherwise it
     * posts the event at once.
     */
    private void updatePosition(Double latitude, Double longitude, float accuracy) {
        currentPosition.setLatitude(latitude);
        currentPosition.setLongitude(longitude);
        AnalyticsHelper.updatePosition(latitude, longitude);
        lastAccuracy = accuracy;
        savePosition();

        if (session.isValid()) {
            final UpdatePositionRequest request = new UpdatePositionRequest();
            request.setSessionKey(session.getSessionKey());
            request.setDeviceId(session.getDeviceId());
            request.setLocationId(session.getDevicePlaceId());
            request.setPosition(currentPosition);

            Observable<Response> responseObservable = loginService.repeatOnSessionError(
                    () -> client.getApi().updatePosition(request));

            // Callbacks run on the main thread, whichever thread the request completes on.
            responseObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> {
                                if (busProvider != null) {
                                    busProvider.postOnMain(new DevicePositionChangedEvent(currentPosition));
                                }
                            },
                            throwable -> {
                                // Server update failed: hand the position to a background task instead
                                UpdatePositionTask task = new UpdatePositionTask();
                                // On failure the same position and device place id go to an
                                // UpdatePositionTask run with the application and database.
                                task.setPosition(currentPosition);
                                task.setLocationId(session.getDevicePlaceId());
                                task.run(application, database);
                            });

        } else {
            busProvider.postOnMain(new DevicePositionChangedEvent(currentPosition));
        }

        // Cleared so onLocationChanged does not post a second event for the same request.
        postEventOnNextUpdate = false;
    }

    /**
     * isAutomaticPositioningEnabled always returns true, so the else branch is the one taken.
     * While the client is still connecting, the flags set here wait for onConnected.
     */
    public void updatePosition(boolean highPrecision) {
        if (!isAutomaticPositioningEnabled()) {
            busProvider.postOnMain(new DevicePositionChangedEvent(currentPosition));
        } else {
            postEventOnNextUpdate = true;
            nextUpdateWithHighPrecision = highPrecision;
            if (googleApiClient.isConnected()) {
                // Calling onConnected directly reuses its last-location path instead of
                // reconnecting.
                onConnected(null);
            } else if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        }
    }

    /**
     * Does not post the event itself; the private updatePosition does that when a last location
     * exists, otherwise the next fix in onLocationChanged does.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (!isAutomaticPositioningEnabled()) {
            Log.w(TAG, "GoogleApiClient connected, but automatic positioning is disabled. Position will not be changed.");
        } else {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation == null) {
                Log.w(TAG, "GoogleApiClient connected, but last-location is unknown. Listening for location updates...");
                // With no known location, the interval resets and high accuracy is forced so a
                // first fix arrives soon.
                currentInterval = LOCUPD_INITIAL_INTERVAL;
                nextUpdateWithHighPrecision = true;
                listenForLocationUpdates();
            } else {
                Log.i(TAG, "GoogleApiClient connected, last-location: " + lastLocation.toString());
                updatePosition(lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy());
                listenForLocationUpdates();
            }
        }
    }

    /**
     * Builds the request from currentInterval and the precision flag; when disconnected it only
     * starts connecting, and onConnected registers later.
     */
    private void listenForLocationUpdates() {
        if (googleApiClient.isConnected()) {
            LocationRequest request = new LocationRequest();
            request.setInterval(currentInterval);
            request.setFastestInterval(LOCUPD_FASTEST_INTERVAL);
            request.setSmallestDisplacement(LOCUPD_MINIMUM_DISTANCE_FOR_POS_CHANGE);
            if (nextUpdateWithHighPrecision) {
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            } else {
                request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            }
            firstUpdate = true;
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, getLocationChangePendingIntent());
        } else if (!googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    private void stopListenForLocationUpdates() {
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, getLocationChangePendingIntent());
        }
    }

    /**
     * Feeds a synthetic fix with a 10000 m radius. If a position is set, dist is 0, which is
     * neither ≤ 50 nor above 10000, so the fix is dropped and only a pending event is posted. If
     * none is set, dist is 10001, the fix passes, and the fallback coordinates become the
     * position.
     */
    public void triggerPositionUpdateUpfront() {
        Location loc = new Location("default");
        if (currentPosition.isSet()) {
            loc.setLatitude(currentPosition.getLatitude());
            loc.setLongitude(currentPosition.getLongitude());
        } else {
            loc.setLatitude(50.082d);
            loc.setLongitude(8.242d);
        }
        loc.setAccuracy(10000f);
        onLocationChanged(loc);
    }

    /**
     * A null location does nothing, not even posting a pending event.
     */
    public void onLocationChanged(@Nullable Location location) {
        if (location != null) {
            double dist;
            if (currentPosition.isSet()) {
                dist = Utilities.computeDistance(
                        currentPosition,
                        new Position(location.getLatitude(), location.getLongitude()));
            } else {
                // With no position yet, dist is set just above the accuracy so the dist > accuracy
                // test always passes.
                dist = location.getAccuracy() + 1f;
            }

            // A coarse fix still counts when its movement exceeds its uncertainty: accuracy 80 m
            // with 100 m moved is accepted, with 60 m moved it is dropped.
            if (location.getAccuracy() <= LOCUPD_ACCEPTED_ACCURACY
                    || dist > location.getAccuracy()) {
                // A real move resets polling to 60 s and re-registers with balanced priority.
                if (dist >= LOCUPD_MINIMUM_DISTANCE_FOR_POS_CHANGE) {
                    Log.d(TAG, "Received location update with moved distance of " + dist + "m and " + location.getAccuracy() + "m accuracy.");
                    currentInterval = LOCUPD_INITIAL_INTERVAL;
                    updatePosition(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                    nextUpdateWithHighPrecision = false;
                    stopListenForLocationUpdates();
                    listenForLocationUpdates();
                } else if (!firstUpdate) {
                    Log.d(TAG, "Ignored location update, because moved distance of " + dist + "m is too low.");
                    currentInterval = Math.min(currentInterval * 2, LOCUPD_MAX_INTERVAL);
                    savePosition();
                    nextUpdateWithHighPrecision = false;
                    stopListenForLocationUpdates();
                    listenForLocationUpdates();
                } else {
                    firstUpdate = false;
                    if (nextUpdateWithHighPrecision) {
                        nextUpdateWithHighPrecision = false;
                        updatePosition(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                        stopListenForLocationUpdates();
                        listenForLocationUpdates();
                    }
                }
            } else {
                Log.d(TAG, "Ignored location update, because accuracy " + location.getAccuracy() + "m is too low.");
            }

            // The private updatePosition clears the flag, so this posts only when no accepted fix
            // already triggered an event.
            if (postEventOnNextUpdate) {
                postEventOnNextUpdate = false;
                busProvider.postOnMain(new DevicePositionChangedEvent(currentPosition));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Deprecated
    public void enableAutomaticPositioning() {
        currentPosition.reset();
        database.setAutomaticPositioningEnabled(true);
    }

    @Deprecated
    public boolean isAutomaticPositioningEnabled() {
        return true;
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead of
     * creating a second one.
     */
    private PendingIntent getLocationChangePendingIntent() {
        if (locationChangePendingIntent != null) {
            return locationChangePendingIntent;
        } else {
            Intent intent = LocationChangeIntentService.newIntent(application);
            locationChangePendingIntent = PendingIntent.getService(application, LOCATION_CHANGE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return locationChangePendingIntent;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w(TAG, "GoogleApiClient connection failed.");

        int errorCode;

        // Several unavailable-service states all map to ERROR_SERVICE_MISSING; every other code
        // becomes ERROR_UNKOWN.
        switch (connectionResult.getErrorCode()) {
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.TIMEOUT:
            case ConnectionResult.API_UNAVAILABLE:
                errorCode = LocationService.ERROR_SERVICE_MISSING;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                errorCode = LocationService.ERROR_SERVICE_VERSION_UPDATE_REQUIRED;
                break;
            default:
                errorCode = LocationService.ERROR_UNKOWN;
                break;
        }
        busProvider.postOnMain(new DevicePositionErrorEvent(errorCode));
    }

    /**
     * Returns without calling either callback when the fragment has no activity, when permission
     * must first be requested, or when the client is not connected. A SecurityException reports an
     * error and execution still continues to the settings check.
     */
    public void checkLocationPermissions(AbstractFragment fragment, Runnable onSuccess, Handler<Integer> onError) {
        try {
            if (fragment.getActivity() == null) {
                return;
            }

            if (ActivityCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The outcome arrives in the fragment's permission callback, matched by
                // REQUEST_CODE_LOCATION_PERMISSION.
                fragment.requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_PERMISSION);
                return;
            }
        } catch (SecurityException e) {
            onError.handle(ERROR_MISSING_LOCATION_PERMISSION);
        }

        if (googleApiClient.isConnected()) {
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(LOCUPD_INITIAL_INTERVAL);
            locationRequest.setFastestInterval(LOCUPD_FASTEST_INTERVAL);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            // Status codes other than the three handled invoke neither callback.
            result.setResultCallback(locationSettingsResult -> {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        onSuccess.run();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // The user's choice arrives in the activity's onActivityResult
                                // with REQUEST_CODE_CHANGE_SETTINGS.
                                status.startResolutionForResult(fragment.getActivity(), REQUEST_CODE_CHANGE_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                onError.handle(ERROR_SERVICE_MISSING);
                            }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        onError.handle(ERROR_MISSING_LOCATION_PERMISSION);
                        break;
                }
            });
        }
    }

    /**
     * Other request codes are ignored; success needs exactly one result, and it must be granted.
     */
    public static void onRequestPermissionsResult(final int requestCode, final int[] grantResults,
                                                  final Runnable onSuccess,
                                                  final Handler<Integer> onError) {
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onSuccess.run();
            } else {
                onError.handle(LocationService.ERROR_MISSING_LOCATION_PERMISSION);
            }
        }
    }

    /**
     * Returns true only when it handled a settings result: OK runs onSuccess, canceled reports
     * missing permission; anything else returns false.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Runnable onSuccess, Handler<Integer> onError) {
        switch (requestCode) {
            case LocationService.REQUEST_CODE_CHANGE_SETTINGS:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        onSuccess.run();
                        return true;
                    case Activity.RESULT_CANCELED:
                        onError.handle(ERROR_MISSING_LOCATION_PERMISSION);
                        return true;
                }

                return false;
        }

        return false;
    }

    /**
     * Unlisted codes fall back to the generic unknown-error message.
     */
    public static int getMessageIdByErrorCode(int errorCode) {
        switch (errorCode) {
            case LocationService.ERROR_MISSING_LOCATION_PERMISSION:
                return R.string.location_error_missing_location_permission;
            case LocationService.ERROR_SERVICE_MISSING:
                return R.string.location_error_service_missing;
            case LocationService.ERROR_SERVICE_VERSION_UPDATE_REQUIRED:
                return R.string.location_error_service_version_update_required;
            case LocationService.ERROR_LOCATION_UNKOWN:
                return R.string.location_error_location_unknown;
            default:
                return R.string.location_error_unknown;
        }
    }
}
