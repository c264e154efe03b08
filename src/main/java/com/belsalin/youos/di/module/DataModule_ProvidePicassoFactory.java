/*
 * A Dagger Factory that produces a Picasso instance by passing the application from
 * applicationProvider to DataModule.providePicasso and rejecting a null result.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Does no caching itself. Every get() calls providePicasso again, which builds a new Picasso.
 */
public final class DataModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final DataModule module;
  /**
   * Asked on every get(), as each new Picasso needs the application.
   */
  private final Provider<YouOSApplication> applicationProvider;

  public DataModule_ProvidePicassoFactory(DataModule module, Provider<YouOSApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Picasso get() {
    // The application provider is called before the module; a null Picasso throws a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providePicasso(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory.
   */
  public static Factory<Picasso> create(DataModule module, Provider<YouOSApplication> applicationProvider) {
    return new DataModule_ProvidePicassoFactory(module, applicationProvider);
  }
}
