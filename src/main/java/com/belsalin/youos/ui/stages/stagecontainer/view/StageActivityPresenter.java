/*
 * Drives the stage screen: entering a stage, loading its details for password or restriction
 * dialogs, listing child stages with their followers, deleting a stage, and following or
 * unfollowing it. Public entry points build RxJava chains against the API client and services,
 * switch to the main thread, and hand results to the attached View through observers from the base
 * presenter. Most entry points share the base running flag, so a second call while one is in
 * flight is ignored. Failures while entering a stage go to StageEnteredObserver, which turns
 * specific server errors into dialogs or a further details request for the same stage.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageContainer;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.events.StageEnteredEvent;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.rest.EnterStageAggrRequest;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One instance exists per activity scope of the injection setup.
 */
@PerActivity
public class StageActivityPresenter extends SingleViewPresenter<StageActivityPresenter.View> {

    public static final double DEFAULT_RADIUS = 5000D;
    /**
     * Local store used for the subscription lookup, the stage cache, recorded password access and
     * the cleanup after a deletion.
     */
    protected Database database;
    protected StageSessions stageSessions;
    /**
     * Used to announce a successful entry with a StageEnteredEvent posted on the main thread.
     */
    protected BusProvider busProvider;
    /**
     * Resolves role ids to Role objects, for a stage's creator, a chat partner and stage
     * followers.
     */
    protected ProfileService profileService;

    @Inject
    public StageActivityPresenter(final YouOSApplication application,
                                  final ApplicationErrorHandler errorHandler,
                                  final ApiClient<YouosApi> client,
                                  final Session session,
                                  final LoginService loginService,
                                  final StageService stageService,
                                  Database database,
                                  final StageSessions stageSessions,
                                  final BusProvider busProvider,
                                  ProfileService profileService) {
        // The shared collaborators go to the base presenter, which exposes them here as
        // application, errorHandler, client, session, loginService and stageService.
        super(application, errorHandler, client, session, loginService, stageService);
        this.database = database;
        this.stageSessions = stageSessions;
        this.busProvider = busProvider;
        this.profileService = profileService;
    }

    /**
     * Enters a stage, with password null when none is given. A success reaches
     * onStageEnteredSuccessfully on the main thread; errors go to StageEnteredObserver, which may
     * go on to call loadStageDetailsForEnterPasswordDialog or
     * loadStageDetailsForLimitedStageDialog with the same stageId.
     */
    public void performEnterStage(final String stageId, final String password) {
        // If another operation holds the running flag, this call does nothing.
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            // enterStage is passed as a lambda, so each time repeatOnSessionError invokes it a new
            // request is built, reading the session key and device id as they are at that moment.
            subscription = repeatOnSessionError(() -> enterStage(stageId, password))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StageEnteredObserver<>((view, enterStageStreamContext) -> {
                        onStageEnteredSuccessfully(view, enterStageStreamContext);
                    }, stageId));
        }
    }

    /**
     * Makes one aggregated enterStage call whose response carries entry data, stage details and
     * the subscriber count, enriches it from the database, and then makes a second request for the
     * creator's Role. The context is emitted only after that second request succeeds; if it fails,
     * the whole chain fails.
     */
    private Observable<EnterStageStreamContext> enterStage(String stageId, String password) {
        EnterStageAggrRequest enterStageAggrRequest = new EnterStageAggrRequest();
        enterStageAggrRequest.setDeviceId(session.getDeviceId());
        enterStageAggrRequest.setSessionKey(session.getSessionKey());
        enterStageAggrRequest.setRoleId(session.getRoleId());
        enterStageAggrRequest.setStageId(stageId);
        enterStageAggrRequest.setPassword(password);
        if (password != null) {
            enterStageAggrRequest.setPassword(password);
        }

        return client.getApi().enterStage(enterStageAggrRequest.asMap())
                .flatMap(aggregation -> {
                    // The local subscription row decides both the subscribed flag given to the
                    // View and how long the cached stage stays valid.
                    SubscribedStage subscribedStage = database.getSubscribedStage(session.getUserId(), stageId);
                    EnterStageStreamContext enterStageStreamContext = new EnterStageStreamContext();
                    enterStageStreamContext.setStageUrl(aggregation.getEnterStageData().getStageUrl());
                    enterStageStreamContext.setTimestamp(aggregation.getEnterStageData().getTimestamp());
                    enterStageStreamContext.setSubscribedStage(subscribedStage != null);
                    Stage stage = aggregation.getStageDetailsData().getStage();
                    // cache for 5 minutes, or for 90 days when the stage is subscribed
                    stage.setCachedValidUntil((subscribedStage == null ? 300000L : 7776000000L) + System.currentTimeMillis());
                    // The stage is cached after its expiry has been stamped, so the stored entry
                    // carries that expiry.
                    database.addToCache(stage);
                    enterStageStreamContext.setStage(stage);
                    // The count is set after addToCache, on the Stage object kept in the context.
                    enterStageStreamContext.getStage().setNumSubscribedUsers(aggregation.getSubscriberCountData().getNumSubscribedUsers());
                    // Posted as soon as the aggregation arrives and before the creator lookup, so
                    // the event goes out even if that lookup later fails.
                    busProvider.postOnMain(new StageEnteredEvent(stageId));
                    // The creator's role becomes the author, and map returns the same context
                    // object, now complete.
                    return profileService.getRoleDetails(stage.getCreatorId())
                            .map(role -> {
                                enterStageStreamContext.setAuthor(role);
                                return enterStageStreamContext;
                            });
                });
    }

    /**
     * For a password-protected stage, access is recorded per user, role and stage id before the
     * View is told of the entry.
     */
    final void onStageEnteredSuccessfully(View view, EnterStageStreamContext enterStageStreamContext) {
        if (enterStageStreamContext.getStage().isPasswordProtected()) {
            database.setStageAccessGranted(session.getUserId(), session.getRoleId(), enterStageStreamContext.getStage().getStageId());
        }
        view.onStageEnteredSuccessfully(enterStageStreamContext.getStage(), enterStageStreamContext.getAuthor(), enterStageStreamContext.isSubscribedStage(), enterStageStreamContext.getTimestamp());
    }

    /**
     * Loads stage details and opens the password dialog. StageEnteredObserver calls this when the
     * server says a password is required, and it clears the running flag first so this guard
     * passes.
     */
    public void loadStageDetailsForEnterPasswordDialog(final String stageId) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            showProgress(getProgressMessage());
            subscription = repeatOnSessionError(() -> loadStageDetails(stageId))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultDataViewObserver<>((view, stage) -> {
                        showEnterPasswordDialog(view, stage);
                    }));
        }
    }

    /**
     * Overridable hook between the loaded stage and the View.
     */
    protected void showEnterPasswordDialog(final View view, final Stage stage) {
        view.showEnterPasswordDialog(stage);
    }

    /**
     * Same details fetch as the password path, but the stage is paired with the two restriction
     * flags so the dialog can show which limit applied. Both flags may be true.
     */
    public void loadStageDetailsForLimitedStageDialog(final String stageId, final boolean limitedByAge, final boolean limitedByGender) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            showProgress(getProgressMessage());
            // The Stage is wrapped in LimitedStageStreamContext because the observer receives a
            // single value.
            subscription = repeatOnSessionError(() -> loadStageDetails(stageId))
                    .map((s) -> new LimitedStageStreamContext(s, limitedByAge, limitedByGender))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, data) -> showLimitedStageDialog(view, data)));
        }
    }

    protected void showLimitedStageDialog(View view, LimitedStageStreamContext limitedStageStreamContext) {
        view.showLimitedStageDialog(limitedStageStreamContext.getStage(), limitedStageStreamContext.isLimitedByAge(), limitedStageStreamContext.isLimitedByGender());
    }

    /**
     * Delegates to StageService; callers add the session retry and thread switching.
     */
    public Observable<Stage> loadStageDetails(final String stageId) {
        return stageService.getStageDetails(stageId);
    }

    /**
     * Loads the one-on-one stage shared with another role together with that role's details.
     * stageType and stageTitle pass through unchanged to the View.
     */
    public void loadDataForRequestAccessViaChat(final String otherUserRoleId, final String stageType, final String stageTitle) {
        if (!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            // zip emits once both sources have emitted, pairing the stage id with the Role; if
            // either source errors, the combined stream errors.
            Observable.zip(loadOneonOneStageIdObservable(otherUserRoleId), loadRoleObservable(otherUserRoleId), (o, o2) -> new RequestAccessStreamContext(o, o2)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, streamContext) -> view.onDataForRequestAccessViaChatLoaded(streamContext.getStageId(), streamContext.getRole(), stageType, stageTitle)));
        }
    }

    /**
     * Only the API request is wrapped in loginService.repeatOnSessionError, and only the stage id
     * is kept from the response.
     */
    protected Observable<String> loadOneonOneStageIdObservable(final String otherUserRoleId) {
        return loginService.repeatOnSessionError(() -> client.getApi().getOneOnOneStage(session.getSessionKey(), session.getDeviceId(), otherUserRoleId))
                .map(response -> response.getStageId());
    }

    protected Observable<Role> loadRoleObservable(final String otherUserRoleId) {
        return profileService.getRoleDetails(otherUserRoleId);
    }

    /**
     * Unlike most entry points, this one has no running guard and shows no progress.
     */
    public void loadChildStages(final String stageId) {
        subscription = repeatOnSessionError(() -> loadChildStagesObservable(stageId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, childStages) -> onChildStagesLoadedSuccessfully(view, childStages)));
    }

    /**
     * Turns child stage ids into StageContainers, fills in their details with one batch request,
     * then fetches the followers of each container and collects the results into one list. flatMap
     * merges inner streams as they finish, so the list order can differ from the order of the ids.
     */
    protected Observable<List<StageContainer>> loadChildStagesObservable(final String stageId) {
        return stageService.getChildStages(stageId)
                .map(stageIds -> {
                    // Presized to the number of ids; each container starts with only its stage id.
                    List<StageContainer> stageContainers = new ArrayList<StageContainer>(stageIds.size());
                    for (String stageIdTmp : stageIds) {
                        StageContainer stageContainer = new StageContainer();
                        stageContainer.setStageId(stageIdTmp);
                        stageContainers.add(stageContainer);
                    }
                    return stageContainers;
                })
                .flatMap(stageContainers -> stageService.getStageDetailsBatch(stageContainers))
                .flatMap(stageContainers -> Observable.from(stageContainers))
                .flatMap(stageContainer -> getStageFollowers(stageContainer).map(followers -> {
                    stageContainer.setFollowers(followers);
                    return stageContainer;
                }))
                .toList();
    }

    /**
     * Requests the follower role ids for one stage and resolves them to Role objects through
     * ProfileService.
     */
    protected Observable<List<Role>> getStageFollowers(StageContainer stageContainer) {
        return client.getApi().getStageFollowers(session.getSessionKey(), session.getDeviceId(), stageContainer.getStageId())
                .map(stageFollowersResponse -> stageFollowersResponse.getRoleIds())
                .flatMap(profileService::getRoleDetails);
    }

    protected void onChildStagesLoadedSuccessfully(final View view, final List<StageContainer> childStages) {
        view.onChildStagesLoaded(childStages);
    }

    /**
     * Deletes on the server first; local data is removed only once the server responds with a
     * value.
     */
    public void deleteStage(final String stageId) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.delete_stage_msg));
            setErrorPrefix(application.getString(R.string.delete_stage_error));
            showProgress(getProgressMessage());
            client.getApi().deleteStage(session.getSessionKey(), session.getDeviceId(), stageId)
                    .doOnNext(deletionResponse -> {
                        database.deleteSubscribedStage(session.getUserId(), stageId);
                        // StageNotification feed items are looked up with both values of the
                        // boolean argument, so both sets are removed.
                        database.deleteFeedItems(session.getUserId(), database.getFeedItems(session.getUserId(), StageNotification.class, false, stageId));
                        database.deleteFeedItems(session.getUserId(), database.getFeedItems(session.getUserId(), StageNotification.class, true, stageId));
                        database.deleteActivityStage(session.getUserId(), stageId);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, response) -> {
                        view.onStageDeleted();
                    }));
        }
    }

    /**
     * Subscribes with progress shown and the session retry. On success the View shows the followed
     * state and, when showStatusMessage is true, a confirmation message.
     */
    public void subscribeStage(final Stage stage, boolean showStatusMessage) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.subscribe_post_msg));
            setErrorPrefix(application.getString(R.string.subscribe_stage_error));
            showProgress(getProgressMessage());
            subscription = repeatOnSessionError(() -> stageService.subscribeUserToStage(stage, false, true))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultViewObserver<>(view -> {
                        view.updateStageSubscription(true);
                        if (showStatusMessage) {
                            view.showMessage(application.getString(R.string.subscribed_stage_msg));
                        }
                    }));
        }
    }

    /**
     * Optimistic toggle: the View flips first and the request runs afterwards, and
     * SubscribeStageObserver gets the previous state so an error can restore it. A null stage is
     * ignored, and no running guard or progress is used. Example: isSubscribed true makes the View
     * show unsubscribed and sends an unsubscribe request; an error resets the View to subscribed,
     * while success logs an unfollow.
     */
    public void toggleFollow(final Stage stage, final boolean isSubscribed) {
        if (stage != null) {
            final String stageId = stage.getStageId();
            if (isSubscribed) {
                getView().updateStageSubscription(false);
                stageService.unsubscribeUserFromStage(stageId, false, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscribeStageObserver(true, stage.getStageType()));
            } else {
                getView().updateStageSubscription(true);
                stageService.subscribeUserToStage(stage, false, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscribeStageObserver(false, stage.getStageType()));
            }
        }
    }

    /**
     * Mutable carrier filled step by step in enterStage and read in onStageEnteredSuccessfully;
     * author stays null until the creator lookup completes.
     */
    private static class EnterStageStreamContext {

        private String stageUrl;
        private long timestamp;
        private boolean subscribedStage;
        private boolean reenteredStage;
        private Stage stage;
        private Role author;

        public EnterStageStreamContext() {
        }

        public String getStageUrl() {
            return stageUrl;
        }

        public void setStageUrl(String stageUrl) {
            this.stageUrl = stageUrl;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isSubscribedStage() {
            return subscribedStage;
        }

        public void setSubscribedStage(boolean subscribedStage) {
            this.subscribedStage = subscribedStage;
        }

        public boolean isReenteredStage() {
            return reenteredStage;
        }

        public void setReenteredStage(boolean reenteredStage) {
            this.reenteredStage = reenteredStage;
        }

        public Stage getStage() {
            return stage;
        }

        public void setStage(Stage stage) {
            this.stage = stage;
        }

        public Role getAuthor() {
            return author;
        }

        public void setAuthor(Role author) {
            this.author = author;
        }
    }

    /**
     * Changes only error handling compared with the default data observer; stageId is kept so
     * follow-up requests target the same stage.
     */
    private final class StageEnteredObserver<V extends View, D> extends DefaultDataViewObserver<V, D> {

        private final String stageId;

        public StageEnteredObserver(DataObserverAction<V, D> action, String stageId) {
            super(action);
            this.stageId = stageId;
        }

        @Override
        public void onError(Throwable throwable) {
            final ApplicationError error = errorHandler.handleError(throwable);
            hideProgress();
            // The running flag is cleared before the branches, which lets the follow-up detail
            // loads below pass their isRunning guard.
            setRunning(false);
            // Wrong login key and invalid session errors sign the user out instead of showing
            // anything.
            if (errorHandler.isWrongLoginKeyError(error) || errorHandler.isSessionInvalidError(error)) {
                application.signout();
            } else if (errorHandler.isPasswordRequiredError(error)) {
                final StageActivityPresenter.View view = getView();
                // Each branch that needs the View checks that one is attached, so a detached
                // screen gets no follow-up request or dialog.
                if (view != null) {
                    loadStageDetailsForEnterPasswordDialog(stageId);
                }

            } else if (errorHandler.isWrongStagePasswordError(error)) {
                final StageActivityPresenter.View view = getView();
                if (view != null) {
                    view.onStagePasswordIncorrect();
                }
            } else if (errorHandler.isStageLimitedByAgeError(error) || errorHandler.isStageLimitedByGenderError(error)) {
                // stage is limited by gender or age, get stage details and show dialog with info it is limited
                final StageActivityPresenter.View view = getView();
                if (view != null) {
                    boolean limitedByAge = errorHandler.isStageLimitedByAgeError(error);
                    boolean limitedByGender = errorHandler.isStageLimitedByGenderError(error);
                    loadStageDetailsForLimitedStageDialog(stageId, limitedByAge, limitedByGender);
                }

            } else if (errorHandler.isObjectDoesntExist(error)) {
                final StageActivityPresenter.View view = getView();
                if (view != null) {
                    view.showMissingStageErrorDialog();
                }
            } else if (errorHandler.isBannedFromStage(error)) {
                final StageActivityPresenter.View view = getView();
                if (view != null) {
                    view.showBannedUserErrorDialog();
                }
            } else {
                // Any other error is logged, then shown through the base handler with the
                // enter-stage prefix added.
                Log.e(StageActivityPresenter.class.getName(), error.getMessage(), throwable);
                appendErrorPrefix(error);
                handleError(error);
            }
        }
    }

    /**
     * Observer for toggleFollow that remembers the subscription state from before the toggle.
     */
    private final class SubscribeStageObserver extends AbstractObserver<Object> {

        private boolean originallySubscribed;
        private String stageType;

        public SubscribeStageObserver(boolean originallySubscribed, String stageType) {
            this.originallySubscribed = originallySubscribed;
            this.stageType = stageType;
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // On failure the View is reset to originallySubscribed, undoing the optimistic flip,
            // and the error is then reported.
            final StageActivityPresenter.View view = getView();
            if (view != null) {
                view.updateStageSubscription(originallySubscribed);
            }
            final ApplicationError error = errorHandler.handleError(throwable);
            handleError(error);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // On completion, originallySubscribed true means an unfollow has just succeeded;
            // nothing is logged when the stage type is null.
            if (originallySubscribed) {
                if (stageType != null) {
                    AnalyticsHelper.logUnfollow(stageType);
                }
            } else {
                if (stageType != null) {
                    AnalyticsHelper.logFollow(stageType);
                }
            }
        }
    }

    /**
     * Pairs a stage with the age and gender flags taken from the error that led to loading it.
     */
    private static class LimitedStageStreamContext {

        private Stage stage;
        private boolean limitedByAge;
        private boolean limitedByGender;

        public LimitedStageStreamContext(Stage stage, boolean limitedByAge, boolean limitedByGender) {
            this.limitedByAge = limitedByAge;
            this.stage = stage;
            this.limitedByGender = limitedByGender;
        }

        public Stage getStage() {
            return stage;
        }

        public void setStage(Stage stage) {
            this.stage = stage;
        }

        public boolean isLimitedByAge() {
            return limitedByAge;
        }

        public void setLimitedByAge(boolean limitedByAge) {
            this.limitedByAge = limitedByAge;
        }

        public boolean isLimitedByGender() {
            return limitedByGender;
        }

        public void setLimitedByGender(boolean limitedByGender) {
            this.limitedByGender = limitedByGender;
        }
    }

    /**
     * Result of the zip in loadDataForRequestAccessViaChat: the one-on-one stage id and the other
     * user's role.
     */
    private static class RequestAccessStreamContext {

        private String stageId;
        private Role role;

        public RequestAccessStreamContext(String stageId, Role role) {
            this.stageId = stageId;
            this.role = role;
        }

        public Role getRole() {
            return role;
        }

        public void setRole(Role role) {
            this.role = role;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }
    }

    // region view

    public interface View extends AbstractPresenter.View {

        void showEnterPasswordDialog(Stage stage);

        void showLimitedStageDialog(Stage stage, boolean limitedByAge, boolean limitedByGender);

        void onStagePasswordIncorrect();

        /**
         * entryTimestamp comes from the server's enter-stage data, and subscribed reflects the
         * local subscription row.
         */
        void onStageEnteredSuccessfully(Stage stage, Role creator, boolean subscribed, long entryTimestamp);

        /**
         * Called both for the optimistic flip and to revert it after a failed toggle.
         */
        void updateStageSubscription(boolean subscribed);

        void onChildStagesLoaded(List<StageContainer> childStages);

        /**
         * stageType and stageTitle come straight from the caller of
         * loadDataForRequestAccessViaChat.
         */
        void onDataForRequestAccessViaChatLoaded(String stageId, Role role, String stageType, String stageTitle);

        void onStageDeleted();

        void showMissingStageErrorDialog();

        void showBannedUserErrorDialog();
    }

    // endregion
}
