/*
 * Dagger factory whose get() builds a new BusProvider around the Bus its provider returns on each
 * call; create is a static shorthand for the constructor.
 */
package com.belsalin.youos.util;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusProvider_Factory implements Factory<BusProvider> {
  private final Provider<Bus> busProvider;

  public BusProvider_Factory(Provider<Bus> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public BusProvider get() {
    return new BusProvider(busProvider.get());
  }

  public static Factory<BusProvider> create(Provider<Bus> busProvider) {
    return new BusProvider_Factory(busProvider);
  }
}
