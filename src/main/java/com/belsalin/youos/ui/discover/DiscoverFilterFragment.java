/*
 * Shows a filterable, paged list of discover items in a recycler view; subclasses decide how a
 * page is fetched, what the default filter is and what the action bar title is. The mutable filter
 * is restored from saved state in onCreate. Menu options and search text change it, and each
 * change calls reloadData, which restarts loading at offset 0; results come back through
 * addDiscoverItems. Follow and like taps go to the data presenter or the reactions service, except
 * for guests, who get a registration dialog instead. A successful position fix arms a flag so that
 * the next device position event triggers one reload.
 */
package com.belsalin.youos.ui.discover;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.model.DiscoverItem;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.UserReactionsService;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.mine.places.PlaceListActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class DiscoverFilterFragment extends AbstractRecyclerViewFragment
        implements DiscoverItemAdapter.OnFollowClickListener, DiscoverItemPresenter.View, DiscoverItemAdapter.OnLikeClickListener, DiscoverDataPresenter.View {

    /**
     * Bundle key used both to save the filter in onSaveInstanceState and to restore it in
     * setParameters.
     */
    public static final String FILTER_BUNDLE_KEY = "discoverItemFilter";
    // The filter to apply to the view
    protected DiscoverItemFilter filter;
    /**
     * Assigned only in getAdapter; loadMoreData, addDiscoverItems, updateData and
     * updateItemSubscription all dereference it, so getAdapter must have run before any of them.
     */
    private DiscoverItemAdapter itemAdapter;

    @Inject
    protected DiscoverItemPresenter itemPresenter;
    @Inject
    protected DiscoverDataPresenter dataPresenter;
    @Inject
    protected LocationService locationService;
    @Inject
    protected Bus bus;

    @Inject
    UserReactionsService userReactionsService;

    @Inject
    Session session;

    /**
     * One-shot flag: set by onPositionSuccess and cleared by the first onDevicePositionChanged
     * that sees it, so only that one event reloads the list.
     */
    private boolean updateItemsOnNextPositionUpdate = false;
    /**
     * updateMenu skips the menu part while this is null, but startSearch and onSearchQueryClose
     * call findItem on it without a check, so it must be set before search is used.
     */
    protected Menu overflowMenu;

    /**
     * The argument is an item offset, not a page count: reloadData passes 0, and loadMoreData
     * passes the current adapter size (for example 30 after two batches of 15).
     */
    protected abstract void loadData(int page);

    public abstract DiscoverItemFilter createDiscoverFilter();

    public abstract String getActionbarTitle();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the presenters and the bus used on the next lines are
        // injected fields.
        fragmentComponent.inject(this);

        itemPresenter.setView(this);
        dataPresenter.setView(this);
        bus.register(this);

        // The filter has to exist before the options menu is built, since onCreateOptionsMenu and
        // updateMenu read it.
        setParameters(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate so the bus stops delivering events to a destroyed
        // fragment.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FILTER_BUNDLE_KEY, filter);
    }

    public void setParameters(Bundle savedInstanceState) {
        // A fresh filter is created both when there is no saved state and when the saved bundle
        // has no filter under the key.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getParcelable(FILTER_BUNDLE_KEY);
            if (filter == null) {
                filter = createDiscoverFilter();
            }
        } else {
            filter = createDiscoverFilter();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Every call replaces itemAdapter with a new, empty adapter sorted by SCORE, which drops
        // any items held by the previous adapter.
        itemAdapter = new DiscoverItemAdapter(getActivity().getApplicationContext(), new ArrayList<>(), locale, InvitationSortOrder.SCORE);
        itemAdapter.setOnStageClickListener((stageId, stageType) -> {
            // Content posts open MomentActivity; every other stage type opens StageActivity.
            if (stageType.equals(StageType.CONTENT_POST.getStageType())){
                startActivity(MomentActivity.newIntent(getActivity(), stageId));
            }else{
                startActivity(StageActivity.newIntent(getActivity(), stageId));
            }
        });
        itemAdapter.setOnProfileClickListener(role -> showPublicProfile(role));
        itemAdapter.setOnLikeClickListener(this);
        itemAdapter.setOnFollowClickListener(this);
        return itemAdapter;
    }

    @Override
    protected final void reloadData() {
        loadData(0);
    }

    @Override
    public boolean isLoadMoreDataSupported() {
        return true;
    }

    @Override
    protected final void loadMoreData() {
        // Continues from the number of items already shown, so each batch appends after the last
        // one.
        loadData(itemAdapter.getItemCount());
    }


    @Override
    public void onFollowUser(Role role, int position) {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            // Passes 0 as the list position and the adapter position as the absolute position;
            // updateItemSubscription then redraws that adapter row.
            dataPresenter.toggleFollow(role,0,position);
        }
    }

    @Override
    public void onFollowStage(Invitation invitation, int position) {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            dataPresenter.toggleFollow(invitation.getStage(),0,position);
        }
    }

    @Override
    public boolean onLikeClicked(Stage stage) {
        // A guest gets false without any toggle; otherwise the reactions service's toggle result
        // decides the returned like state.
        boolean liked = false;
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            liked = userReactionsService.toggleLike(stage);
        }
        return liked;
    }

    @Override
    public void onResume() {
        super.onResume();
        dataPresenter.resume();
        itemPresenter.resume();
    }

    @Override
    public void addDiscoverItems(List<? extends DiscoverItem> items, boolean reset) {

        // A non-empty batch replaces or appends depending on reset. An empty batch with reset
        // clears the list and shows the empty view. An empty batch without reset leaves the
        // adapter and empty view as they are.
        if (!items.isEmpty()) {
            if (reset) {
                itemAdapter.setItems(items);
            } else {
                itemAdapter.addItems(items);
            }
            hideEmptyView();
        } else if (reset) {
            itemAdapter.setItems(items);
            showEmptyView();
        }
        // Load-more stays enabled only when a batch has at least 15 items: 15 enables it and 14
        // disables it, even on an appended page.
        setMoreItemsAvailable(items.size() >= 15);
    }

    protected void showEmptyView() {
        String message;
        // The text depends on whether a search is active, so an empty search result reads
        // differently from an empty unfiltered feed.
        if (filter.hasSearch()) {
            message = getString(R.string.empty_search_message);
        } else {
            message = getString(R.string.empty_discover_message);
        }

        View.OnClickListener action = v -> showActivity(PlaceListActivity.class);

        showEmptyView(R.drawable.empty_state_wasabi_happy, null, message, action, getResources().getString(R.string.empty_discover_action_text));
    }

    final void showPublicProfile(Role role) {
        startActivity(PublicProfileActivity.newIntent(getActivity(), role.getId()));
    }

    @Override
    public void updateData(Set<String> subscribedStageIds, Set<String> subscribedRoleIds) {
        // The subscription sets are replaced and every row is redrawn, then the list is reloaded
        // from offset 0.
        itemAdapter.setSubscribedStageIds(subscribedStageIds);
        itemAdapter.setSubscribedRoleIds(subscribedRoleIds);
        itemAdapter.notifyDataSetChanged();
        reloadData();
    }


    @Override
    public void updateItemSubscription(boolean subscribe, int listPosition, int absolutePosition) {
        // Only absolutePosition is used; the subscribe flag and listPosition do not affect the
        // redraw of that single row.
        itemAdapter.notifyItemChanged(absolutePosition);
    }

    public void startSearch(String searchString) {
        MenuItem searchMenuItem = overflowMenu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            SearchView searchView = (SearchView) searchMenuItem.getActionView();
            // setQuery with submit=false still fires onQueryTextChange, which writes the text into
            // the filter and reloads the list.
            searchView.setIconified(false);
            searchView.setQuery(searchString, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            SearchView searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setOnQueryTextListener(getOnSearchQueryTextListener());
            searchView.setOnCloseListener(() -> onSearchQueryClose());
            searchView.setOnSearchClickListener(v -> onSearchQueryClick(v));
            // Puts an earlier search back into the view after the menu is rebuilt, for example
            // after the fragment is recreated from saved state.
            if (filter.hasSearch()) {
                startSearch(filter.searchString);
            }
        }

        updateMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids not matched here return false, so other menu handlers can still process them.
        boolean handled = false;
        boolean refresh = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns immediately, so updateMenu and the reload are skipped for the home
                // button.
                finishActivity();
                return true;
            case R.id.action_moments:
                // The moments, events and groups options each enable exactly one content type; the
                // all option enables all three.
                filter.showPosts = true;
                filter.showGroups= false;
                filter.showEvents = false;
                handled = true;
                refresh = true;

                // The event is logged only when the item was not already checked, so choosing the
                // current option again logs nothing.
                if (!item.isChecked()) {
                    AnalyticsHelper.logEvent("moments_filtered");
                }
                break;
            case R.id.action_events:
                filter.showPosts = false;
                filter.showGroups= false;
                filter.showEvents = true;
                handled = true;
                refresh = true;
                if (!item.isChecked()) {
                    AnalyticsHelper.logEvent("events_filtered");
                }
                break;
            case R.id.action_groups:
                filter.showPosts = false;
                filter.showGroups= true;
                filter.showEvents = false;
                handled = true;
                refresh = true;
                if (!item.isChecked()) {
                    AnalyticsHelper.logEvent("communities_filtered");
                }
                break;
            case R.id.action_all:
                filter.showPosts = true;
                filter.showGroups= true;
                filter.showEvents = true;
                handled = true;
                refresh = true;
                if (!item.isChecked()) {
                    AnalyticsHelper.logEvent("all_filtered");
                }
                break;
            case R.id.action_following:
                // Flips the flag instead of setting it; updateMenu below then syncs the checkbox
                // to the new value.
                filter.includeFollowing = !filter.includeFollowing;
                handled = true;
                refresh = true;
                if (!item.isChecked()) {
                    AnalyticsHelper.logEvent("following_filtered");
                }
                break;
            default:
                break;
        }

        // Runs for every id except home, including ids this switch does not handle.
        updateMenu();

        if (refresh) {
            reloadData();
        }

        return handled;
    }

    @Override
    public void updateMenu() {
        if (overflowMenu != null) {
            MenuItem filterItem = overflowMenu.findItem(R.id.action_filter);

            if (filterItem != null) {
                // The off-funnel icon shows an unrestricted filter, and the on-funnel icon shows
                // that some content is filtered out.
                if (filter.isShowAllStagesOrPeople()) {
                    filterItem.setIcon(R.drawable.funnel_off_16_white);
                } else {
                    filterItem.setIcon(R.drawable.funnel_on_16_white);
                }
            }

            MenuItem followingMenuItem = overflowMenu.findItem(R.id.action_following);
            if (followingMenuItem != null) {
                followingMenuItem.setChecked(filter.includeFollowing);
            }
        }

        FragmentActivity activity = getActivity();
        // The title is set only when the host is an AppCompatActivity with a support action bar
        // and the subclass provides a non-null title.
        if (null != activity && activity instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (null != supportActionBar && null != getActionbarTitle()) {
                supportActionBar.setTitle(getActionbarTitle());
            }
        }
    }


// -------------------------- OTHER METHODS --------------------------

    public void onPositionSuccess() {
        // The flag is set before requesting the update, so the position event it causes reloads
        // the list.
        updateItemsOnNextPositionUpdate = true;
        locationService.updatePosition(true);
    }

    public void onPositionError(Integer errorCodeId) {
        // The error code is mapped to a message resource and shown, and the list is then reloaded
        // anyway without a fresh position.
        showError(getResources().getString(LocationService.getMessageIdByErrorCode(errorCodeId)));
        reloadData();
    }

    public void onDevicePositionChanged(DevicePositionChangedEvent event) {
        if (updateItemsOnNextPositionUpdate) {
            // The flag is cleared before reloading, so later position events do not cause more
            // reloads.
            updateItemsOnNextPositionUpdate = false;
            reloadData();
        }
    }

    @NonNull
    protected SearchView.OnQueryTextListener getOnSearchQueryTextListener() {
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // happens as the text changes instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change reloads the list; clearing the text sets the filter's search
                // string to null instead of keeping an empty string.
                if (s.length() > 0) {
                    filter.searchString = s;
                    reloadData();
                } else {
                    filter.searchString = null;
                    reloadData();
                }
                return true;
            }
        };
    }

    protected void onSearchQueryClick(final View v) {
        AnalyticsHelper.logEvent("user_started_searching");
    }

    protected boolean onSearchQueryClose() {
        // Collapses the search item; returning false lets SearchView run its own close handling as
        // well.
        overflowMenu.findItem(R.id.action_search).collapseActionView();
        return false;
    }
}
