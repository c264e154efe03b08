/*
 * Builds a GalleryStagePresenter in two phases: its nine constructor dependencies are pulled from
 * providers, then the members injector fills any injected fields of the new object. The factory
 * holds only providers, so each get() call constructs a fresh presenter and asks every provider
 * again; whether those dependencies are shared depends on the providers passed in. Order is fixed:
 * all providers are read, in constructor-parameter order, before the presenter exists, and member
 * injection runs last.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GalleryStagePresenter_Factory implements Factory<GalleryStagePresenter> {
  /**
   * Runs after the constructor has finished, so the constructor cannot see any field-injected
   * members.
   */
  private final MembersInjector<GalleryStagePresenter> galleryStagePresenterMembersInjector;
  private final Provider<YouOSApplication> applicationProvider;
  private final Provider<ApplicationErrorHandler> errorHandlerProvider;
  private final Provider<Database> databaseProvider;
  /**
   * The two ApiClient providers differ only in their type argument, YouosApi here and
   * GalleryStageApi below; swapping them fails to compile.
   */
  private final Provider<ApiClient<YouosApi>> clientProvider;
  private final Provider<Session> sessionProvider;
  private final Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<StageService> stageServiceProvider;
  private final Provider<ProfileService> profileServiceProvider;

  /**
   * Each provider is asserted non-null, but the checks run only when the JVM has assertions
   * enabled; otherwise a null slips through until get() dereferences it.
   */
  public GalleryStagePresenter_Factory(MembersInjector<GalleryStagePresenter> galleryStagePresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<ProfileService> profileServiceProvider) {
    assert galleryStagePresenterMembersInjector != null;
    this.galleryStagePresenterMembersInjector = galleryStagePresenterMembersInjector;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert galleryStageClientProvider != null;
    this.galleryStageClientProvider = galleryStageClientProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert stageServiceProvider != null;
    this.stageServiceProvider = stageServiceProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public GalleryStagePresenter get() {
    // Argument order must match the GalleryStagePresenter constructor;
    // MembersInjectors.injectMembers hands back the same presenter after its fields are set.
    return MembersInjectors.injectMembers(galleryStagePresenterMembersInjector, new GalleryStagePresenter(applicationProvider.get(), errorHandlerProvider.get(), databaseProvider.get(), clientProvider.get(), sessionProvider.get(), galleryStageClientProvider.get(), loginServiceProvider.get(), stageServiceProvider.get(), profileServiceProvider.get()));
  }

  /**
   * Same as the constructor, but the result is typed as Factory<GalleryStagePresenter>.
   */
  public static Factory<GalleryStagePresenter> create(MembersInjector<GalleryStagePresenter> galleryStagePresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<ProfileService> profileServiceProvider) {
    return new GalleryStagePresenter_Factory(galleryStagePresenterMembersInjector, applicationProvider, errorHandlerProvider, databaseProvider, clientProvider, sessionProvider, galleryStageClientProvider, loginServiceProvider, stageServiceProvider, profileServiceProvider);
  }
}
