/*
 * Wraps one Otto Bus; postOnMain delivers an event to subscribers on the Android main thread
 * whichever thread calls it.
 */
package com.belsalin.youos.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BusProvider {

  private final Bus bus;

  private final Handler mainThread = new Handler(Looper.getMainLooper());

  @Inject
  public BusProvider (Bus bus) {
    this.bus = bus;
  }

  public void postOnMain(final Object event) {
    // On the main looper the post happens at once; from any other thread it is queued on the main
    // handler and runs later.
    if(Looper.myLooper() == Looper.getMainLooper()) {
      bus.post(event);
    } else {
      mainThread.post(new Runnable() {
        @Override
        public void run() {
          bus.post(event);
        }
      });
    }
  }

  public Bus getBus() {
    return bus;
  }
}
