/*
 * Builds TagListenerPresenter objects for the dependency graph in two steps. get() takes one value
 * from each of the seven providers and passes them to the presenter's constructor. It then hands
 * the new object to the stored members injector, so field injection always runs after
 * construction. create is a static path to the same constructor.
 */
package com.belsalin.youos.ui.mine.interests;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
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

public final class TagListenerPresenter_Factory implements Factory<TagListenerPresenter> {
  private final MembersInjector<TagListenerPresenter> tagListenerPresenterMembersInjector;

  private final Provider<YouOSApplication> applicationProvider;

  private final Provider<ApplicationErrorHandler> errorHandlerProvider;

  private final Provider<ApiClient<YouosApi>> clientProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<StageService> stageServiceProvider;

  private final Provider<Database> databaseProvider;

  public TagListenerPresenter_Factory(
      MembersInjector<TagListenerPresenter> tagListenerPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is stored
    // anyway and fails with a NullPointerException at the first get().
    assert tagListenerPresenterMembersInjector != null;
    this.tagListenerPresenterMembersInjector = tagListenerPresenterMembersInjector;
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
  }

  @Override
  public TagListenerPresenter get() {
    // Each get() queries every provider again, in argument order, so whether instances are shared
    // across presenters depends only on how each provider is scoped.
    // MembersInjectors.injectMembers returns the same presenter after filling its fields.
    return MembersInjectors.injectMembers(
        tagListenerPresenterMembersInjector,
        new TagListenerPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get(),
            databaseProvider.get()));
  }

  /**
   * Equivalent to calling the constructor; returns it typed as the Factory interface.
   */
  public static Factory<TagListenerPresenter> create(
      MembersInjector<TagListenerPresenter> tagListenerPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider,
      Provider<Database> databaseProvider) {
    return new TagListenerPresenter_Factory(
        tagListenerPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider,
        databaseProvider);
  }
}
