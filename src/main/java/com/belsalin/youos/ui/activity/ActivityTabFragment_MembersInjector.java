/*
 * Fills the two injected fields of ActivityTabFragment from Dagger providers: injectMembers sets
 * both, and the static helpers set one each. Every assignment asks its provider anew, so what the
 * fragment receives depends on how that provider is scoped.
 */
package com.belsalin.youos.ui.activity;

import com.belsalin.youos.service.push.SyncNotificationsService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTabFragment_MembersInjector implements MembersInjector<ActivityTabFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SyncNotificationsService> syncNotificationsServiceProvider;

  public ActivityTabFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<SyncNotificationsService> syncNotificationsServiceProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException at injection time.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert syncNotificationsServiceProvider != null;
    this.syncNotificationsServiceProvider = syncNotificationsServiceProvider;
  }

  public static MembersInjector<ActivityTabFragment> create(
      Provider<Bus> busProvider,
      Provider<SyncNotificationsService> syncNotificationsServiceProvider) {
    return new ActivityTabFragment_MembersInjector(busProvider, syncNotificationsServiceProvider);
  }

  @Override
  public void injectMembers(ActivityTabFragment instance) {
    // A null target fails with a clear message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.syncNotificationsService = syncNotificationsServiceProvider.get();
  }

  /**
   * Sets a single field without needing an injector instance.
   */
  public static void injectBus(ActivityTabFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectSyncNotificationsService(
      ActivityTabFragment instance,
      Provider<SyncNotificationsService> syncNotificationsServiceProvider) {
    instance.syncNotificationsService = syncNotificationsServiceProvider.get();
  }
}
