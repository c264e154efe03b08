/*
 * Builds CreateGalleryPresenter instances for Dagger. It keeps one Provider for each constructor
 * argument plus a MembersInjector. Each get() call pulls a value from every provider, constructs
 * the presenter, runs member injection on it, and returns it. The static create method only
 * forwards its arguments to the constructor, exposing the result as the Factory interface.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateGalleryPresenter_Factory implements Factory<CreateGalleryPresenter> {
  /**
   * Applied to each freshly constructed presenter, so any injected fields or methods are filled
   * after the constructor has run.
   */
  private final MembersInjector<CreateGalleryPresenter> createGalleryPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  /**
   * Supplies the Position that the presenter stores and sends with its create requests.
   */
  private final Provider<Position> currentPositionProvider;

  public CreateGalleryPresenter_Factory(
      MembersInjector<CreateGalleryPresenter> createGalleryPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Position> currentPositionProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is accepted
    // here and fails later with a NullPointerException inside get().
    assert createGalleryPresenterMembersInjector != null;
    this.createGalleryPresenterMembersInjector = createGalleryPresenterMembersInjector;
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
    assert currentPositionProvider != null;
    this.currentPositionProvider = currentPositionProvider;
  }

  @Override
  public CreateGalleryPresenter get() {
    // Arguments follow the constructor's parameter order: application, error handler, client,
    // session, login service, stage service, position. Every call asks each provider again, so
    // whether dependencies are shared between presenters depends on how those providers are
    // scoped.
    return MembersInjectors.injectMembers(
        createGalleryPresenterMembersInjector,
        new CreateGalleryPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            currentPositionProvider.get()));
  }

  /**
   * Equivalent to calling the constructor; each argument is passed through unchanged.
   */
  public static Factory<CreateGalleryPresenter> create(
          MembersInjector<CreateGalleryPresenter> createGalleryPresenterMembersInjector,
          Provider<YouOSApplication> applicationProvider,
          Provider<ApplicationErrorHandler> errorHandlerProvider,
          Provider<ApiClient<YouosApi>> clientProvider,
          Provider<Session> sessionProvider,
          Provider<LoginService> loginServiceProvider,
          Provider<StageService> stageServiceProvider,
          Provider<Position> currentPositionProvider) {
    return new CreateGalleryPresenter_Factory(
            createGalleryPresenterMembersInjector,
            applicationProvider,
            errorHandlerProvider,
            clientProvider,
            sessionProvider,
            loginServiceProvider,
            stageServiceProvider,
            currentPositionProvider);
  }
}
