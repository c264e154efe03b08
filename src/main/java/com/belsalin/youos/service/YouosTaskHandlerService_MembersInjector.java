/*
 * Fills the dependency fields of a YouosTaskHandlerService from thirteen javax.inject Providers,
 * one per field, under Dagger's MembersInjector contract. The providers are fixed when the
 * injector is built, through create or the constructor, and injectMembers later pulls one value
 * from each and writes it straight into the target's fields, so those fields cannot be private.
 * The static inject methods do the same for one field at a time, letting a caller set a single
 * dependency without touching the rest.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.util.BusProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouosTaskHandlerService_MembersInjector implements MembersInjector<YouosTaskHandlerService> {
    /**
     * Each provider is kept rather than its value, so every injection asks again and an unscoped
     * binding may yield a new object per injected instance.
     */
    private final Provider<ImageService> imageServiceProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<ApplicationErrorHandler> errorHandlerProvider;
    private final Provider<SyncNotificationsService> syncNotificationsServiceProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider;

    /**
     * The three ApiClient providers differ only in their type argument; after erasure, only the
     * generic types keep callers from passing one in another's slot.
     */
    private final Provider<ApiClient<YouosApi>> clientProvider;
    private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;
    private final Provider<ProfileService> profileServiceProvider;
    private final Provider<StageSessions> stageSessionsProvider;
    private final Provider<StageService> stageServiceProvider;
    private final Provider<BusProvider> busProvider;
    private final Provider<Database> databaseProvider;

    /**
     * Parameter order here must line up with the constructor's; each value goes to the like-named
     * field, for example the seventh argument feeds clientProvider.
     */
    public static MembersInjector<YouosTaskHandlerService> create(Provider<Database> database, Provider<LoginService> loginService, Provider<StageService> stageService, Provider<SyncNotificationsService> syncNotificationsService, Provider<ApiClient<TalkStageApi>> talkStageClient, Provider<ApiClient<GalleryStageApi>> galleryStageClient, Provider<ApiClient<YouosApi>> client, Provider<ImageService> imageService, Provider<ProfileService> profileService, Provider<Session> session, Provider<StageSessions> stageSessions, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<BusProvider> busProvider) {
        return new YouosTaskHandlerService_MembersInjector(database, loginService, stageService, syncNotificationsService, talkStageClient, galleryStageClient, client, imageService, profileService, session, stageSessions, errorHandlerProvider, busProvider);
    }

    public YouosTaskHandlerService_MembersInjector(Provider<Database> databaseProvider, Provider<LoginService> loginServiceProvider, Provider<StageService> stageServiceProvider, Provider<SyncNotificationsService> syncNotificationsServiceProvider, Provider<ApiClient<TalkStageApi>> talkStageClientProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<ImageService> imageServiceProvider, Provider<ProfileService> profileServiceProvider, Provider<Session> sessionProvider, Provider<StageSessions> stageSessionsProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<BusProvider> busProvider) {
        // These asserts run only when the JVM enables assertions; otherwise a null provider is
        // stored and surfaces later as a NullPointerException inside injectMembers.
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert loginServiceProvider != null;
        this.loginServiceProvider = loginServiceProvider;
        assert stageServiceProvider != null;
        this.stageServiceProvider = stageServiceProvider;
        assert syncNotificationsServiceProvider != null;
        this.syncNotificationsServiceProvider = syncNotificationsServiceProvider;
        assert talkStageClientProvider != null;
        this.talkStageClientProvider = talkStageClientProvider;
        assert galleryStageClientProvider != null;
        this.galleryStageClientProvider = galleryStageClientProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert imageServiceProvider != null;
        this.imageServiceProvider = imageServiceProvider;
        assert profileServiceProvider != null;
        this.profileServiceProvider = profileServiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert stageSessionsProvider != null;
        this.stageSessionsProvider = stageSessionsProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(YouosTaskHandlerService instance) {
        // A null target is rejected up front with a clear message instead of failing at the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in the constructor's order, one get() per provider; if a provider
        // throws, the fields before it are already set and those after it keep their previous
        // values.
        instance.database = databaseProvider.get();
        instance.loginService = loginServiceProvider.get();
        instance.stageService = stageServiceProvider.get();
        instance.syncNotificationsService = syncNotificationsServiceProvider.get();
        instance.talkStageClient = talkStageClientProvider.get();
        instance.galleryStageClient = galleryStageClientProvider.get();
        instance.client = clientProvider.get();
        instance.imageService = imageServiceProvider.get();
        instance.profileService = profileServiceProvider.get();
        instance.session = sessionProvider.get();
        instance.stageSessions = stageSessionsProvider.get();
        instance.errorHandler = errorHandlerProvider.get();
        // Last write; once it completes, every one of the thirteen fields holds a value from its
        // provider.
        instance.busProvider = busProvider.get();
    }

    /**
     * Per-field variant that reads the provider once and overwrites only database; unlike
     * injectMembers it does not check instance for null, so a null target raises
     * NullPointerException on the assignment.
     */
    public static void injectDatabase(YouosTaskHandlerService instance, Provider<Database> databaseProvider) {
        instance.database = databaseProvider.get();
    }

    public static void injectLoginService(YouosTaskHandlerService instance, Provider<LoginService> loginServiceProvider) {
        instance.loginService = loginServiceProvider.get();
    }

    public static void injectStageService(YouosTaskHandlerService instance, Provider<StageService> stageServiceProvider) {
        instance.stageService = stageServiceProvider.get();
    }

    public static void injectSyncNotificationsService(YouosTaskHandlerService instance, Provider<SyncNotificationsService> syncNotificationsServiceProvider) {
        instance.syncNotificationsService = syncNotificationsServiceProvider.get();
    }

    /**
     * The ApiClient setters take the same erased type at runtime, so only the generic parameter
     * tells injectTalkStageClient, injectGalleryStageClient and injectClient apart.
     */
    public static void injectTalkStageClient(YouosTaskHandlerService instance, Provider<ApiClient<TalkStageApi>> talkStageClientProvider) {
        instance.talkStageClient = talkStageClientProvider.get();
    }

    public static void injectGalleryStageClient(YouosTaskHandlerService instance, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider) {
        instance.galleryStageClient = galleryStageClientProvider.get();
    }

    public static void injectClient(YouosTaskHandlerService instance, Provider<ApiClient<YouosApi>> clientProvider) {
        instance.client = clientProvider.get();
    }

    public static void injectImageService(YouosTaskHandlerService instance, Provider<ImageService> imageServiceProvider) {
        instance.imageService = imageServiceProvider.get();
    }

    public static void injectProfileService(YouosTaskHandlerService instance, Provider<ProfileService> profileServiceProvider) {
        instance.profileService = profileServiceProvider.get();
    }

    /**
     * Each call pulls a fresh value, so calling this after injectMembers replaces the Session set
     * there with whatever the provider returns now.
     */
    public static void injectSession(YouosTaskHandlerService instance, Provider<Session> sessionProvider) {
        instance.session = sessionProvider.get();
    }

    public static void injectStageSessions(YouosTaskHandlerService instance, Provider<StageSessions> stageSessionsProvider) {
        instance.stageSessions = stageSessionsProvider.get();
    }

    public static void injectErrorHandler(YouosTaskHandlerService instance, Provider<ApplicationErrorHandler> errorHandlerProvider) {
        instance.errorHandler = errorHandlerProvider.get();
    }

    /**
     * The field and its provider share the name busProvider, but the field holds a BusProvider
     * taken from Provider<BusProvider>, not the provider itself.
     */
    public static void injectBusProvider(YouosTaskHandlerService instance, Provider<BusProvider> busProvider) {
        instance.busProvider = busProvider.get();
    }
}
