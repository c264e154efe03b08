/*
 * Dagger Factory that builds StageService objects from twelve injected providers. The constructor,
 * or the static create, stores one provider per dependency. Each get() then asks every provider
 * for its current value and passes the twelve values to a new StageService constructor. No
 * StageService is cached here, so each get() yields a distinct instance; whether the dependencies
 * themselves are shared depends on the providers supplied.
 */
package com.belsalin.youos.service;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.MediaStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.BusProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StageService_Factory implements Factory<StageService> {
    /**
     * The fields are declared in alphabetical order, which has no effect; what counts is the order
     * in which get() passes their values.
     */
    private final Provider<YouOSApplication> applicationProvider;
    private final Provider<BusProvider> busProvider;
    private final Provider<ApiClient<YouosApi>> clientProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<ApplicationErrorHandler> errorHandlerProvider;
    private final Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<ApiClient<MediaStageApi>> mediaStageClientProvider;
    private final Provider<ProfileService> profileServiceProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<StageSessions> stageSessionsProvider;
    private final Provider<ApiClient<TalkStageApi>> talkStageClientProvider;

    /**
     * This parameter order is the one that create() and every caller must follow, since several
     * parameters share the Provider type and differ only in their type argument.
     */
    public StageService_Factory(Provider<YouOSApplication> applicationProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<ApiClient<TalkStageApi>> talkStageClientProvider, Provider<ApiClient<MediaStageApi>> mediaStageClientProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<StageSessions> stageSessionsProvider, Provider<BusProvider> busProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<LoginService> loginServiceProvider, Provider<ProfileService> profileServiceProvider) {
        // These assert checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored here and fails with NullPointerException only when get() calls it.
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert talkStageClientProvider != null;
        this.talkStageClientProvider = talkStageClientProvider;
        assert mediaStageClientProvider != null;
        this.mediaStageClientProvider = mediaStageClientProvider;
        assert galleryStageClientProvider != null;
        this.galleryStageClientProvider = galleryStageClientProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert stageSessionsProvider != null;
        this.stageSessionsProvider = stageSessionsProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert loginServiceProvider != null;
        this.loginServiceProvider = loginServiceProvider;
        assert profileServiceProvider != null;
        this.profileServiceProvider = profileServiceProvider;
    }

    @Override
    public StageService get() {
        // Values are fetched on every call in StageService's constructor order: application,
        // YouosApi client, talk, media and gallery stage clients, Session, Database,
        // StageSessions, BusProvider, error handler, LoginService, ProfileService. An exception
        // from any provider aborts construction.
        return new StageService(this.applicationProvider.get(), this.clientProvider.get(), this.talkStageClientProvider.get(), this.mediaStageClientProvider.get(), this.galleryStageClientProvider.get(), this.sessionProvider.get(), this.databaseProvider.get(), this.stageSessionsProvider.get(), this.busProvider.get(), this.errorHandlerProvider.get(), this.loginServiceProvider.get(), this.profileServiceProvider.get());
    }

    /**
     * Static entry point for callers that hold only the providers. It takes them in the same order
     * as the constructor and returns the Factory interface type, so callers need not name
     * StageService_Factory.
     */
    public static Factory<StageService> create(Provider<YouOSApplication> applicationProvider, Provider<ApiClient<YouosApi>> clientProvider, Provider<ApiClient<TalkStageApi>> talkStageClientProvider, Provider<ApiClient<MediaStageApi>> mediaStageClientProvider, Provider<ApiClient<GalleryStageApi>> galleryStageClientProvider, Provider<Session> sessionProvider, Provider<Database> databaseProvider, Provider<StageSessions> stageSessionsProvider, Provider<BusProvider> busProvider, Provider<ApplicationErrorHandler> errorHandlerProvider, Provider<LoginService> loginServiceProvider, Provider<ProfileService> profileServiceProvider) {
        return new StageService_Factory(applicationProvider, clientProvider, talkStageClientProvider, mediaStageClientProvider, galleryStageClientProvider, sessionProvider, databaseProvider, stageSessionsProvider, busProvider, errorHandlerProvider, loginServiceProvider, profileServiceProvider);
    }
}
