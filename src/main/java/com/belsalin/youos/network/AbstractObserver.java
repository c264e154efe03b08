package com.belsalin.youos.network;

import android.util.Log;

import rx.Subscriber;

/**
 * Base of the app's subscribers: every callback does nothing by default, so a subclass overrides
 * only what it needs. Errors are logged here; subclasses call super.onError first.
 */
public abstract class AbstractObserver<T> extends Subscriber<T> {

    private static final String TAG = "AbstractObserver";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, getClass().getName() + " received an error", e);
    }

    @Override
    public void onNext(T t) {
    }
}
