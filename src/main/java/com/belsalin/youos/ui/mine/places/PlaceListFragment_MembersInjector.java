/*
 * Fills the fragment's three injected fields: presenter, session and busProvider, each taken from
 * its own Provider. injectMembers sets all three at once, and the static inject methods set one
 * field each.
 */
package com.belsalin.youos.ui.mine.places;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceListFragment_MembersInjector
    implements MembersInjector<PlaceListFragment> {
  private final Provider<PlaceListPresenter> presenterProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<BusProvider> busProvider;

  public PlaceListFragment_MembersInjector(
      Provider<PlaceListPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<BusProvider> busProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PlaceListFragment> create(
      Provider<PlaceListPresenter> presenterProvider,
      Provider<Session> sessionProvider,
      Provider<BusProvider> busProvider) {
    return new PlaceListFragment_MembersInjector(presenterProvider, sessionProvider, busProvider);
  }

  @Override
  public void injectMembers(PlaceListFragment instance) {
    // A null fragment fails right away, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection; whether that yields a shared or a new
    // object depends on the provider.
    instance.presenter = presenterProvider.get();
    instance.session = sessionProvider.get();
    instance.busProvider = busProvider.get();
  }

  public static void injectPresenter(
      PlaceListFragment instance, Provider<PlaceListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSession(
      PlaceListFragment instance, Provider<Session> sessionProvider) {
    instance.session = sessionProvider.get();
  }

  public static void injectBusProvider(
      PlaceListFragment instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
