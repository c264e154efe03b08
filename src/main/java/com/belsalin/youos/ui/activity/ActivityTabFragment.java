package com.belsalin.youos.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.ui.activity.feed.NewFeedFragment;
import com.belsalin.youos.ui.activity.feed.YouFeedFragment;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.SubTabFragment;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The Activity tab of the main screen with three sub tabs: chats, the You feed and the New feed.
 * The tab indexes match the tabIndex() of the sub tab fragments and the three counters of
 * TabBadgeCountChangedEvent. It stays on the bus from onCreate to onDestroy.
 */
public class ActivityTabFragment extends SubTabFragment {

    public static final int TAB_CHATS = 0;
    public static final int TAB_YOU = 1;
    public static final int TAB_NEW = 2;

    @Inject
    Bus bus;

    @Inject
    SyncNotificationsService syncNotificationsService;

    /**
     * Badge counts per sub tab. Kept here so they can be applied once the tab views exist.
     */
    private int[] badgeCounts = new int[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before register(), because bus is injected.
        fragmentComponent.inject(this);
        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // fixed tab mode
        menuTabLayout.setTabMode(1);
        for (int i = 0; i < badgeCounts.length; i++) {
            updateTabBadgeCount(i, badgeCounts[i]);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override
    protected void onVisible() {
        // The user now sees the activity, so the system notifications about it are dropped.
        syncNotificationsService.cancelFeedNotifications(getActivity().getApplicationContext());
        // Passes visibility to the selected child so it can run its own onVisible handling.
        AbstractFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public int tabCount() {
        return 3;
    }

    @Override
    public String tabTitle(int position) {
        // Positions other than the three tabs yield a null title.
        String title = null;
        switch (position) {
            case TAB_CHATS:
                title = getString(R.string.activity_tab_chats);
                break;
            case TAB_YOU:
                title = getString(R.string.activity_tab_you);
                break;
            case TAB_NEW:
                title = getString(R.string.activity_tab_new);
                break;
        }
        return title;
    }

    @Override
    public AbstractFragment createFragment(int position) {
        AbstractFragment fragment = null;
        switch (position) {
            case TAB_CHATS:
                fragment = new ActivityChatsFragment();
                break;
            case TAB_YOU:
                fragment = new YouFeedFragment();
                break;
            case TAB_NEW:
                fragment = new NewFeedFragment();
                break;
        }
        return fragment;
    }

    /**
     * Shows the unread counts on the three sub tabs. A count of 0 hides the badge.
     */
    public void setTabBadgeCounts(int numUnreadChats, int numUnreadYouFeedItems, int numUnreadNewFeedItems) {
        badgeCounts[TAB_CHATS] = numUnreadChats;
        badgeCounts[TAB_YOU] = numUnreadYouFeedItems;
        badgeCounts[TAB_NEW] = numUnreadNewFeedItems;
        // Before the view exists the counts are applied in onCreateView.
        if (menuTabLayout != null) {
            for (int i = 0; i < badgeCounts.length; i++) {
                updateTabBadgeCount(i, badgeCounts[i]);
            }
        }
    }

    public void updateActionbarTitle() {
        updateActionbarTitle(getCurrentFragment());
    }

    /**
     * Each sub tab sets the title of its current filter. Anything else, including null, is ignored.
     */
    private void updateActionbarTitle(AbstractFragment fragment) {
        if (fragment instanceof ActivityChatsFragment) {
            ((ActivityChatsFragment) fragment).updateActionbarTitle();
        } else if (fragment instanceof YouFeedFragment) {
            ((YouFeedFragment) fragment).updateActionbarTitle();
        } else if (fragment instanceof NewFeedFragment) {
            ((NewFeedFragment) fragment).updateActionbarTitle();
        }
    }

    @Override
    protected void onCurrentFragmentChanged(AbstractFragment oldFragment, AbstractFragment fragment) {
        if (oldFragment != fragment && isTabVisible()) {
            updateActionbarTitle(fragment);
        }
    }

}
