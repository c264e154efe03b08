/*
 * Creates MineFragmentPresenter instances through Dagger's Factory interface. The static create
 * method wraps a members injector and six providers in a new factory. Each get call asks every
 * provider for a value and passes the six values to the presenter's constructor in a fixed order.
 * It then hands the new presenter to the members injector and returns the result. The factory
 * keeps no instance, so every get constructs a new presenter.
 */
package com.belsalin.youos.ui.mine;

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

/**
 * Builds a MineFragmentPresenter from the values of six providers, then runs member injection on
 * the new instance.
 */
public final class MineFragmentPresenter_Factory implements Factory<MineFragmentPresenter> {
  private final MembersInjector<MineFragmentPresenter> mineFragmentPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  public MineFragmentPresenter_Factory(
      MembersInjector<MineFragmentPresenter> mineFragmentPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored and fails only when get calls it.
    assert mineFragmentPresenterMembersInjector != null;
    this.mineFragmentPresenterMembersInjector = mineFragmentPresenterMembersInjector;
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
  public MineFragmentPresenter get() {
    // The providers are queried on every call, in the order of the constructor's parameters.
    // Member injection runs after construction, so the presenter's injected fields are still unset
    // inside its constructor.
    return MembersInjectors.injectMembers(
        mineFragmentPresenterMembersInjector,
        new MineFragmentPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  public static Factory<MineFragmentPresenter> create(
      MembersInjector<MineFragmentPresenter> mineFragmentPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // This gives the same result as the constructor, but it is exposed as a static entry point
    // typed as the Factory interface.
    return new MineFragmentPresenter_Factory(
        mineFragmentPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
