/*
 * Builds a PlaceListPresenter by passing one value from each of six providers to its constructor,
 * then runs the members injector on the new object before returning it. Each get() call constructs
 * a new presenter, so any reuse has to be arranged outside this class. The static create method
 * only wraps the constructor.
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

public final class PlaceListPresenter_Factory implements Factory<PlaceListPresenter> {
  /**
   * Runs after construction, so field injection always sees a fully built presenter.
   */
  private final MembersInjector<PlaceListPresenter> placeListPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  public PlaceListPresenter_Factory(
      MembersInjector<PlaceListPresenter> placeListPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // Effective only with assertions enabled; a null provider otherwise shows up as a
    // NullPointerException on the first get().
    assert placeListPresenterMembersInjector != null;
    this.placeListPresenterMembersInjector = placeListPresenterMembersInjector;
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
  public PlaceListPresenter get() {
    // Providers are called in constructor-argument order, and the injected instance that comes
    // back is the one returned.
    return MembersInjectors.injectMembers(
        placeListPresenterMembersInjector,
        new PlaceListPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  /**
   * Holds the same providers as the constructor; nothing is resolved until get() is called.
   */
  public static Factory<PlaceListPresenter> create(
      MembersInjector<PlaceListPresenter> placeListPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    return new PlaceListPresenter_Factory(
        placeListPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
