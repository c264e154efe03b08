/*
 * Fills AroundMeTabFragment's bus field from a Provider, either through an instance made by create
 * and then injectMembers, or through the static injectBus.
 */
package com.belsalin.youos.ui.discover;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AroundMeTabFragment_MembersInjector implements MembersInjector<AroundMeTabFragment> {
  private final Provider<Bus> busProvider;

  public AroundMeTabFragment_MembersInjector(Provider<Bus> busProvider) {  
    // The assert only takes effect when JVM assertions are enabled.
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<AroundMeTabFragment> create(Provider<Bus> busProvider) {  
      return new AroundMeTabFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(AroundMeTabFragment instance) {  
    // A null target fails with NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so the scope bound to Bus decides whether instances are
    // shared.
    instance.bus = busProvider.get();
  }

  public static void injectBus(AroundMeTabFragment instance,
      Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
