/*
 * Builds RegisterActivityPresenter instances for Dagger. get() pulls one value from each of nine
 * providers and passes them to the presenter's constructor in a fixed order. It then runs the
 * members injector on the new object before returning it. The static create method only forwards
 * its arguments to the constructor, so both entry points take the same parameters in the same
 * order. Providers are stored rather than values, so every get() call asks each provider again,
 * and whether instances are shared depends on how those providers are scoped.
 */
package com.belsalin.youos.ui.register;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.util.InstallationId;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegisterActivityPresenter_Factory implements Factory<RegisterActivityPresenter> {
  /**
   * Runs after the constructor on every object returned by get(), so whatever it injects sees a
   * fully built presenter.
   */
  private final MembersInjector<RegisterActivityPresenter>
      registerActivityPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<InstallationId> installationIdProvider;

  public RegisterActivityPresenter_Factory(
      MembersInjector<RegisterActivityPresenter> registerActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<InstallationId> installationIdProvider) {
    // These asserts only take effect when the JVM has assertions enabled. Otherwise a null
    // argument is stored as is and fails with a NullPointerException at the first get() that uses
    // it.
    assert registerActivityPresenterMembersInjector != null;
    this.registerActivityPresenterMembersInjector = registerActivityPresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
    assert installationIdProvider != null;
    this.installationIdProvider = installationIdProvider;
  }

  @Override
  public RegisterActivityPresenter get() {
    // The argument order follows the presenter's constructor: application, error handler, API
    // client, session, login service, stage service, database, location service, installation id.
    // Each provider is called exactly once per get(), and the result of injectMembers is what the
    // caller receives.
    return MembersInjectors.injectMembers(
        registerActivityPresenterMembersInjector,
        new RegisterActivityPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get(),
            locationServiceProvider.get(),
            installationIdProvider.get()));
  }

  /**
   * Static equivalent of the constructor; it returns the new instance typed as the Factory
   * interface.
   */
  public static Factory<RegisterActivityPresenter> create(
      MembersInjector<RegisterActivityPresenter> registerActivityPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<InstallationId> installationIdProvider) {
    return new RegisterActivityPresenter_Factory(
        registerActivityPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider,
        locationServiceProvider,
        installationIdProvider);
  }
}
