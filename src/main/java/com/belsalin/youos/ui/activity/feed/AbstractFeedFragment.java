/*
 * Base fragment for a feed list of notification and stage items. It builds a FeedAdapter and sends
 * taps on items, profile images, likes and follows either to the matching activity or to
 * FeedPresenter. It then renders the lists the presenter pushes back through showFeed. The
 * presenter's view is bound in onCreateView and released in onDestroyView, while the Otto bus
 * registration spans onCreate to onDestroy. A search filter typed into the options menu is kept in
 * searchFilter, survives recreation through the saved state and triggers a reload on each change.
 * Subclasses supply the tab index, menu resource, empty view and notification handler, and the tab
 * index decides which badge count is lowered when items are opened or seen.
 */
package com.belsalin.youos.ui.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.RoleDetailContainer;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageDetailContainer;
import com.belsalin.youos.model.StageIdContainer;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.TabBadgeCountChangedEvent;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.types.PushNotificationType;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.belsalin.youos.ui.activity.follower.NotificationFollowersActivity;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.common.components.NotificationBar;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class AbstractFeedFragment
        extends AbstractRecyclerViewFragment
        implements FeedPresenter.View, NotificationBar.OnNotificationClickListener,
        FeedAdapter.OnFollowClickListener, FeedAdapter.OnLikeClickListener {

    private static final String TAG = "FeedFragment";

    private static final String SEARCH_TEXT = "search_text";

    /**
     * Null when no search is active, otherwise the trimmed, lowercased query; saved and restored
     * under SEARCH_TEXT.
     */
    protected String searchFilter;

    protected NotificationBar notificationBar;

    /**
     * True when the presenter reports more unread items overall than are flagged new in the
     * displayed list, meaning the current filter hides some of them.
     */
    protected boolean unreadOutsideFilter;

    /**
     * Assigned only in getAdapter, so every method that touches it depends on that having run
     * first.
     */
    private FeedAdapter feedAdapter;

    private Set<String> subscribedRoleIds;

    private Set<String> subscribedStageIds;

    @Inject
    FeedPresenter presenter;

    @Inject
    UserReactionsService userReactionsService;

    @Inject
    Session session;

    @Inject
    Position currentPosition;

    @Inject
    Database database;

    @Inject
    BusProvider busProvider;

    @Inject
    Bus bus;

    /**
     * While true, onVisible reloads each time the fragment becomes visible; only refresh() sets it
     * back to false.
     */
    protected boolean needsReload;

        /**
         * Holds the inflated menu from onCreateOptionsMenu until onDestroyOptionsMenu, and is null
         * outside that span.
         */
        protected Menu overflowMenu;

    /**
     * When true, refresh(boolean) reloads even if the caller passes false.
     */
    protected boolean invitationNotificationsDeleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before registration, because bus is itself one of the injected
        // fields and would still be null otherwise.
        fragmentComponent.inject(this);
        bus.register(this);
        
        this.setHasOptionsMenu(true);

        needsReload = false;

        // Restores the filter so that onCreateOptionsMenu can reopen the search view with the same
        // query.
        if (savedInstanceState != null) {
            searchFilter = savedInstanceState.getString(SEARCH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.recycler_view_background_color));
        // The view is bound here and unbound in onDestroyView, so the presenter's view reference
        // follows the lifetime of the fragment's view.
        presenter.setView(this);

        notificationBar = new NotificationBar(view.findViewById(R.id.notificationBar), this);

        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        if (needsReload) {
            reloadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();

        notificationBar.hideNotificationBar(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        bus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_TEXT, searchFilter);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The two instanceof flags tell the adapter which concrete feed subclass it is serving.
        feedAdapter = new FeedAdapter(getActivity().getApplicationContext(), new ArrayList<>(),
                currentPosition, locale, this instanceof YouFeedFragment,
                this instanceof NewFeedFragment);
        feedAdapter.setOnFeedItemClickListener(this::onFeedItemClicked);
        feedAdapter.setOnProfileImageClickListener(this::showPublicProfile);
        feedAdapter.setOnLikeClickListener(this);
        feedAdapter.setOnFollowClickListener(this);
        feedAdapter.setOnGroupedFeedItemClickListener(this::showRolesFromGroupedNotification);

        return feedAdapter;
    }

    @Override
    public boolean onLikeClicked(Stage stage) {
        // Guests get the registration dialog, and the returned false reports that no like
        // happened; otherwise the state toggled by the service is returned.
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
            return false;
        };
        boolean liked = userReactionsService.toggleLike(stage);
        return liked;
    }

    @Override
    public void onFollowStage(Stage stage, int position) {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
            return;
        };
        presenter.toggleFollow(stage, 0, position);
    }

    /**
     * Opens the screen for a tapped item that carries a stage id; other item types, or a null
     * parent activity, are ignored. When the item also carries a stage, the stage type picks the
     * activity, and StageActivity is the fallback.
     */
    final void onFeedItemClicked(FeedItem feedItem) {
        Context context = getParentActivity();
        if (context != null && feedItem instanceof StageIdContainer) {
            StageIdContainer stageContainer = (StageIdContainer) feedItem;

            Intent intent;
            String stageId = stageContainer.getStageId();

            // Checked before the item is marked read, because marking it read clears isNew.
            if(feedItem.isNew()) {
                // Example: a new item opened on tab 2 posts (0, 0, -1), lowering that tab's badge
                // by one; tabs other than 1 and 2 post only zeros.
                busProvider.postOnMain(new TabBadgeCountChangedEvent(0, tabIndex() == 1 ? -1 : 0 , tabIndex() == 2 ? -1 : 0 ));
            }
            if(!feedItem.isRead()) {
                feedAdapter.setFeedItemRead(feedItem);
            }

            intent = null;
            if(feedItem instanceof StageDetailContainer) {
                StageDetailContainer stageDC = (StageDetailContainer) feedItem;

                if(stageDC.getStage() != null && stageDC.getStage().getStageType().equals(StageType.ONE_ON_ONE.getStageType())) {
                    intent = new Intent(context, PrivateTalkStageActivity.class);

                    // For a one-on-one stage opened from a StageNotification, the chat partner is
                    // the inviting role when one is present, else the notification's role.
                    if(feedItem instanceof StageNotification) {
                        if(((StageNotification)feedItem).getInvitedBy() != null) {
                            intent.putExtra("com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole" , ((StageNotification)feedItem).getInvitedBy());
                        } else {
                            intent.putExtra("com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole" , ((StageNotification)feedItem).getRole());
                        }
                    }
                } else if(stageDC.getStage() != null && stageDC.getStage().getStageType().equals(StageType.CONTENT_POST.getStageType())) {
                    intent = new Intent(context, MomentActivity.class);
                } else if(stageDC.getStage() != null && stageDC.getStage().getStageType().equals(StageType.TALK.getStageType())) {
                    intent = new Intent(context, StageChatActivity.class);
                    intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);
                } else if(stageDC.getStage() != null && stageDC.getStage().getStageType().equals(StageType.GALLERY.getStageType())) {
                    intent = GalleryStageActivity.newIntent(context,stageId);
                } else {
                    intent = new Intent(context, StageActivity.class);
                }
            }

            // Covers items that carry only a stage id, or a stage id without a stage.
            if(intent == null) {
                intent = new Intent(context, StageActivity.class);
            }
            // Every chosen activity receives the stage id under this key.
            intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);
            context.startActivity(intent);
        }
    }

    @Override
    public void showFeed(List<FeedItem> feedItems, int allUnreadFeedItems) {
        if (feedItems.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // Counts the items flagged new in the shown list. If that number is below the presenter's
        // total, for example 2 shown against 5 overall, some unread items lie outside the filter
        // and the flag becomes true.
        int unreadFeedItems = 0;
        for (FeedItem feedItem : feedItems) {
            if (feedItem.isNew()) ++unreadFeedItems;
        }

        onUpdateUnreadOutsideFilter(unreadFeedItems < allUnreadFeedItems);

        feedAdapter.setFeedItems(feedItems);
        feedAdapter.notifyDataSetChanged();
    }

    protected void onUpdateUnreadOutsideFilter(boolean unreadOutsideFilter) {
        this.unreadOutsideFilter = unreadOutsideFilter;
        // Refreshes the menu so it can reflect the new flag.
        updateOptionsMenu();
    }

    final void showPublicProfile(FeedItem feedItem) {
        if(feedItem instanceof RoleDetailContainer) {
            // The read state is saved for the current user before the profile opens; items that
            // hold no role are ignored.
            feedItem.setIsRead(true);
            database.setFeedItem(session.getUserId(), feedItem);
            startActivity(PublicProfileActivity.newIntent(getActivity(), ((RoleDetailContainer) feedItem).getRole().getId()));
        }
    }

    /**
     * Every item must be a FollowNotification, or the cast throws ClassCastException. Each item is
     * marked read and no longer new, then saved, and all follower role ids go to
     * NotificationFollowersActivity under the follower-ids extra.
     */
    final void showRolesFromGroupedNotification(List<FeedItem> items) {
        ArrayList<String> roleIds = new ArrayList<String>();
        FollowNotification notification = null;

        for(FeedItem item: items) {

            notification = (FollowNotification) item;

            roleIds.add(notification.getFollowerRoleId());

            item.setIsRead(true);
            item.setIsNew(false);
            database.setFeedItem(session.getUserId(), item);
        }

        Intent notyFollwerIntent = new Intent(getActivity(), NotificationFollowersActivity.class);
        notyFollwerIntent.putExtra("follower-ids", roleIds);

        startActivity(notyFollwerIntent);
    }

    protected abstract int tabIndex();

    protected abstract void updateOptionsMenu();

    @Override
    public boolean isDividerVisible() {
        return false;
    }

    @Override
    public void onNotificationBarClicked() {
        reloadData();
        return;
    }

    public void refresh() {
        // Reloads only when a reload was requested, then clears the request.
        if (needsReload) {
            reloadData();
            needsReload = false;
        }
    }

    public void refresh(boolean forceReload) {
        // Pending deleted invitation notifications force a reload even when forceReload is false.
        needsReload = forceReload || invitationNotificationsDeleted;
        refresh();
    }

    @Subscribe
    public abstract void onNewNotificationReceived(NotificationReceivedEvent notificationReceivedEvent);

    public void scrollToTop() {
        // Does nothing until the recycler view exists.
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    protected abstract void showEmptyView();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource comes from the subclass. It must contain action_search, whose action
        // view is cast to SearchView.
        inflater.inflate(getOptionsMenuRessource(), menu);

        overflowMenu = menu;

        super.onCreateOptionsMenu(menu, inflater);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query sets the filter to null; anything else is stored trimmed and
                // lowercased, so " Foo " becomes "foo". Every change reloads the data.
                if (newText.equals(""))
                    searchFilter = null;
                else
                    searchFilter = newText.trim().toLowerCase();
                reloadData();
                return true;
            }
        });
        searchView.setOnCloseListener(() -> {
                menu.findItem(R.id.action_search).collapseActionView();
                // Returning false lets SearchView's default close handling run after the collapse.
                return false;
        });

        // A restored filter reopens the search view showing that query, without submitting it.
        if (searchFilter != null && !searchFilter.isEmpty()) {
            searchView.setIconified(false);
            searchView.setQuery(searchFilter, false);
        }

        updateOptionsMenu();
    }

    protected abstract int getOptionsMenuRessource();

    @Override
    public void updateItemSubscription(boolean isSubscribed, int subscriptionsChanged, int position) {
        // Redraws the row at this position so it picks up the new subscription state.
        feedAdapter.notifyItemChanged(position);

    }

    @Override
    public void setStageSubscriptions(Set<String> stageSubscriptions) {
        this.subscribedStageIds = stageSubscriptions;
        // Stage subscriptions are handed to the adapter, while role subscriptions below are only
        // stored.
        feedAdapter.setSubscribedStageIds(this.subscribedStageIds);
    }

    @Override
    public void setRoleSubscriptions(Set<String> roleSubscriptions) {
        this.subscribedRoleIds = roleSubscriptions;
    }

    @Override
    public void onFollowUser(Role role, int position) {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
            return;
        };
        presenter.toggleFollow(role, 0, position);
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();

        // Dropped so the fragment holds no reference to a destroyed menu.
        overflowMenu = null;
    }

    /**
     * Asks the presenter to mark every item currently in the adapter as seen.
     */
    public void setFeedItemsSeen() {
        List<FeedItem> feedItems = feedAdapter.getFeedItems();
        presenter.setFeedItemsSeen(feedItems);
    }

    @Override
    public void feedItemsSeen(int count) {
        // Example: a count of 3 on tab 1 posts (0, -3, 0).
        busProvider.postOnMain(new TabBadgeCountChangedEvent(0, tabIndex() == 1 ? -count : 0 , tabIndex() == 2 ? -count : 0 ));
    }

    @Override
    protected void reloadDataByManualRefresh() {
        // Syncs notifications for the current user with the NOTIFICATION flag and hides the bar
        // before the superclass reload runs.
        SyncNotificationsTask syncNotificationsTask = new SyncNotificationsTask(session.getUserId(), PushNotificationType.NOTIFICATION.getFlag());
        syncNotificationsTask.run(getContext(), database);
        notificationBar.hideNotificationBar(true);
        super.reloadDataByManualRefresh();
    }
}
