/*
 * A Dagger Factory that produces an OkHttpClient by passing the application from
 * applicationProvider to DataModule.provideOkHttpClient and rejecting a null result.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Does no caching itself. Every get() calls provideOkHttpClient again, which builds a new client.
 */
public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final DataModule module;
  /**
   * Resolved on every get(), so the application is looked up each time a client is built.
   */
  private final Provider<YouOSApplication> applicationProvider;

  public DataModule_ProvideOkHttpClientFactory(DataModule module, Provider<YouOSApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // The application is fetched first, then the module builds the client; a null client throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory.
   */
  public static Factory<OkHttpClient> create(DataModule module, Provider<YouOSApplication> applicationProvider) {
    return new DataModule_ProvideOkHttpClientFactory(module, applicationProvider);
  }
}
