/*
 * Dagger factory for the main-server API client. Each get() resolves the application, the OkHttp
 * client and the Endpoint, in argument order, then calls providesSuperServerApi. That method reads
 * a protocol resource and calls build() on the new client. Nothing is cached here, so every call
 * produces a separately built client.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesSuperServerApiFactory implements Factory<ApiClient<YouosApi>> {
  private final DataModule module;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Endpoint> superServerEndpointProvider;

  public DataModule_ProvidesSuperServerApiFactory(DataModule module, Provider<YouOSApplication> applicationProvider, Provider<OkHttpClient> clientProvider, Provider<Endpoint> superServerEndpointProvider) {  
    // These asserts run only when assertions are enabled, so null providers are otherwise stored
    // without complaint.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert superServerEndpointProvider != null;
    this.superServerEndpointProvider = superServerEndpointProvider;
  }

  @Override
  public ApiClient<YouosApi> get() {  
    // The Endpoint is resolved on each call, so the URL and port used reflect that provider's
    // current result.
    return Preconditions.checkNotNull(
        module.providesSuperServerApi(applicationProvider.get(), clientProvider.get(), superServerEndpointProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module and the three providers without resolving any of
   * them.
   */
  public static Factory<ApiClient<YouosApi>> create(DataModule module, Provider<YouOSApplication> applicationProvider, Provider<OkHttpClient> clientProvider, Provider<Endpoint> superServerEndpointProvider) {  
    return new DataModule_ProvidesSuperServerApiFactory(module, applicationProvider, clientProvider, superServerEndpointProvider);  
  }
}
