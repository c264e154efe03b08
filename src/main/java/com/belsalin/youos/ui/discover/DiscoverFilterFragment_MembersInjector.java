/*
 * Fills the six injected fields of a DiscoverFilterFragment from Dagger Providers. The
 * constructor, or create, stores one Provider per dependency. injectMembers then calls get() on
 * each Provider and assigns the result straight to the matching fragment field, so the fragment
 * must already exist and those fields must be reachable from this package. Each static inject
 * method does the same for a single field, letting a caller set one dependency without touching
 * the others.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.UserReactionsService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFilterFragment_MembersInjector implements MembersInjector<DiscoverFilterFragment> {
  private final Provider<Session> sessionProvider;
  private final Provider<Bus> busProvider;
  private final Provider<DiscoverItemPresenter> itemPresenterProvider;
  private final Provider<DiscoverDataPresenter> dataPresenterProvider;
  private final Provider<UserReactionsService> userReactionsServiceProvider;
  private final Provider<LocationService> locationServiceProvider;

  /**
   * Each assert rejects a null Provider only when the JVM runs with assertions enabled; with them
   * off, a null Provider is stored and surfaces as a NullPointerException on the first
   * injectMembers call.
   */
  public DiscoverFilterFragment_MembersInjector(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert itemPresenterProvider != null;
    this.itemPresenterProvider = itemPresenterProvider;
    assert dataPresenterProvider != null;
    this.dataPresenterProvider = dataPresenterProvider;
    assert userReactionsServiceProvider != null;
    this.userReactionsServiceProvider = userReactionsServiceProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  /**
   * Static factory that only forwards to the constructor and adds no checks or caching of its own.
   */
  public static MembersInjector<DiscoverFilterFragment> create(Provider<Session> sessionProvider, Provider<Bus> busProvider, Provider<DiscoverItemPresenter> itemPresenterProvider, Provider<DiscoverDataPresenter> dataPresenterProvider, Provider<UserReactionsService> userReactionsServiceProvider, Provider<LocationService> locationServiceProvider) {  
      return new DiscoverFilterFragment_MembersInjector(sessionProvider, busProvider, itemPresenterProvider, dataPresenterProvider, userReactionsServiceProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(DiscoverFilterFragment instance) {  
    // A null fragment fails fast with an explicit NullPointerException before any Provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time. Whether the fragment shares its Session, Bus or
    // presenters with other objects therefore depends on how each Provider was bound, not on this
    // class.
    instance.session = sessionProvider.get();
    instance.bus = busProvider.get();
    instance.itemPresenter = itemPresenterProvider.get();
    instance.dataPresenter = dataPresenterProvider.get();
    instance.userReactionsService = userReactionsServiceProvider.get();
    instance.locationService = locationServiceProvider.get();
  }

  /**
   * Sets only the session field. Unlike injectMembers there is no null check, so a null instance
   * throws when the field is written, after the Provider has already been called.
   */
  public static void injectSession(DiscoverFilterFragment instance, Provider<Session> sessionProvider) {  
    instance.session = sessionProvider.get();
  }

  public static void injectBus(DiscoverFilterFragment instance, Provider<Bus> busProvider) {  
    instance.bus = busProvider.get();
  }

  public static void injectItemPresenter(DiscoverFilterFragment instance, Provider<DiscoverItemPresenter> itemPresenterProvider) {  
    instance.itemPresenter = itemPresenterProvider.get();
  }

  public static void injectDataPresenter(DiscoverFilterFragment instance, Provider<DiscoverDataPresenter> dataPresenterProvider) {  
    instance.dataPresenter = dataPresenterProvider.get();
  }

  public static void injectUserReactionsService(DiscoverFilterFragment instance, Provider<UserReactionsService> userReactionsServiceProvider) {  
    instance.userReactionsService = userReactionsServiceProvider.get();
  }

  public static void injectLocationService(DiscoverFilterFragment instance, Provider<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }
}
