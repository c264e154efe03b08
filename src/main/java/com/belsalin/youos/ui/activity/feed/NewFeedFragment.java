/*
 * Shows the 'New' feed tab (tab index 2), narrowed to requests, notifications or everything. The
 * current choice lives in newFeedFilter: onCreate builds it unfiltered or from a saved int code,
 * and onSaveInstanceState writes that code back. A menu choice replaces the filter, sets the
 * action bar title and calls reloadData, which passes the filter to the presenter;
 * updateOptionsMenu then syncs the check marks and funnel icon. Notification events that count new
 * items set needsReload and show a bar if the tab is visible.
 */
package com.belsalin.youos.ui.activity.feed;

import android.os.Bundle;
import android.view.MenuItem;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

/**
 * The 'New' feed fragment. Displays a filtered feed of requests/notifications.
 */
public class NewFeedFragment extends AbstractFeedFragment {

    /**
     * Bundle key and the three int codes for the saved filter; a missing key reads as 0 through
     * getInt, which matches no code and restores the unfiltered state.
     */
    public static final String NEW_FILTER = "new_filter";
    public static final int FILTER_STATE_REQUESTS = 1;
    public static final int FILTER_STATE_NOTIFICATIONS = 2;
    public static final int FILTER_STATE_ALL = 3;

    // Filter settings of filter options
    protected NewFeedFilter newFeedFilter;

    /**
     * Returns tab number of this fragment
     */
    @Override
    protected int tabIndex() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means the fragment is being recreated, so the filter is rebuilt from
        // the saved code instead of starting unfiltered.
        if (savedInstanceState != null) {
            setParameters(savedInstanceState);
        } else {
            newFeedFilter = new NewFeedFilter(false, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Notifications is tested before requests, so a filter with both flags set would be saved
        // as notifications; every filter built in this class sets at most one flag.
        if (newFeedFilter.isNotification())
            outState.putInt(NEW_FILTER, FILTER_STATE_NOTIFICATIONS);
        else if (newFeedFilter.isRequests())
            outState.putInt(NEW_FILTER, FILTER_STATE_REQUESTS);
        else
            outState.putInt(NEW_FILTER, FILTER_STATE_ALL);
    }

    /**
     * Sets the fragment's state based on the state bundle.
     * @param savedInstanceState the state bundle
     */
    private void setParameters(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int filterType = savedInstanceState.getInt(NEW_FILTER);
            // Traced: saved code 2 gives the notifications filter, 1 gives requests, and 3, 0 or
            // any other value gives the unfiltered filter.
            if (filterType == FILTER_STATE_NOTIFICATIONS)
                newFeedFilter = new NewFeedFilter(false, true);
            else if (filterType == FILTER_STATE_REQUESTS)
                newFeedFilter = new NewFeedFilter(true, false);
            else
                newFeedFilter = new NewFeedFilter(false, false);
        }
    }

    @Override
    protected int getOptionsMenuRessource() {
        return R.menu.menu_activity_new_filter;
    }

    public void updateActionbarTitle() {
        // Same precedence as the saved state; the unfiltered case uses the general activity title,
        // not the filter_all title set by the menu handler.
        if (newFeedFilter.isNotification())
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_notifications));
        else if (newFeedFilter.isRequests())
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_requests));
        else
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.activity));
    }

    @Override
    protected void updateOptionsMenu() {
        // Does nothing until a menu has been stored; the action_all item is checked exactly when
        // no filter flag is set.
        if (overflowMenu != null) {
            overflowMenu.findItem(R.id.action_all).setChecked(!newFeedFilter.isFiltered());
            overflowMenu.findItem(R.id.action_requests).setChecked(newFeedFilter.isRequests());
            overflowMenu.findItem(R.id.action_notifications).setChecked(newFeedFilter.isNotification());
            // When filtered, the icon variant depends on unreadOutsideFilter, so unread items
            // hidden by the filter are signalled on the funnel; unfiltered always shows the off
            // icon.
            if (newFeedFilter.isFiltered()) {
                if (unreadOutsideFilter)
                    overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_on_16_white_unread);
                else
                    overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_on_16_white);
            } else {
                overflowMenu.findItem(R.id.action_filter).setIcon(R.drawable.funnel_off_16_white);
            }
        }
    }

    @Override
    protected void showEmptyView() {
        showEmptyView(R.drawable.empty_state_wasabi_happy, null, getResources().getString(R.string.empty_new_message));
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("NEW_view");
    }

    @Override
    protected void reloadData() {
        // The two leading flags are false, true here and true, false in the You tab; this tab
        // passes its filter in the fourth slot and null in the third.
        presenter.loadFeedWithDetails(false, true, null, newFeedFilter, searchFilter);
        invitationNotificationsDeleted = false;
    }

    /* Overrides */

    @Override
    @Subscribe
    public void onNewNotificationReceived(NotificationReceivedEvent e) {
        // Only New-feed counts matter here; the bar shows only while the tab is visible to the
        // user, but needsReload is set either way.
        if (e.getNumNewUnreadNewFeedItems() > 0) {
            if (getUserVisibleHint()) {
                notificationBar.showNotificationBar(false, getActivity()
                        .getResources().getString(R.string.new_notifications));
            }
            needsReload = true;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        // Each case replaces the filter, retitles the bar and reloads; isChecked still reflects
        // the old menu state because updateOptionsMenu runs afterwards, so the analytics event is
        // logged only when the choice actually changes.
        switch (item.getItemId()) {
            case R.id.action_all:
                newFeedFilter = new NewFeedFilter(false, false);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_all));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("all_filtered");
                break;
            case R.id.action_requests:
                newFeedFilter = new NewFeedFilter(true, false);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_requests));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("requests_filtered");
                break;
            case R.id.action_notifications:
                newFeedFilter = new NewFeedFilter(false, true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_notifications));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("notifications_filtered");
                break;
        }

        // Runs for every item, including ones this switch did not handle.
        updateOptionsMenu();
        // Ids outside the three filter items fall through to the superclass.
        return handled || super.onOptionsItemSelected(item);
    }

}
