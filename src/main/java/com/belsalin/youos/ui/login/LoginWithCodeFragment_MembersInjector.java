/*
 * Fills the fragment's location service, presenter and bus fields from three providers, fetching a
 * value from each provider at the moment of injection. injectMembers sets all three fields at once
 * and rejects a null fragment with a NullPointerException, while each static inject method sets a
 * single field. The fields must be filled before the fragment's onCreateView, which uses the bus
 * and presenter.
 */
package com.belsalin.youos.ui.login;

import com.belsalin.youos.service.LocationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithCodeFragment_MembersInjector implements MembersInjector<LoginWithCodeFragment> {
  private final Provider<LocationService> locationServiceProvider;

  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  public LoginWithCodeFragment_MembersInjector(
      Provider<LocationService> locationServiceProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<Bus> busProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<LoginWithCodeFragment> create(
      Provider<LocationService> locationServiceProvider,
      Provider<LoginPresenter> presenterProvider,
      Provider<Bus> busProvider) {
    return new LoginWithCodeFragment_MembersInjector(
        locationServiceProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(LoginWithCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers anew, so whether instances are shared depends on how each
    // provider is scoped.
    instance.locationService = locationServiceProvider.get();
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectLocationService(
      LoginWithCodeFragment instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectPresenter(
      LoginWithCodeFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(LoginWithCodeFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
