/*
 * Keeps the set of role IDs that the current user's role follows and carries out follow and
 * unfollow requests with optimistic updates. resume rebuilds the set from the local database and
 * hands it to the view. toggleFollow changes the set and the row at once, then calls
 * ProfileService and watches the reply on the main thread with SubscribeRoleObserver. That
 * observer logs an analytics event on success, or puts the set and row back and passes the error
 * on. destroy drops the set, so toggleFollow is only usable between resume and destroy.
 */
package com.belsalin.youos.ui.mine.profile;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class FollowersPresenter extends SingleViewPresenter<FollowersPresenter.View> {
    public interface View extends AbstractPresenter.View {
        void updateRoleSubscription(boolean subscribed, int position);
        void setRoleSubscriptions(Set<String> subscribedRoleIds);
    }

    /**
     * Remembers the role, its follow state before the toggle and its row, so that a failed request
     * can restore both the set and the row.
     */
    private final class SubscribeRoleObserver extends AbstractObserver<Response> {
        private String roleId;
        private boolean originallySubscribed;
        private int position;

        public SubscribeRoleObserver(String roleId, boolean originallySubscribed, int position) {
            this.roleId = roleId;
            this.originallySubscribed = originallySubscribed;
            this.position = position;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // The set is null if destroy ran before the reply arrived; in that case only the view
            // and the error handler are updated.
            if (subscribedRoleIds != null) {
                if (originallySubscribed) {
                    subscribedRoleIds.add(roleId);
                } else {
                    subscribedRoleIds.remove(roleId);
                }
            }

            // The view may already be unbound when the reply comes in.
            if (getView() != null) {
                getView().updateRoleSubscription(originallySubscribed, position);
            }

            ApplicationError error = errorHandler.handleError(e);
            FollowersPresenter.this.handleError(error);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            // originallySubscribed true means the request was an unsubscribe, so it is logged as
            // an unfollow.
            if (originallySubscribed) {
                AnalyticsHelper.logEvent("user_unfollowed");
            } else {
                AnalyticsHelper.logEvent("user_followed");
            }
        }
    }

    protected final ProfileService profileService;
    protected final Database database;
    protected Set<String> subscribedRoleIds;

    @Inject
    public FollowersPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client, Session session, LoginService loginService, StageService stageService, ProfileService profileService, Database database) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.database = database;
        this.profileService = profileService;
        this.subscribedRoleIds = null;
    }

    @Override
    public void resume() {
        super.resume();

        List<SubscribedRole> subscribedRoles = database.getSubscribedRoles(session.getUserId());
        if (subscribedRoleIds == null) {
            // The capacity is about the row count divided by the default load factor 0.75. For
            // example, 6 rows give 8 slots, so filling the set does not trigger a rehash.
            subscribedRoleIds = new HashSet<>(subscribedRoles.size() * 4 / 3);
        } else {
            // The same set object is reused, so anything already holding the reference sees the
            // new contents.
            subscribedRoleIds.clear();
        }

        for (SubscribedRole subscribedRole : subscribedRoles) {
            // Only rows whose user role is the session's current role count, so follows made under
            // another role of the same user are skipped.
            if (subscribedRole.getUserRoleId().equals(session.getRoleId())) {
                subscribedRoleIds.add(subscribedRole.getOtherRoleId());
            }
        }

        getView().setRoleSubscriptions(subscribedRoleIds);
    }

    @Override
    public void destroy() {
        super.destroy();
        subscribedRoleIds = null;
    }

    public void toggleFollow(Role role, int position) {
        String roleId = role.getId();

        // The set is changed before the request, so the UI flips immediately; the observer is
        // given the earlier state, which is true for an unfollow and false for a follow.
        if (subscribedRoleIds.contains(roleId)) {
            subscribedRoleIds.remove(roleId);
            getView().updateRoleSubscription(false, position);

            profileService.unsubscribeRole(roleId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscribeRoleObserver(roleId, true, position));
        } else {
            subscribedRoleIds.add(roleId);
            getView().updateRoleSubscription(true, position);

            profileService.subscribeRole(roleId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SubscribeRoleObserver(roleId, false, position));
        }
    }
}
