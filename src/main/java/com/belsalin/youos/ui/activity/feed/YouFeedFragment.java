/*
 * Shows the 'You' feed tab (tab index 1), narrowed to the user's own items, other people's or
 * everything. The choice lives in youFeedFilter, built unfiltered in onCreate or rebuilt from a
 * saved int code, and written back in onSaveInstanceState. Menu choices replace the filter,
 * retitle the action bar and call reloadData to pass it to the presenter, then updateOptionsMenu
 * syncs check marks and the funnel icon. Bus events set needsReload: a refresh request naming this
 * class, or a notification carrying new You-feed items, which also shows a bar while visible.
 */
package com.belsalin.youos.ui.activity.feed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.ChangeTabEvent;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.RefreshFragmentEvent;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

/**
 * The 'You' feed fragment. Displays a filtered feed of user & friend stages/notifications.
 */
public class YouFeedFragment extends AbstractFeedFragment {

    /**
     * Bundle key and the three int codes for the saved filter; a missing key reads as 0 through
     * getInt and restores the unfiltered state.
     */
    public static final String YOU_FILTER = "you_filter";
    public static final int FILTER_STATE_ME = 1;
    public static final int FILTER_STATE_OTHER = 2;
    public static final int FILTER_STATE_ALL = 3;

    // Filter settings of filter options
    protected YouFeedFilter youFeedFilter;

    /**
     * Returns tab number of this fragment
     */
    @Override
    protected int tabIndex() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load fragment settings when readding fragment
        if (savedInstanceState != null) {
            setParameters(savedInstanceState);
        } else {
            youFeedFilter = new YouFeedFilter(false, false);
        }
    }

    @Subscribe
    public void onRefreshFragment(RefreshFragmentEvent e) {
        // Matched against the runtime simple class name, so the event must carry exactly that
        // name; a null name throws here.
        if (e.getFragmentName().equals(getClass().getSimpleName())) {
            needsReload = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Other is tested before me when saving, while the title checks me first; both orders
        // agree because every filter built here sets at most one flag.
        if (youFeedFilter.isOther())
            outState.putInt(YOU_FILTER, FILTER_STATE_OTHER);
        else if (youFeedFilter.isMe())
            outState.putInt(YOU_FILTER, FILTER_STATE_ME);
        else
            outState.putInt(YOU_FILTER, FILTER_STATE_ALL);
    }

    /**
     * Sets the fragment's state based on the state bundle.
     * @param savedInstanceState the state bundle
     */
    private void setParameters(Bundle savedInstanceState) {
        // No null check here, unlike the New tab; the only caller passes a non-null bundle.
        // Traced: 1 gives me, 2 gives other, 3, 0 or anything else gives unfiltered.
        int filtertype = savedInstanceState.getInt(YOU_FILTER);
        if (filtertype == FILTER_STATE_ME)
            youFeedFilter = new YouFeedFilter(true, false);
        else if (filtertype == FILTER_STATE_OTHER)
            youFeedFilter = new YouFeedFilter(false, true);
        else
            youFeedFilter = new YouFeedFilter(false, false);
    }

    @Override
    protected int getOptionsMenuRessource() {
        return R.menu.menu_activity_you_filter;
    }

    public void updateActionbarTitle() {
        if (youFeedFilter.isMe())
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_me));
        else if (youFeedFilter.isOther())
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_other));
        else
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.activity));
    }

    @Override
    protected void updateOptionsMenu() {
        // Does nothing until a menu has been stored; action_all is checked exactly when neither
        // flag is set.
        if (overflowMenu != null) {
            overflowMenu.findItem(R.id.action_all).setChecked(!youFeedFilter.isFiltered());
            overflowMenu.findItem(R.id.action_me).setChecked(youFeedFilter.isMe());
            overflowMenu.findItem(R.id.action_other).setChecked(youFeedFilter.isOther());
            // When filtered, the unread funnel variant shows if unreadOutsideFilter is set;
            // unfiltered always shows the off icon.
            if (youFeedFilter.isFiltered()) {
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
            // Unlike the New tab, the empty view offers an action: tapping it posts a
            // ChangeTabEvent for tab 0 through the bus on the main thread.
            View.OnClickListener listener = (View v) -> {
                busProvider.postOnMain(new ChangeTabEvent(0));
            };
            showEmptyView(R.drawable.empty_state_wasabi_happy, null, getResources()
                    .getString(R.string.empty_you_message), listener, getResources()
                    .getString(R.string.empty_you_action_text));
    }

    @Override
    protected void reloadData() {
        // The two leading flags are true, false here, mirrored in the New tab; this tab passes its
        // filter in the third slot and null in the fourth.
        presenter.loadFeedWithDetails(true, false, youFeedFilter, null, searchFilter);
        invitationNotificationsDeleted = false;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsHelper.logEvent("YOU_view");
    }

    /* Overrides */

    @Override
    @Subscribe
    public void onNewNotificationReceived(NotificationReceivedEvent e) {
        // Only You-feed counts matter; the bar shows only while the tab is visible to the user,
        // but needsReload is set either way.
        if (e.getNumNewUnreadYouFeedItems() > 0) {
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

        // Each case replaces the filter, retitles the bar and reloads; isChecked still shows the
        // old menu state, so analytics logs only when the choice changes.
        switch (item.getItemId()) {
            case R.id.action_all:
                youFeedFilter = new YouFeedFilter(false, false);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_all));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("all_filtered");
                break;
            case R.id.action_me:
                youFeedFilter = new YouFeedFilter(true, false);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_me));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("me_filtered");
                break;
            case R.id.action_other:
                youFeedFilter = new YouFeedFilter(false, true);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.filter_other));
                reloadData();
                handled = true;
                if (!item.isChecked())
                    AnalyticsHelper.logEvent("other_filtered");
                break;
        }

        // Runs for every item, handled or not, so the menu matches the current filter.
        updateOptionsMenu();
        // Ids outside the three filter items fall through to the superclass.
        return handled || super.onOptionsItemSelected(item);
    }

}
