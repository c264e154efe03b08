/*
 * Supplies ApplicationErrorHandler by taking the application from its provider and passing it to
 * ApplicationModule.providesErrorHander on every get(). The factory keeps no instance, so each
 * call constructs a new handler.
 */
package com.belsalin.youos.di.module;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesErrorHanderFactory
    implements Factory<ApplicationErrorHandler> {
  private final ApplicationModule module;
  /**
   * Read on each get(), so the handler is built with whatever application this provider returns at
   * that moment.
   */
  private final Provider<YouOSApplication> applicationProvider;

  public ApplicationModule_ProvidesErrorHanderFactory(
      ApplicationModule module, Provider<YouOSApplication> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationErrorHandler get() {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesErrorHander(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationErrorHandler> create(
      ApplicationModule module, Provider<YouOSApplication> applicationProvider) {
    return new ApplicationModule_ProvidesErrorHanderFactory(module, applicationProvider);
  }
}
