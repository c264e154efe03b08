/*
 * Builds a discover data presenter from nine injected sources: a members injector and eight
 * providers. The providers are stored at construction. On every get() call they each supply one
 * constructor argument, and then the members injector fills the new instance's injected fields
 * before it is returned. The static create method wraps the constructor so callers can obtain the
 * factory through its Factory interface.
 */
package com.belsalin.youos.ui.discover;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiscoverDataPresenter_Factory implements Factory<DiscoverDataPresenter> {
  /**
   * Applied after construction to fill the presenter's injected fields; it is kept apart from the
   * constructor arguments.
   */
  private final MembersInjector<DiscoverDataPresenter> discoverDataPresenterMembersInjector;

  /**
   * Each provider below supplies one constructor argument, passed in the order the presenter
   * constructor expects.
   */
  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public DiscoverDataPresenter_Factory(
      MembersInjector<DiscoverDataPresenter> discoverDataPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // These null checks only run when JVM assertions are enabled; with them disabled, a null
    // provider is stored and only fails when get() dereferences it.
    assert discoverDataPresenterMembersInjector != null;
    this.discoverDataPresenterMembersInjector = discoverDataPresenterMembersInjector;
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
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public DiscoverDataPresenter get() {
    // Each call creates a new presenter, calling every provider's get() once, so whether
    // dependencies are shared between presenters depends on how each provider is scoped.
    // MembersInjectors.injectMembers runs the injector on the instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(discoverDataPresenterMembersInjector, new DiscoverDataPresenter(applicationProvider.get(), errorHandlerProvider.get(), clientProvider.get(), sessionProvider.get(), loginServiceProvider.get(), stageServiceProvider.get(), databaseProvider.get(), profileServiceProvider.get()));
  }

  public static Factory<DiscoverDataPresenter> create(
      MembersInjector<DiscoverDataPresenter> discoverDataPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // Does the same as the constructor, but returns the result typed as the Factory interface.
    return new DiscoverDataPresenter_Factory(discoverDataPresenterMembersInjector, applicationProvider, errorHandlerProvider, clientProvider, sessionProvider, loginServiceProvider, stageServiceProvider, databaseProvider, profileServiceProvider);
  }
}
