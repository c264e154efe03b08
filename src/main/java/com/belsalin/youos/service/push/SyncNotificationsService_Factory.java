/*
 * Supplies SyncNotificationsService instances. Every get() calls both providers and constructs a
 * new service, so reusing one instance depends on whatever holds this factory caching its result.
 */
package com.belsalin.youos.service.push;

import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ProfileService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncNotificationsService_Factory implements Factory<SyncNotificationsService> {
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<ProfileService> profileServiceProvider;

  /**
   * Providers are checked only when assertions are enabled; a null provider otherwise surfaces as
   * a NullPointerException on the first get().
   */
  public SyncNotificationsService_Factory(Provider<ApiClient<YouosApi>> clientProvider, Provider<ProfileService> profileServiceProvider) {  
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public SyncNotificationsService get() {  
    return new SyncNotificationsService(clientProvider.get(), profileServiceProvider.get());
  }

  public static Factory<SyncNotificationsService> create(Provider<ApiClient<YouosApi>> clientProvider, Provider<ProfileService> profileServiceProvider) {  
      return new SyncNotificationsService_Factory(clientProvider, profileServiceProvider);
  }
}
