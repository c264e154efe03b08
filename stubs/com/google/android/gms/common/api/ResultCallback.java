package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ResultCallback: plain replacement so the app's code runs; not the
 * real library. Receives the result of a PendingResult.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
