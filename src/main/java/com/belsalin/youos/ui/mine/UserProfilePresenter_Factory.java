/*
 * Builds UserProfilePresenter instances for Dagger. Each get() asks each of nine providers for one
 * value and passes them in a fixed order to the presenter's constructor. It then hands the new
 * presenter to the members injector, so any field or method injection runs after construction. The
 * factory keeps only providers, so whether two presenters share a dependency depends on how each
 * provider is scoped. create() is a static shorthand for the constructor.
 */
package com.belsalin.youos.ui.mine;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements Factory, so a component can use it wherever a Provider of the presenter is needed.
 */
public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {
  /**
   * Applied to each presenter after the constructor returns, filling whatever members the
   * presenter marks for injection.
   */
  private final MembersInjector<UserProfilePresenter> userProfilePresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<ImageService> imageServiceProvider;

  private final Provider<Database> databaseProvider;

  private final Provider<ProfileService> profileServiceProvider;

  public UserProfilePresenter_Factory(
      MembersInjector<UserProfilePresenter> userProfilePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    // The assert checks only run when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later, on the first get().
    assert userProfilePresenterMembersInjector != null;
    this.userProfilePresenterMembersInjector = userProfilePresenterMembersInjector;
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
    assert imageServiceProvider != null;
    this.imageServiceProvider = imageServiceProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  /**
   * A new presenter is constructed on every call, with the providers queried in argument order;
   * MembersInjectors.injectMembers runs the injector on it and returns that same instance.
   */
  @Override
  public UserProfilePresenter get() {
    return MembersInjectors.injectMembers(
        userProfilePresenterMembersInjector,
        new UserProfilePresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            imageServiceProvider.get(),
            databaseProvider.get(),
            profileServiceProvider.get()));
  }

  /**
   * Takes the same ten arguments as the constructor, in the same order, and returns the factory
   * typed as the Factory interface.
   */
  public static Factory<UserProfilePresenter> create(
      MembersInjector<UserProfilePresenter> userProfilePresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<ImageService> imageServiceProvider,
      Provider<Database> databaseProvider,
      Provider<ProfileService> profileServiceProvider) {
    return new UserProfilePresenter_Factory(
        userProfilePresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        imageServiceProvider,
        databaseProvider,
        profileServiceProvider);
  }
}
