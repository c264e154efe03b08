package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Play services' Status: plain replacement so the app's code runs; not the real
 * library. A status code (0 = success, 13 = error) and, where the user can fix the cause, the
 * activity intent that lets them do it.
 */
public class Status {

    public static final int SUCCESS = 0;
    public static final int ERROR = 13;

    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }

    /**
     * Starts the resolution for a result with requestCode; does nothing without one.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startActivityForResult(resolution, requestCode);
        }
    }
}
