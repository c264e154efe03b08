/*
 * Builds the feed and invitation lists shown in the app by joining feed items stored in Database
 * with server data through RxJava chains. loadLocalFeedWithDetails reads the user's stored feed,
 * seeds it from the server's subscribed parent stages when it is empty, and then runs it through
 * StageService and ProfileService enrichment, tab selection, unread counting, filters and a
 * subscriber-count request. The search and discover methods fetch invitations from YouosApi and
 * attach stage or profile details. Each direct API call here passes the session key and device id
 * from the shared Session, so the session must be filled before these methods run.
 */
package com.belsalin.youos.service;

import android.text.TextUtils;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.UserStage;
import com.belsalin.youos.model.notifications.INotification;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageInvitationNotification;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.activity.feed.NewFeedFilter;
import com.belsalin.youos.ui.activity.feed.YouFeedFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class InvitationService {

    private static final int MAX_TICKER_ENTRIES = 500;

    private final ApiClient<YouosApi> client;

    private final Session session;

    private final Database database;

    private final StageService stageService;

    private final LoginService loginService;

    private final ProfileService profileService;

    /**
     * Result of loadLocalFeedWithDetails. unreadCount is taken after tab selection but before
     * items without a role and items failing the filters are removed, so it can be larger than
     * feedItems.size().
     */
    public static class LocalFeedResponse {
        public int unreadCount = 0;

        public List<FeedItem> feedItems;
    }

    @Inject
    public InvitationService(ApiClient<YouosApi> client, Session session, Database database, StageService stageService, LoginService loginService, ProfileService profileService) {
        this.client = client;
        this.session = session;
        this.database = database;
        this.stageService = stageService;
        this.loginService = loginService;
        this.profileService = profileService;
    }

    /**
     * With both tab flags false, it returns an empty list without reading the database. The
     * response object is created once per call and filled by the chain, so each subscription to
     * the returned Observable adds to the same unreadCount.
     */
    public Observable<LocalFeedResponse> loadLocalFeedWithDetails(final boolean forYouTab, final boolean forNewTab, final YouFeedFilter youFeedFilter, final NewFeedFilter newFeedFilter, final String searchFilter) {
        final LocalFeedResponse localFeedResponse = new LocalFeedResponse();
        if (forYouTab || forNewTab) {
            // defer delays the database read until subscription instead of doing it when this
            // method is called.
            return Observable.defer(() -> Observable.just(database.getFeedItems(session.getUserId())))
                    .flatMap(feedItems -> {
                        if (feedItems.isEmpty()) {
                            // An empty local feed is seeded from the server's parent-type user
                            // stages. Those stages are detailed, turned into feed items and
                            // stored, so later loads read them from the database.
                            return client.getApi().getUserStages(session.getSessionKey(), session.getDeviceId(), StageService.PARENT_STAGE_TYPES, null, false, null, null)
                                    .flatMap(response -> stageService.extendWithStageDetails(response.getStages()))
                                    .map(stages -> {
                                        List<FeedItem> newFeedItems = new ArrayList<>(stages.size());
                                        for (SubscribedStage stage : stages) {
                                                // Keeps a stage when it has no parent, or when
                                                // isOwnStage returns false for the current role.
                                                // Only child stages owned by the current role are
                                                // skipped.
                                                if(stage.getStage().getParentStageId() == null || !stage.getStage().isOwnStage(session.getRoleId()))
                                                newFeedItems.add(stageService.createFeedItemForStage(stage.getStageId(), stage.getStage().getCreatorId(), stage.getDatetime(), false));
                                        }
                                        database.putFeedItems(session.getUserId(), newFeedItems);
                                        return newFeedItems;
                                    });
                        } else {
                            return Observable.just(feedItems);
                        }
                    })
                    .flatMap(stageService::extendWithStageDetails)
                    .flatMap(stageService::getParentStageDetailsBatch)
                    // Fall back to the stage creator as sender and store the updated item
                    .map(gothroughFeeditems -> {
                        for (FeedItem feedItem: gothroughFeeditems) {
                            if (feedItem instanceof StageNotification) {
                                StageNotification stageNotification = ((StageNotification) feedItem);
                                // Only items whose sender was missing are written back, so
                                // unchanged items are not stored again.
                                if (stageNotification.getSenderId() == null && stageNotification.getStage() != null) {
                                    stageNotification.setSenderId(stageNotification.getStage().getCreatorId());
                                    database.setFeedItem(session.getUserId(), stageNotification);
                                }
                            }
                        }
                        return gothroughFeeditems;
                    })
                    .map(feedItems -> {
                        // True only when exactly one tab is requested. When both are requested,
                        // every item is kept. Trace for the You tab (forYouTab true): a stage
                        // invitation with reason "matchingTags" gives true ^ true = false and is
                        // left out, while any other reason is kept. The New tab gets the reverse.
                        // Personal invitations go only to New, other notifications only to You,
                        // and non-notification items to both.
                        if (!forYouTab || !forNewTab) {
                            List<FeedItem> oldFeedItems = feedItems;
                            feedItems = new ArrayList<>();
                            for (final FeedItem feedItem : oldFeedItems) {
                                if (feedItem instanceof INotification) {
                                    // getNotificationType() and, for stage invitations,
                                    // getReason() are called without null checks, so notification
                                    // items must carry both.
                                    final String notificationType = feedItem.getNotificationType();
                                    if (notificationType.equals(NotificationType.STAGE_INVITATION.getNotificationType())) {
                                        final StageInvitationNotification stageInvitationNotification = ((StageInvitationNotification) feedItem);
                                        if (stageInvitationNotification.getReason().equals("matchingTags") ^ forYouTab) {
                                            feedItems.add(feedItem);
                                        }
                                    } else if (notificationType.equals(NotificationType.PERSONAL_INVITATION.getNotificationType())) {
                                        if (forNewTab) {
                                            feedItems.add(feedItem);
                                        }
                                    } else {
                                        if (forYouTab) {
                                            feedItems.add(feedItem);
                                        }
                                    }
                                } else {
                                    feedItems.add(feedItem);
                                }
                            }
                        }
                        return feedItems;
                    })
                    .map(feedItems -> {
                        for (final FeedItem feedItem : feedItems) {
                            // Counts isNew() items on the tab-selected list, before roles are
                            // loaded and before filtering.
                            if (feedItem.isNew()) {
                                localFeedResponse.unreadCount++;
                            }
                        }
                        return feedItems;
                    })
                    .flatMap(profileService::extendWithProfileDetails)
                    .map(feedItems -> {
                        // Drops role containers whose role is still null after profile loading.
                        // This also guarantees a non-null role for the search check below.
                        Iterator<FeedItem> iterator = feedItems.iterator();
                        while (iterator.hasNext()) {
                            final FeedItem feedItem = iterator.next();
                            if (feedItem instanceof RoleDetailContainer && ((RoleDetailContainer) feedItem).getRole() == null) {
                                iterator.remove();
                            }
                        }
                        return feedItems;
                    })
                    // Filtering NewFeed / YouFeed
                    .map(feedItems -> {
                        // Each filter applies only to its own tab. When both tabs are requested
                        // and both filters are active, the You filter wins through the else-if
                        // below.
                        final boolean youFeedFiltered = forYouTab && youFeedFilter != null && youFeedFilter.isFiltered();

                        final boolean newFeedFiltered = forNewTab && newFeedFilter != null && newFeedFilter.isFiltered();

                        // The search compares lowercased field text against searchFilter as given,
                        // so it matches only when searchFilter is already lower case. An empty
                        // searchFilter still enters this branch and matches any item with a
                        // non-null searchable field.
                        if (youFeedFiltered || newFeedFiltered || searchFilter != null) {
                            List<FeedItem> oldFeedItems = feedItems;
                            feedItems = new ArrayList<>();
                            for (final FeedItem feedItem : oldFeedItems) {
                                // YouFilteredFeed
                                boolean adding = true;
                                // Items that are not stage containers pass the You filter. isMe
                                // keeps stages created by the current role. isOther keeps all the
                                // rest, including containers with no stage. With both set, every
                                // stage container passes.
                                if (youFeedFiltered) {
                                    if (feedItem instanceof StageDetailContainer) {
                                        final StageDetailContainer stageDetailContainer = ((StageDetailContainer) feedItem);
                                        adding = false;
                                        if (youFeedFilter.isMe() && stageDetailContainer.getStage() != null && session.getRoleId().equals(stageDetailContainer.getStage().getCreatorId())) {
                                            adding = true;
                                        } else if (youFeedFilter.isOther() && !(stageDetailContainer.getStage() != null && session.getRoleId().equals(stageDetailContainer.getStage().getCreatorId()))) {
                                            adding = true;
                                        }
                                    }
                                } else if (newFeedFiltered) { // newFilteredFeed
                                    // The New filter drops everything except stage containers that
                                    // are personal invitations (isRequests) or stage invitations
                                    // (isNotification).
                                    adding = false;
                                    if (newFeedFilter.isRequests() && feedItem instanceof StageDetailContainer && feedItem.getNotificationType().equals(NotificationType.PERSONAL_INVITATION.getNotificationType())) {
                                        adding = true;
                                    } else if (newFeedFilter.isNotification() && feedItem instanceof StageDetailContainer && feedItem.getNotificationType().equals(NotificationType.STAGE_INVITATION.getNotificationType())) {
                                        adding = true;
                                    }
                                }
                                if (adding) {
                                    // A matching role name adds the item and skips the stage check
                                    // through continue, so an item matching both ways is added
                                    // once. When a search is given, items that are neither role
                                    // nor stage containers are dropped.
                                    if (searchFilter != null) {
                                        if (feedItem instanceof RoleDetailContainer) {
                                            final Role role = ((RoleDetailContainer) feedItem).getRole();
                                            if (role.getPublicName() != null && role.getPublicName().toLowerCase().contains(searchFilter)) {
                                                feedItems.add(feedItem);
                                                continue;
                                            }
                                        }
                                        if (feedItem instanceof StageDetailContainer) {
                                            final Stage stage = ((StageDetailContainer) feedItem).getStage();
                                            if (stage != null && ((stage.getTitle() != null && stage.getTitle().toLowerCase().contains(searchFilter))
                                                    || (stage.getDescription() != null && stage.getDescription().toLowerCase().contains(searchFilter))
                                                    || (stage.getPositionName() != null && stage.getPositionName().toLowerCase().contains(searchFilter)))) {
                                                feedItems.add(feedItem);
                                            }
                                        }
                                    } else {
                                        feedItems.add(feedItem);
                                    }
                                }
                            }
                        }
                        return feedItems;
                    })
                    .flatMap(this::extendFeedWithStageSubscriberCounts)
                    .map(feedItems -> {
                        // The same response object that collected unreadCount earlier now receives
                        // the final list.
                        localFeedResponse.feedItems = feedItems;
                        return localFeedResponse;
                    })
                    ;
        } else {
            localFeedResponse.feedItems = Collections.emptyList();
            return Observable.just(localFeedResponse);
        }
    }

    /**
     * Uses the current place id. An empty result skips the stage-detail call and is emitted as an
     * empty list. Otherwise, only invitations whose stage could be loaded are kept.
     */
    public Observable<List<Invitation>> searchTagInvitations(final String searchString, final String stageSubtype) {
        final YouosApi api = client.getApi();
        return api.searchInvitations(session.getSessionKey(), session.getDeviceId(), session.getCurrentPlaceId(), searchString, stageSubtype)
                .flatMap(response -> {
                    final List<Invitation> invitations = response.getInvitations();
                    return !invitations.isEmpty() ? getStageDetails(invitations) : Observable.from(invitations).toList();
                });
    }

    /**
     * Each returned stage is wrapped in an Invitation and added to the database cache before
     * profile details are attached. skip and limit are passed through unchanged for paging.
     */
    public Observable<List<Invitation>> loadDiscoverStages(final String searchString, final String stageType, final boolean forceReload, final boolean includeFollowing, final Integer skip, final Integer limit) {
        YouosApi api = client.getApi();
        return api.getDiscoverStages(session.getSessionKey(), session.getDeviceId(), session.getRoleId(), session.getCurrentPlaceId(), searchString, stageType, forceReload, includeFollowing, null, skip, limit)
                .map(response -> {
                    final List<Invitation> invitations = new ArrayList<>(response.getStages().size());
                    for (final Stage stage : response.getStages()) {
                        invitations.add(new Invitation(stage));
                        database.addToCache(stage);
                    }
                    return invitations;
                }).flatMap(profileService::extendWithProfileDetails);
    }

    /**
     * The batch request is handed to loginService.repeatOnSessionError as a supplier. Its emitted
     * value is not used. Afterwards, the original invitations whose getStage() is set are copied
     * in their original order.
     */
    public Observable<List<Invitation>> getStageDetails(final List<Invitation> invitations) {
        if (invitations.isEmpty()) {
            return Observable.just(invitations);
        } else {
            return loginService.repeatOnSessionError(() -> stageService.getStageDetailsBatch(invitations))
                    .map(array -> {
                                List<Invitation> result = new ArrayList<Invitation>(invitations.size());
                                for (Invitation invitation : invitations) {
                                    if (invitation.getStage() != null) {
                                        result.add(invitation);
                                    }
                                }
                                return result;
                            }
                    );
        }
    }

    /**
     * Collects the ids of stage containers that have a stage and sends them as one comma-joined
     * string, e.g. ids "a" and "b" become "a,b". If no item has a stage, the request is still made
     * with an empty string. An empty input list returns at once without a request.
     */
    public <T extends FeedItem> Observable<List<T>> extendFeedWithStageSubscriberCounts(List<T> feedItems) {
        if (feedItems.isEmpty()) {
            return Observable.just(feedItems);
        } else {
            Map<String, StageDetailContainer> stageDetailContainerMap = new HashMap<>();
            List<String> stageIds = new ArrayList<>();
            for (T feedItem : feedItems) {
                if (feedItem instanceof StageDetailContainer) {
                    StageDetailContainer stageDetailContainer = (StageDetailContainer) feedItem;
                    if (stageDetailContainer.getStage() != null) {
                        String id = stageDetailContainer.getStageId();
                        stageIds.add(id);
                        // With duplicate ids, the map keeps only the last container, so only that
                        // item receives the count.
                        stageDetailContainerMap.put(id, stageDetailContainer);
                    }
                }
            }
            return client.getApi().getUserStageSubscriberCount(session.getSessionKey(), session.getDeviceId(), TextUtils.join(",", stageIds))
                    .map(userStageResponse -> {
                                List<UserStage> subscribedStages = userStageResponse.getStages();
                                for (UserStage userStage : subscribedStages) {
                                    String id = userStage.getStageId();
                                    // Server entries for ids not in the map are ignored. Counts
                                    // are set on the stages in place, and the same list instance
                                    // is emitted.
                                    if (stageDetailContainerMap.containsKey(id)) {
                                        StageDetailContainer stageDetailContainer = stageDetailContainerMap.get(id);
                                        if (stageDetailContainer.getStage() != null) {
                                            stageDetailContainer.getStage().setNumSubscribedUsers(userStage.getNumSubscribedUsers());
                                        }
                                    }
                                }
                                return feedItems;
                            }
                    );
        }
    }

}
