/*
 * Implements Dagger's MembersInjector for ConfirmNumberLegacyLoginFragment, holding one Provider
 * per @Inject field. On injectMembers it calls each provider's get() once and writes the result
 * straight into the fragment's fields. Those fields have no access modifier, so this class has to
 * stay in the same package as the fragment. The static inject methods each set a single field from
 * a given provider without needing an injector instance.
 */
package com.belsalin.youos.ui.login;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmNumberLegacyLoginFragment_MembersInjector implements MembersInjector<ConfirmNumberLegacyLoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ApiClient<YouosApi>> superServerApiProvider;

  private final Provider<Endpoint> superServerEndpointProvider;

  public ConfirmNumberLegacyLoginFragment_MembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<Bus> busProvider,
      Provider<Database> databaseProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<Endpoint> superServerEndpointProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and throws a NullPointerException later, when get() is called on it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert superServerApiProvider != null;
    this.superServerApiProvider = superServerApiProvider;
    assert superServerEndpointProvider != null;
    this.superServerEndpointProvider = superServerEndpointProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ConfirmNumberLegacyLoginFragment> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<Bus> busProvider,
      Provider<Database> databaseProvider,
      Provider<ApiClient<YouosApi>> superServerApiProvider,
      Provider<Endpoint> superServerEndpointProvider) {  
      return new ConfirmNumberLegacyLoginFragment_MembersInjector(presenterProvider, busProvider, databaseProvider, superServerApiProvider, superServerEndpointProvider);
  }

  @Override
  public void injectMembers(ConfirmNumberLegacyLoginFragment instance) {  
    // A null fragment is rejected up front with a descriptive NullPointerException, before any
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() returns a new or a shared object depends on the provider's binding, which this
    // class does not decide.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
    instance.database = databaseProvider.get();
    instance.superServerApi = superServerApiProvider.get();
    instance.superServerEndpoint = superServerEndpointProvider.get();
  }

  /**
   * Sets only presenter; the other four fields are left as they are.
   */
  public static void injectPresenter(ConfirmNumberLegacyLoginFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(ConfirmNumberLegacyLoginFragment instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }

  public static void injectDatabase(ConfirmNumberLegacyLoginFragment instance, Provider<Database> databaseProvider) {
    instance.database = databaseProvider.get();
  }

  public static void injectSuperServerApi(ConfirmNumberLegacyLoginFragment instance, Provider<ApiClient<YouosApi>> superServerApiProvider) {
    instance.superServerApi = superServerApiProvider.get();
  }

  public static void injectSuperServerEndpoint(ConfirmNumberLegacyLoginFragment instance, Provider<Endpoint> superServerEndpointProvider) {
    instance.superServerEndpoint = superServerEndpointProvider.get();
  }
}
