/*
 * Loads the feed for a single attached view, sorts it, folds nearby follow notifications into
 * grouped entries, and hands the result to the view on the main thread. resume rebuilds the
 * in-memory sets of followed stage and role ids from the database. The toggleFollow methods update
 * those sets and the view before the network call returns, and SubscribeItemObserver rolls the
 * change back if that call fails. setFeedItemsSeen clears the new flag on items and reports how
 * many changed. resume must run before any toggleFollow, because the id sets stay null until then.
 */
package com.belsalin.youos.ui.activity.feed;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.GroupedNotifications;
import com.belsalin.youos.network.AbstractObserver;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.InvitationService;
import com.belsalin.youos.service.InvitationService.LocalFeedResponse;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Feed presenter.
 */
@PerFragment
public class FeedPresenter extends SingleViewPresenter<FeedPresenter.View> {

    // Four hours in milliseconds
    public static final double NOTIFICATION_INTERVAL = 4 * 60 * 60 * 1000;
    private static final double DEFAULT_RADIUS = 5000;

    /**
     * Callbacks the presenter drives; tab and position let the view locate the row whose follow
     * state changed.
     */
    public interface View extends AbstractPresenter.View {
        void showFeed(List<FeedItem> feedItems, int unreadCount);

        void setStageSubscriptions(Set<String> subscriptions);

        void setRoleSubscriptions(Set<String> subscriptions);

        void updateItemSubscription(boolean isSubscribed, int tab, int position);

        void feedItemsSeen(int nSeen);
    }

    private InvitationService invitationService;
    private Database database;
    private Subscription tabCountSubscription;
    /**
     * Null until the first resume, then reused: later resumes clear and refill the same set
     * instead of replacing it.
     */
    private Set<String> subscribedStageIds;
    private Set<String> subscribedRoleIds;
    private final ProfileService profileService;

    @Inject
    public FeedPresenter(YouOSApplication youosApplication,
                         ApplicationErrorHandler errorHandler,
                         ApiClient<YouosApi> api,
                         Session session,
                         LoginService loginService,
                         StageService stageService,
                         InvitationService invitationService,
                         Database database,
                         ProfileService profileService) {
        super(youosApplication, errorHandler, api, session, loginService, stageService);
        this.invitationService = invitationService;
        this.database = database;
        // Starts as an empty subscription so destroy never sees null.
        this.tabCountSubscription = Subscriptions.empty();
        this.subscribedStageIds = null;
        this.subscribedRoleIds = null;
        this.profileService = profileService;
    }

    @Override
    public void resume() {
        super.resume();
        // Re-reads subscriptions on every resume so follow changes made elsewhere show up when the
        // screen returns.
        List<SubscribedStage> subscribedStages = database.getSubscribedStages(session.getUserId());
        if (subscribedStageIds == null) {
            // Sizing at 4/3 of the count keeps the set under the default 0.75 load factor, so
            // filling it does not trigger a rehash; for 30 stages the capacity is 40.
            subscribedStageIds = new HashSet<>(subscribedStages.size() * 4 / 3);
        } else {
            subscribedStageIds.clear();
        }
        for (SubscribedStage subscribedStage : subscribedStages) {
            subscribedStageIds.add(subscribedStage.getStageId());
        }


        List<SubscribedRole> subscribedRoles = database.getSubscribedRoles(session.getUserId());
        if (subscribedRoleIds == null) {
            subscribedRoleIds = new HashSet<>(subscribedRoles.size() * 4 / 3);
        } else {
            subscribedRoleIds.clear();
        }

        for (SubscribedRole subscribedRole : subscribedRoles) {
            // Only subscriptions made by the session's current role count; the set stores the role
            // that was followed, not the follower.
            if (subscribedRole.getUserRoleId().equals(session.getRoleId())) {
                subscribedRoleIds.add(subscribedRole.getOtherRoleId());
            }
        }

        getView().setStageSubscriptions(subscribedStageIds);
        getView().setRoleSubscriptions(subscribedRoleIds);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!tabCountSubscription.isUnsubscribed()) {
            tabCountSubscription.unsubscribe();
        }
    }

    public void loadFeedWithDetails(boolean showEvents,
                                    boolean showDiscovery,
                                    YouFeedFilter youFeedFilter,
                                    NewFeedFilter newFeedFilter,
                                    String searchQuery) {
        // Ignores a second request while one load is still running, so repeated refreshes cannot
        // start overlapping loads.
        if (isRunning()) {
            return;
        }
        setRunning(true);
        setErrorPrefix(application.getString(R.string.load_feed_error));
        showProgress(getProgressMessage());

        // The service call is wrapped in a supplier so repeatOnSessionError can invoke it again;
        // sorting and grouping run in map, before observeOn, so they stay off the main thread.
        subscription = repeatOnSessionError(
                () -> invitationService.loadLocalFeedWithDetails(showEvents, showDiscovery,
                        youFeedFilter, newFeedFilter, searchQuery))
                .map(localFeedResponse -> {
                    // Grouping scans forward from each notification, so the list has to be in
                    // comparator order first.
                    Collections.sort(localFeedResponse.feedItems, new FeedAdapter.FeedItemComparator());
                    return groupFeedItems(localFeedResponse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(this::showFeed));
    }

    final void showFeed(View view, LocalFeedResponse response) {
        view.showFeed(response.feedItems, response.unreadCount);
    }

    /**
     * Walks the sorted items once and replaces runs of related follow notifications with one
     * GroupedNotifications entry, dated at its first notification. For each follow notification
     * not yet claimed, it scans forward while items stay within four hours of that first
     * notification and claims each groupable follow. Example: follows of one stage at 10:00, 11:00
     * and 15:30 give a group of the first two; the 15:30 one is 5.5 hours from 10:00, stops the
     * scan and later becomes its own entry. Non-follow items inside the window stay in place; a
     * follow with no partner is kept as is.
     */
    private LocalFeedResponse groupFeedItems(LocalFeedResponse localFeedResponse) {
        List<FeedItem> feedItems = localFeedResponse.feedItems;
        List<FeedItem> processedNotifications = new ArrayList<>();
        HashSet<String> seenNotifications = new HashSet<>();
        for (int i = 0; i < feedItems.size(); i++) {
            FeedItem currentItem = feedItems.get(i);
            if (currentItem instanceof FollowNotification) {
                // If this notification is already part of a group that has appeared already,
                // don't include it again
                if (!seenNotifications.contains(currentItem.getId())) {
                    // Ids of claimed notifications are recorded so that when the outer loop
                    // reaches them later they are skipped rather than shown twice.
                    seenNotifications.add(currentItem.getId());

                    // This contains all FollowNotifications that came within the time interval of the first notification
                    FollowNotification currentFollowNotification = (FollowNotification) currentItem;
                    GroupedNotifications groupedNotifications = new GroupedNotifications(new ArrayList<>());
                    groupedNotifications.getNotifications().add(currentFollowNotification);
                    groupedNotifications.setDatetime(currentItem.getDatetime());
                    // The loop stops at the first item outside the interval, so an unrelated item
                    // inside the window does not end the scan but a distant one does.
                    for (int j = i + 1; j < feedItems.size() &&
                            isFeedItemBetweenTimeInterval(currentFollowNotification, feedItems.get(j)); j++) {
                        if (feedItems.get(j) instanceof FollowNotification) {
                            FollowNotification nextFollowNotification = (FollowNotification) feedItems.get(j);
                            // Each candidate is compared with the first notification of the group,
                            // not with the previous member.
                            if (isGroupable(currentFollowNotification, nextFollowNotification)) {
                                groupedNotifications.getNotifications().add(nextFollowNotification);
                                seenNotifications.add(nextFollowNotification.getId());
                            }
                        }
                    }
                    if (groupedNotifications.getNotifications().size() > 1) {
                        processedNotifications.add(groupedNotifications);
                    } else {
                        processedNotifications.add(currentItem);
                    }
                }
            } else {
                processedNotifications.add(currentItem);
            }
        }

        localFeedResponse.feedItems = processedNotifications;
        return localFeedResponse;
    }

    /**
     * Checks if a notification can be grouped with another, i.e.
     * if either all follow notifications in the vicinity
     * followed the same stage or role
     *
     * @param one  One FollowNotification
     * @param two  Another FollowNotification
     * @return A boolean indicating if the conditions indicate that the notifications are groupable
     */
    private boolean isGroupable(FollowNotification one, FollowNotification two) {
        // Since && binds tighter than ||, two notifications match if both have stages with equal
        // ids, or if both have equal non-null followed role ids; null stages or roles never match.
        return one.getStage() != null &&
                two.getStage() != null &&
                one.getStage().getId().equals(two.getStage().getId()) ||
                one.getFollowedRoleId() != null &&
                        two.getFollowedRoleId() != null &&
                        one.getFollowedRoleId().equals(two.getFollowedRoleId());
    }

    private boolean isFeedItemBetweenTimeInterval(FeedItem one, FeedItem two) {
        long oneDate = one.getDatetime().getTime();
        long twoDate = two.getDatetime().getTime();

        // The absolute difference makes the check symmetric; the long is widened to double to
        // compare with NOTIFICATION_INTERVAL, which is 14,400,000 ms.
        long value = Math.abs(oneDate - twoDate);
        return value <= NOTIFICATION_INTERVAL;
    }

    /**
     * Applies the new state to the set and view at once; originallySubscribed is true when this
     * call unfollows, so the observer can restore that state if the request fails.
     */
    public void toggleFollow(Role role, int tab, int position) {
        String roleId = role.getId();
        if (subscribedRoleIds.contains(roleId)) {
            subscribedRoleIds.remove(roleId);
            getView().updateItemSubscription(false, tab, position);
            profileService.unsubscribeRole(roleId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscribeItemObserver<>(
                    roleId, true, tab, position, false, null));
        } else {
            subscribedRoleIds.add(roleId);
            getView().updateItemSubscription(true, tab, position);
            profileService.subscribeRole(roleId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscribeItemObserver<>(
                    roleId, false, tab, position, false, null));
        }
    }

    /**
     * Same optimistic flow as the role version, but the stage type is passed on so analytics can
     * log a stage-specific follow or unfollow.
     */
    public void toggleFollow(Stage stage, int tab, int position) {
        String stageId = stage.getStageId();
        if (subscribedStageIds.contains(stageId)) {
            subscribedStageIds.remove(stageId);
            getView().updateItemSubscription(false, tab, position);
            stageService.unsubscribeUserFromStage(stageId, true, true)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new SubscribeItemObserver<>(stageId, true, tab, position,
                            true, stage.getStageType()));
        } else {
            subscribedStageIds.add(stageId);
            getView().updateItemSubscription(true, tab, position);
            Observable<List<String>> subscribeObservable =
                    stageService.subscribeUserToStage(stage, true, false);
            subscribeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new SubscribeItemObserver<>(stageId, false, tab, position,
                            true, stage.getStageType()));
        }
    }

    /**
     * Flags each new item as read, writes it back for the session user, and passes the number
     * changed to the view. The passed items are changed in place.
     */
    public void setFeedItemsSeen(List<FeedItem> feedItems) {
        String userId = session.getUserId();

        // defer postpones the loop and database writes until subscription; with no subscribeOn
        // they run on the subscribing thread, and only the count is delivered on the main thread.
        Observable<Integer> observable = Observable.defer(() -> {
            int nSeen = 0;
            for (FeedItem feedItem : feedItems) {
                if (feedItem.isNew()) {
                    feedItem.setIsNew(false);
                    database.setFeedItem(userId, feedItem);
                    nSeen++;
                }
            }
            return Observable.just(nSeen);
        });
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(
                        (view, nSeen) -> view.feedItemsSeen(nSeen)));
    }

    /**
     * Completes or undoes one optimistic follow change. The flag names the state before the
     * toggle: on error it is restored in the matching id set and view; on completion it picks the
     * unfollow or follow analytics event.
     */
    private final class SubscribeItemObserver<T> extends AbstractObserver<T> {
        private String itemId;
        private boolean originallySubscribed;
        private int tab;
        private int position;
        private boolean typeIsStage;
        private String stageType;

        public SubscribeItemObserver(String itemId, boolean originallySubscribed, int tab, int position,
                                     boolean typeIsStage, String stageType) {
            this.itemId = itemId;
            this.originallySubscribed = originallySubscribed;
            this.tab = tab;
            this.position = position;
            this.typeIsStage = typeIsStage;
            this.stageType = stageType;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Set<String> subscribedItemIds;
            // Stage and role toggles share this observer; typeIsStage chooses which id set gets
            // restored.
            if (typeIsStage) {
                subscribedItemIds = subscribedStageIds;
            } else {
                subscribedItemIds = subscribedRoleIds;
            }
            if (originallySubscribed) {
                subscribedItemIds.add(itemId);
            } else {
                subscribedItemIds.remove(itemId);
            }

            // The view may have detached before the request failed, so it is updated only if still
            // attached, while the id set is always restored.
            if (getView() != null) {
                getView().updateItemSubscription(originallySubscribed, tab, position);
            }
            ApplicationError error = errorHandler.handleError(e);
            handleError(error);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            // A non-null stage type marks a stage toggle and is logged with it; role toggles pass
            // null and log the generic user event instead.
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

}
