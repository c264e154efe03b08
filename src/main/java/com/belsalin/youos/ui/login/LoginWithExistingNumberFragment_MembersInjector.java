/*
 * Fills a LoginWithExistingNumberFragment's locationService, presenter and bus fields from three
 * providers passed in at construction. injectMembers sets all three fields in a single pass,
 * calling get() once per field. Each static inject method sets one field from a provider the
 * caller supplies.
 */
package com.belsalin.youos.ui.login;

import com.belsalin.youos.service.LocationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithExistingNumberFragment_MembersInjector implements MembersInjector<LoginWithExistingNumberFragment> {
  private final Provider<LocationService> locationServiceProvider;
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<Bus> busProvider;

  /**
   * These asserts run only when assertions are enabled. Otherwise a null provider is stored and
   * fails later, at its first get().
   */
  public LoginWithExistingNumberFragment_MembersInjector(Provider<LocationService> locationServiceProvider, Provider<LoginPresenter> presenterProvider, Provider<Bus> busProvider) {  
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LoginWithExistingNumberFragment> create(Provider<LocationService> locationServiceProvider, Provider<LoginPresenter> presenterProvider, Provider<Bus> busProvider) {
    return new LoginWithExistingNumberFragment_MembersInjector(locationServiceProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(LoginWithExistingNumberFragment instance) {
    // The instance is rejected before any provider is touched, so a null target never triggers
    // provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls every get() again. Whether the fragment receives a shared or a fresh
    // object depends on the provider.
    instance.locationService = locationServiceProvider.get();
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check for null, so a null instance fails with a
   * plain NullPointerException on the field write.
   */
  public static void injectLocationService(LoginWithExistingNumberFragment instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectPresenter(LoginWithExistingNumberFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(LoginWithExistingNumberFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

}
