/*
 * Tracks which stages the signed-in user follows and lets the view flip follow state
 * optimistically. resume reloads the followed stage ids from the local database into a set and
 * hands that set to the view. toggleFollow changes the set and the view at once, then calls the
 * stage service. SubscribeStageObserver undoes the change if that call fails, or logs an analytics
 * event when it completes. The set is null before the first resume and after destroy, so
 * toggleFollow needs resume to have run first, and onError treats null as torn down.
 */
package com.belsalin.youos.ui.stages.talk.view;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class StageDetailsPresenter extends SingleViewPresenter<StageDetailsPresenter.View> {

    private Database database;
    /**
     * Ids of stages the user follows, kept in step with the view's toggles; null outside the
     * window between resume and destroy.
     */
    private Set<String> subscribedStageIds;

    @Inject
    public StageDetailsPresenter(YouOSApplication application,
                                 ApplicationErrorHandler errorHandler,
                                 ApiClient<YouosApi> api,
                                 Session session,
                                 LoginService loginService,
                                 StageService stageService,
                                 Database database) {
        super(application, errorHandler, api, session, loginService, stageService);
        this.database = database;
        subscribedStageIds = null;
    }

    @Override
    public void resume() {
        super.resume();
        // Read on every resume, so changes made while the presenter was paused are picked up.
        List<SubscribedStage> subscribedStages = database.getSubscribedStages(session.getUserId());
        if (subscribedStageIds == null) {
            // The initial capacity is about size divided by HashSet's default 0.75 load factor, to
            // limit rehashing while filling; for example, 6 stages give 6 * 4 / 3 = 8.
            subscribedStageIds = new HashSet<>(subscribedStages.size() * 4 / 3);
        } else {
            // Cleared rather than replaced, so ids the user no longer follows are dropped and the
            // Set instance already handed to the view stays the one in use.
            subscribedStageIds.clear();
        }

        for (SubscribedStage subscribedStage : subscribedStages) {
            subscribedStageIds.add(subscribedStage.getStageId());
        }

        // Passes the set itself, not a copy, so the view holds the same object that toggleFollow
        // later changes.
        getView().updateStageSubscriptions(subscribedStageIds);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A null set is the signal SubscribeStageObserver.onError uses to skip restoring state
        // after teardown.
        subscribedStageIds = null;
    }

    public void toggleFollow(Stage stage) {
        if (stage == null) {
            return;
        }
        String stageId = stage.getStageId();

        // The set and view change before the network call returns, so the UI responds at once. The
        // observer's second argument records the state before the flip, and it is true here
        // because the user was following.
        if (subscribedStageIds.contains(stageId)) {
            subscribedStageIds.remove(stageId);
            getView().updateStageSubscription(false);


            stageService.unsubscribeUserFromStage(stageId, true, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscribeStageObserver(stageId, true, stage.getStageType()));
        } else {
            subscribedStageIds.add(stageId);
            getView().updateStageSubscription(true);

            stageService.subscribeUserToStage(stage, true, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscribeStageObserver(stageId, false, stage.getStageType()));
        }
    }

    /**
     * Receives the result of one follow or unfollow request. stageId and originallySubscribed let
     * onError put the set and view back to their state before the toggle, and stageType chooses
     * the analytics event on success.
     */
    private final class SubscribeStageObserver extends AbstractObserver<Object> {
        private String stageId;
        private boolean originallySubscribed;
        private String stageType;

        public SubscribeStageObserver(String stageId, boolean originallySubscribed, String stageType) {
            this.stageId = stageId;
            this.originallySubscribed = originallySubscribed;
            this.stageType = stageType;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (subscribedStageIds == null) {
                // destroy() has run, so there is no state or view left to restore.
                return;
            }
            // Reverses toggleFollow's change: a failed unfollow re-adds the id, and a failed
            // follow removes it.
            if (originallySubscribed) {
                subscribedStageIds.add(stageId);
            } else {
                subscribedStageIds.remove(stageId);
            }
            if (getView() != null) {
                getView().updateStageSubscription(originallySubscribed);
            }

            // The view is restored before the error is reported, so the shown state matches the
            // set.
            ApplicationError error = errorHandler.handleError(e);
            handleError(error);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // originallySubscribed being true means the completed call was an unfollow; a null
            // stageType falls back to a generic event name.
            if (originallySubscribed) {
                if (stageType != null) {
                    AnalyticsHelper.logUnfollow(stageType);
                } else {
                    AnalyticsHelper.logEvent("user_unfollowed");
                }
            } else {
                if (stageType != null) {
                    AnalyticsHelper.logFollow(stageType);
                } else {
                    AnalyticsHelper.logEvent("user_followed");
                }
            }
        }
    }

    /**
     * updateStageSubscriptions receives the whole followed set on resume; updateStageSubscription
     * receives one flag after each toggle or rollback.
     */
    public interface View extends AbstractPresenter.View {
        void updateStageSubscriptions(Set<String> subscribedStageIds);

        void updateStageSubscription(boolean subscribed);
    }
}
