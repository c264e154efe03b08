/*
 * Creates SelectLocationPresenter instances for dependency injection. The constructor stores a
 * members injector plus one provider for each presenter constructor argument. get pulls a value
 * from each provider, constructs the presenter with them in constructor order, and passes it to
 * the members injector so any injected fields or methods are filled before it is returned. create
 * is a static shortcut to the constructor.
 */
package com.belsalin.youos.ui.mine.places;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectLocationPresenter_Factory implements Factory<SelectLocationPresenter> {
  /**
   * Runs field and method injection on each newly constructed presenter, covering dependencies the
   * constructor does not take as arguments.
   */
  private final MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  public SelectLocationPresenter_Factory(
      MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails only when get dereferences it.
    assert selectLocationPresenterMembersInjector != null;
    this.selectLocationPresenterMembersInjector = selectLocationPresenterMembersInjector;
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
  }

  @Override
  public SelectLocationPresenter get() {
    return MembersInjectors.injectMembers(
        selectLocationPresenterMembersInjector,
        new SelectLocationPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  /**
   * Returns the factory typed as Factory, so callers depend only on the interface. The arguments
   * go straight to the constructor and pass through the same null checks.
   */
  public static Factory<SelectLocationPresenter> create(
      MembersInjector<SelectLocationPresenter> selectLocationPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    return new SelectLocationPresenter_Factory(
        selectLocationPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
