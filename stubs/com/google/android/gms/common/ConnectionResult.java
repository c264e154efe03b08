package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: plain replacement so the app's code runs; not the
 * real library. The error code of a failed connection (the stand-in clients never fail).
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int TIMEOUT = 14;
    public static final int API_UNAVAILABLE = 16;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
