/*
 * Fills LoginFragment's six @Inject fields from providers. injectMembers takes one value from each
 * provider per call and assigns them in declaration order, rejecting a null target with
 * NullPointerException. The static inject methods each set a single field from its provider, and
 * create is a factory that does the same as the constructor.
 */
package com.belsalin.youos.ui.login;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Endpoint> superServerEndpointProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<ApiClient<YouosApi>> superServerApiProvider;

  private final Provider<Bus> busProvider;

  public LoginFragment_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<Endpoint> superServerEndpointProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<Bus> busProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert superServerEndpointProvider != null;
    this.superServerEndpointProvider = superServerEndpointProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert superServerApiProvider != null;
    this.superServerApiProvider = superServerApiProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<Endpoint> superServerEndpointProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<Bus> busProvider) {
    return new LoginFragment_MembersInjector(
        presenterProvider,
        superServerEndpointProvider,
        databaseProvider,
        locationServiceProvider,
        superServerApiProvider,
        busProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Checked explicitly, so a null target fails here whether or not assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() supplies the value at injection time; whether it is a new or shared instance
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
    instance.superServerEndpoint = superServerEndpointProvider.get();
    instance.database = databaseProvider.get();
    instance.locationService = locationServiceProvider.get();
    instance.superServerApi = superServerApiProvider.get();
    instance.bus = busProvider.get();
  }

  /**
   * Sets only the presenter field; the methods below do the same for one field each, leaving the
   * others untouched.
   */
  public static void injectPresenter(
      LoginFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSuperServerEndpoint(
      LoginFragment instance, Provider<Endpoint> superServerEndpointProvider) {
    instance.superServerEndpoint = superServerEndpointProvider.get();
  }

  public static void injectDatabase(LoginFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectLocationService(
      LoginFragment instance, Provider<LocationService> locationServiceProvider) {
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectSuperServerApi(
      LoginFragment instance, Provider<ApiClient<YouosApi>> superServerApiProvider) {
    instance.superServerApi = superServerApiProvider.get();
  }

  public static void injectBus(LoginFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
