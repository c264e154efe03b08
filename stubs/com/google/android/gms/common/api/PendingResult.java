package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play services' PendingResult: plain replacement so the app's code runs; not the
 * real library. The stand-in APIs set the result when their look-up is done; the callback gets
 * it on the main thread, as with the real one.
 */
public class PendingResult<R> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private R result;
    private ResultCallback<? super R> callback;

    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        deliver();
    }

    public synchronized void setResult(R result) {
        this.result = result;
        deliver();
    }

    private void deliver() {
        if (result != null && callback != null) {
            final R r = result;
            final ResultCallback<? super R> c = callback;
            callback = null;
            handler.post(() -> c.onResult(r));
        }
    }
}
