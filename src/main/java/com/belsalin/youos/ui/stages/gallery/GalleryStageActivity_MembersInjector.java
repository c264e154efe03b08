/*
 * Fills the injected fields of a GalleryStageActivity from five providers. injectMembers hands
 * each provider to the matching static helper of the AbstractStageActivity injector. The activity
 * thus receives the presenter, session, stage sessions, database and user reactions service
 * declared on its base class. GalleryStageActivity.injectAttributes reaches this through
 * activityComponent.inject(this), and it does so before ButterKnife binds the views.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_MembersInjector;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryStageActivity_MembersInjector implements MembersInjector<GalleryStageActivity> {
    private final Provider<StageActivityPresenter> presenterProvider;
    private final Provider<Session> sessionProvider;
    private final Provider<StageSessions> stageSessionsProvider;
    private final Provider<Database> databaseProvider;
    private final Provider<UserReactionsService> userReactionsServiceProvider;

    /**
     * These asserts take effect only when assertions are enabled; otherwise a null provider fails
     * later, during injection.
     */
    public GalleryStageActivity_MembersInjector(Provider<StageActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<StageSessions> stageSessionsProvider, Provider<Database> databaseProvider, Provider<UserReactionsService> userReactionsServiceProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert stageSessionsProvider != null;
        this.stageSessionsProvider = stageSessionsProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert userReactionsServiceProvider != null;
        this.userReactionsServiceProvider = userReactionsServiceProvider;
    }

    public static MembersInjector<GalleryStageActivity> create(Provider<StageActivityPresenter> presenterProvider, Provider<Session> sessionProvider, Provider<StageSessions> stageSessionsProvider, Provider<Database> databaseProvider, Provider<UserReactionsService> userReactionsServiceProvider) {
        return new GalleryStageActivity_MembersInjector(presenterProvider, sessionProvider, stageSessionsProvider, databaseProvider, userReactionsServiceProvider);
    }

    @Override
    public void injectMembers(GalleryStageActivity instance) {
        // A null activity is rejected with an explicit message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // All five targets are fields inherited from AbstractStageActivity, so the base
            // injector's static helpers assign them rather than code in this class.
            AbstractStageActivity_MembersInjector.injectPresenter(instance, presenterProvider);
            AbstractStageActivity_MembersInjector.injectSession(instance, sessionProvider);
            AbstractStageActivity_MembersInjector.injectStageSessions(instance, stageSessionsProvider);
            AbstractStageActivity_MembersInjector.injectDatabase(instance, databaseProvider);
            AbstractStageActivity_MembersInjector.injectUserReactionsService(instance, userReactionsServiceProvider);
        }
    }
}
