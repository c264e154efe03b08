/*
 * Builds AttachmentPresenter instances for Dagger. It holds one provider for each constructor
 * argument plus a members injector. Each call to get pulls fresh values from all seven providers,
 * constructs the presenter and then runs member injection on it. create is a static shortcut that
 * wraps the same constructor.
 */
package com.belsalin.youos.ui.common;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AttachmentPresenter_Factory implements Factory<AttachmentPresenter> {
  /**
   * Applied after construction to fill any injectable members of the presenter.
   */
  private final MembersInjector<AttachmentPresenter> attachmentPresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<ApiClient<YouosApi>> clientProvider;
  /**
   * Kept apart from clientProvider because the presenter takes one client for each of the two API
   * types.
   */
  private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;

  public AttachmentPresenter_Factory(
      MembersInjector<AttachmentPresenter> attachmentPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, at the first call to get.
    assert attachmentPresenterMembersInjector != null;
    this.attachmentPresenterMembersInjector = attachmentPresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert talkStageClientProvider != null;
    this.talkStageClientProvider = talkStageClientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
  }

  @Override
  public AttachmentPresenter get() {
    // Every call builds a new presenter; the factory itself caches nothing. Argument order must
    // match the presenter constructor, because the main client and the talk stage client are
    // different generic types passed by position.
    return MembersInjectors.injectMembers(
        attachmentPresenterMembersInjector,
        new AttachmentPresenter(
            applicationProvider.get(),
            errorHandlerProvider.get(),
            clientProvider.get(),
            talkStageClientProvider.get(),
            sessionProvider.get(),
            loginServiceProvider.get(),
            stageServiceProvider.get()));
  }

  /**
   * Same result as calling the constructor directly, typed as the Factory interface.
   */
  public static Factory<AttachmentPresenter> create(
      MembersInjector<AttachmentPresenter> attachmentPresenterMembersInjector,
      Provider<YouOSApplication> applicationProvider,
      Provider<ApplicationErrorHandler> errorHandlerProvider,
      Provider<ApiClient<YouosApi>> clientProvider,
      Provider<ApiClient<TalkStageApi>> talkStageClientProvider,
      Provider<Session> sessionProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<StageService> stageServiceProvider) {
    return new AttachmentPresenter_Factory(
        attachmentPresenterMembersInjector,
        applicationProvider,
        errorHandlerProvider,
        clientProvider,
        talkStageClientProvider,
        sessionProvider,
        loginServiceProvider,
        stageServiceProvider);
  }
}
