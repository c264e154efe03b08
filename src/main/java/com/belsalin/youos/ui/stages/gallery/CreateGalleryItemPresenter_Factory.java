/*
 * Builds CreateGalleryItemPresenter instances on demand. The constructor keeps one provider for
 * each dependency. Each get() call asks every provider for a value and passes the ten values, by
 * position, to the presenter's constructor. It then runs the members injector on the new object
 * and returns it. create() is a static shortcut that builds the same factory, so callers see only
 * the Factory interface.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateGalleryItemPresenter_Factory implements Factory<CreateGalleryItemPresenter> {
    /**
     * Fills the presenter's injected fields and methods, which can only happen after the
     * constructor has produced an object; get() therefore always constructs first and injects
     * second.
     */
    private final MembersInjector<CreateGalleryItemPresenter> createGalleryItemPresenterMembersInjector;
    private final Provider<YouOSApplication> applicationProvider;
    private final Provider<ApplicationErrorHandler> errorHandlerProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<ApiClient<YouosApi>> clientProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<StageService> stageServiceProvider;
    private final Provider<ImageService> imageServiceProvider;
    private final Provider<StageSessions> stageSessionsProvider;

    public CreateGalleryItemPresenter_Factory(MembersInjector<CreateGalleryItemPresenter> createGalleryItemPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<ImageService> imageServiceProvider, Provider<StageSessions> stageSessionsProvider) {
        // These asserts run only when the JVM has assertions enabled. Without them, a null
        // provider is stored and fails with a NullPointerException at the first get().
        assert createGalleryItemPresenterMembersInjector != null;
        this.createGalleryItemPresenterMembersInjector = createGalleryItemPresenterMembersInjector;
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
        assert imageServiceProvider != null;
        this.imageServiceProvider = imageServiceProvider;
        assert stageSessionsProvider != null;
        this.stageSessionsProvider = stageSessionsProvider;
    }

    /**
     * Every call queries each provider again. A provider that creates new objects therefore gives
     * each presenter its own instance of that dependency.
     */
    @Override
    public CreateGalleryItemPresenter get() {
        // The arguments are positional, so their order must match the presenter constructor's
        // parameter list exactly.
        return MembersInjectors.injectMembers(
                createGalleryItemPresenterMembersInjector,
                new CreateGalleryItemPresenter(
                        applicationProvider.get(), errorHandlerProvider.get(), databaseProvider.get(), clientProvider.get(), sessionProvider.get(), galleryStageClientProvider.get(), loginServiceProvider.get(), stageServiceProvider.get(), imageServiceProvider.get(), stageSessionsProvider.get()));
    }

    /**
     * Returns the factory typed as the Factory interface, so callers depend only on get().
     */
    public static Factory<CreateGalleryItemPresenter> create(MembersInjector<CreateGalleryItemPresenter> createGalleryItemPresenterMembersInjector, Provider<YouOSApplication> applicationProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<Database> databaseProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<Session> sessionProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<ImageService> imageServiceProvider, Provider<StageSessions> stageSessionsProvider) {
        return new CreateGalleryItemPresenter_Factory(createGalleryItemPresenterMembersInjector, applicationProvider, errorHandlerProvider, databaseProvider, clientProvider, sessionProvider, galleryStageClientProvider, loginServiceProvider, stageServiceProvider, imageServiceProvider, stageSessionsProvider);
    }
}
