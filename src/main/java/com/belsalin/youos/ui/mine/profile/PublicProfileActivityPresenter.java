/*
 * Loads a public profile by zipping four server requests (role details, follower total,
 * roles-following total and stage-following total) into one StreamContext. It then marks from the
 * local database whether the current session role is subscribed to that profile, and hands the
 * result to the attached view on the main thread. A second entry point fetches a user's one-on-one
 * stage id. Both entry points do nothing while the inherited running flag is set. Otherwise they
 * set the flag, drop the previous shared subscription and store the new one, which destroy
 * releases along with two local subscriptions.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.rest.GetOneOnOneStageResponse;
import com.belsalin.youos.model.rest.RoleIdListResponse;
import com.belsalin.youos.model.rest.StagesResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

@PerActivity
public class PublicProfileActivityPresenter extends SingleViewPresenter<PublicProfileActivityPresenter.View> {

    /**
     * Callbacks the presenter drives on the main thread, once the profile stream or the one-on-one
     * stage request emits.
     */
    public interface View extends AbstractPresenter.View {
        void showPublicProfile(boolean subscribed, Role profileRole, Integer followerCount, int followingCount);
        void oneOnOneStageIdLoaded (String stageId);
    }


    private final Database database;
    private final ProfileService profileService;


    @Inject
    public PublicProfileActivityPresenter(YouOSApplication application,
                                          ApplicationErrorHandler errorHandler,
                                          ApiClient<YouosApi> client,
                                          Session session,
                                          LoginService loginService,
                                          StageService stageService,
                                          Database database,
                                          ProfileService profileService) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.database = database;
        this.profileService = profileService;
    }


    /**
     * Shows progress and starts the combined profile stream, unless a load is already running, in
     * which case the call is ignored.
     */
    public void loadProfile(String profileId) {

        if (!isRunning()) {
            setRunning(true);
            showProgress();
            // The earlier stream is released before the field is reassigned, so a stale stream
            // cannot call back into the view.
            unsubscribe();
            setErrorPrefix(application.getString(R.string.load_user_profile_error));

            // The stream is rebuilt on every repeat so that a renewed session key is used
            subscription = repeatOnSessionError(() -> {
                return loadProfileCombined(profileId)
                        .doOnNext(streamContext -> {

                            // Session ids are read at emission time, so a repeat after a session
                            // renewal looks up the subscription under the current user and role.
                            String roleId = session.getRoleId();
                            String userId = session.getUserId();
                            SubscribedRole subscribedRole = database.getSubscribedRole(userId, roleId, profileId);
                            // Subscription is purely local: a stored row for the (user, role,
                            // profile) triple means subscribed, and no row means not subscribed.
                            boolean subscribed = subscribedRole != null;
                            streamContext.subscribed = subscribed;
                        });
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultDataViewObserver<>((view, streamContext) -> {
                view.showPublicProfile(streamContext.subscribed,
                        streamContext.profileRole,
                        streamContext.followerCount,
                        streamContext.followingCount);
            }));
        }
    }


    /**
     * zip emits only after all four sources have each emitted, pairing their first items, and an
     * error from any source fails the whole stream.
     */
    private Observable<StreamContext> loadProfileCombined(String profileId) {

        return Observable.zip(profileService.getRoleDetails(profileId),
                loadFollowerCount(profileId),
                loadRolesFollowingCount(profileId),
                loadStagesFollowingCount(profileId),
                (publicProfile,
                 followerCount,
                 rolesFollowingCount,
                 stagesFollowingCount) -> {

                    StreamContext streamContext = new StreamContext();
                    streamContext.profileRole = publicProfile;
                    // Each Long is unboxed and then narrowed to int, so a total above
                    // Integer.MAX_VALUE wraps to a negative number.
                    streamContext.followerCount = (int) (long) followerCount;
                    // Following combines both kinds of follow, so 3 followed roles and 2 followed
                    // stages give a following count of 5.
                    streamContext.followingCount = (int) (long) rolesFollowingCount + (int) (long)stagesFollowingCount;
                    return streamContext;
                }
        );
    }



    /**
     * Mutable holder carried along the stream; the zip function fills the counts and role, and
     * doOnNext later adds subscribed.
     */
    private static final class StreamContext {
        Role profileRole;
        Integer followerCount;
        Integer followingCount;
        boolean subscribed;
    }


    /**
     * Unlike loadProfile, this shows no progress indicator, but it shares the same running flag
     * and subscription field, so it cannot overlap a profile load.
     */
    public void loadOneOnOneStageId (String userId) {
        if (!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.load_user_profile_error));

            // The request is built inside the lambda, so each repeat reads the session key again.
            Observable<GetOneOnOneStageResponse> getOneOnOneStageObservable =
                    loginService.repeatOnSessionError(() -> client.getApi().getOneOnOneStage(session.getSessionKey(), session.getDeviceId(), userId));

            // Building the observable above starts nothing; only the subscribe below does, so
            // unsubscribing here still cancels the older stream first.
            unsubscribe();
            subscription = getOneOnOneStageObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view, data) -> {
                        String stageId = data.getStageId();
                        view.oneOnOneStageIdLoaded(stageId);
                    }));
        }

    }



    /**
     * Starting from empty subscriptions lets destroy query them without null checks.
     */
    private Subscription followersSubscription = Subscriptions.empty();
    private Subscription followingSubscription = Subscriptions.empty();

    private Observable<Long> loadFollowerCount(String userId) {


        // Only the response's total count is kept, so the presenter exposes a number rather than
        // the follower list.
        Observable<RoleIdListResponse> result = client.getApi().getRoleFollowers(session.getSessionKey(), session.getDeviceId(), userId, true, null, null);
        return result.map(RoleIdListResponse::getTotalCount);
    }

    private Observable<Long> loadRolesFollowingCount(String userId) {

        Observable<RoleIdListResponse> result = client.getApi().getRolesFollowing(session.getSessionKey(), session.getDeviceId(), userId, true, null, null);
        return result.map(RoleIdListResponse::getTotalCount);
    }

    private Observable<Long> loadStagesFollowingCount(String userId) {

        // The stage count is filtered by StageService.PARENT_STAGE_TYPES, and the response is
        // reduced to its total count.
        Observable<StagesResponse> result = client.getApi().getUserStagesCount(session.getSessionKey(),
                session.getDeviceId(), StageService.PARENT_STAGE_TYPES, userId, true, true);
        return result.map(StagesResponse::getTotalCount);
    }

    @Override
    public void destroy() {
        // Base-class teardown runs first, then each local subscription is unsubscribed only if it
        // is still active.
        super.destroy();

        if (!followersSubscription.isUnsubscribed()) {
            followersSubscription.unsubscribe();
        }

        if (!followingSubscription.isUnsubscribed()) {
            followingSubscription.unsubscribe();
        }
    }
}
