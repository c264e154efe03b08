package com.belsalin.youos.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.events.ChangeTabEvent;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.PushTokenInvalidEvent;
import com.belsalin.youos.model.events.TabBadgeCountChangedEvent;
import com.belsalin.youos.model.rest.RecentAppVersionResponse;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.ui.activity.ActivityTabFragment;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AbstractViewActivity;
import com.belsalin.youos.ui.common.SubTabFragment;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.stages.moment.CreateMomentActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageFragment;
import com.belsalin.youos.util.BusProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The main screen: a pager with the "Around me" and "Activity" tabs, switched by the two bottom
 * bar items, the central button that creates a moment, group or event, and the "Mine" navigation
 * drawer. It keeps the unread counters of the Activity tab and checks for a newer app version; a
 * forced update blocks the screen until the user goes to the store.
 */
public class MainActivity extends AbstractViewActivity implements MainActivityPresenter.View {

    /**
     * Main tab indexes, as carried by ChangeTabEvent. The empty chats and You lists send 0 to lead
     * the user to the stages around him.
     */
    public static final int TAB_AROUND_ME = 0;
    public static final int TAB_ACTIVITY = 1;
    private static final int TAB_COUNT = 2;

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.activityTabTitle) TextView activityTabTitle;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.bottom_bar_left_item) View bottomBarLeftItem;
    @BindView(R.id.bottom_bar_right_item) View bottomBarRightItem;

    @Inject MainActivityPresenter presenter;
    @Inject Session session;
    @Inject YouOSApplication application;
    @Inject Bus bus;
    @Inject BusProvider busProvider;
    @Inject Database database;
    @Inject Endpoint superServerEndpoint;
    @Inject Position currentPosition;
    @Inject LocationService locationService;
    @Inject SyncNotificationsService syncNotificationsService;
    @Inject StageSessions stageSessions;

    private Unbinder viewUnbinder;
    private ActivityComponent activityComponent;
    private ActionBarDrawerToggle drawerToggle;
    private MainTabsAdapter mainTabsAdapter;
    private AlertDialog updateDialog;

    // Unread counters of the Activity sub tabs: chats, You feed, New feed.
    private int numUnreadActivityChats;
    private int numUnreadYouFeedItems;
    private int numUnreadNewFeedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent = YouOSApplication.getAppComponent(this).plus(new ActivityModule());
        activityComponent.inject(this);

        setContentView(R.layout.main_activity);
        viewUnbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        mainTabsAdapter = new MainTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mainTabsAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        updateBottomBar(viewPager.getCurrentItem());

        // Registered for the whole life of the screen, so badge changes made in other screens
        // (an opened chat, a read feed item) arrive while it is in the background.
        bus.register(this);
        presenter.setView(this);
        presenter.checkForAppUpdates();
        handleIntent(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * A running instance is reused (CLEAR_TOP | SINGLE_TOP) when a system notification is tapped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent from a system notification opens the Activity tab and clears the notifications.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra(SyncNotificationsService.NOTIFICATION, false)) {
            viewPager.setCurrentItem(TAB_ACTIVITY);
            // On a cold start the tab fragments exist only after the pager's first layout.
            viewPager.post(() -> onTabSelected(viewPager.getCurrentItem()));
            syncNotificationsService.cancelFeedNotifications(getApplicationContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        drawerLayout.removeDrawerListener(drawerToggle);
        presenter.unbindView();
        presenter.destroy();
        if (viewUnbinder != null) {
            viewUnbinder.unbind();
        }
        activityComponent = null;
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The fragment of the selected main tab, or null before the pager has created it.
     */
    public AbstractFragment getCurrentTabFragment() {
        return mainTabsAdapter != null ? mainTabsAdapter.getFragmentAt(viewPager.getCurrentItem()) : null;
    }

    private void onTabSelected(int position) {
        updateBottomBar(position);
        AbstractFragment fragment = mainTabsAdapter.getFragmentAt(position);
        if (fragment instanceof ActivityTabFragment) {
            ((ActivityTabFragment) fragment).updateActionbarTitle();
        } else if (fragment instanceof AroundMeTabFragment) {
            ((AroundMeTabFragment) fragment).updateActionbarTitle();
        }
    }

    private void updateBottomBar(int position) {
        bottomBarLeftItem.setSelected(position == TAB_ACTIVITY);
        bottomBarRightItem.setSelected(position == TAB_AROUND_ME);
    }

    /**
     * A tap on the item of the tab already shown scrolls that tab to the top.
     */
    @OnClick(R.id.bottom_bar_left_item)
    void onActivityClicked() {
        selectTab(TAB_ACTIVITY);
    }

    @OnClick(R.id.bottom_bar_right_item)
    void onAroundMeClicked() {
        selectTab(TAB_AROUND_ME);
    }

    private void selectTab(int tabIndex) {
        AbstractFragment fragment = getCurrentTabFragment();
        if (viewPager.getCurrentItem() == tabIndex && fragment != null) {
            fragment.scrollToTop();
        } else {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Lets the user create new top-level content: a moment, a group or an event.
     */
    @OnClick(R.id.bottom_bar_fab)
    void onFloatingActionBarClicked() {
        CharSequence[] items = {getString(R.string.moment), getString(R.string.group), getString(R.string.event)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_title)
                .setItems(items, (dialog, which) -> {
                    Intent intent;
                    if (which == 0) {
                        intent = new Intent(this, CreateMomentActivity.class);
                    } else {
                        intent = new Intent(this, CreateTalkStageActivity.class);
                        intent.putExtra(CreateTalkStageFragment.EXTRA_TALK_TYPE, which == 1
                                ? StageType.CONTENT_GROUP.getStageType() : StageType.CONTENT_EVENT.getStageType());
                    }
                    startActivity(intent);
                })
                .show();
    }

    @Subscribe
    public void onNotificationReceived(NotificationReceivedEvent event) {
        numUnreadActivityChats = event.getNumUnreadActivityChats();
        numUnreadYouFeedItems = event.getNumUnreadYouFeedItems();
        numUnreadNewFeedItems = event.getNumUnreadNewFeedItems();
        updateBadgeCounts();
    }

    /**
     * Applies the deltas; a counter never drops below 0.
     */
    @Subscribe
    public void onTabBadgeCountChanged(TabBadgeCountChangedEvent event) {
        if (event.hasChanges()) {
            numUnreadActivityChats = Math.max(0, numUnreadActivityChats + event.deltaNumUnreadActivityChats);
            numUnreadYouFeedItems = Math.max(0, numUnreadYouFeedItems + event.deltaNumUnreadYouFeedItems);
            numUnreadNewFeedItems = Math.max(0, numUnreadNewFeedItems + event.deltaNumUnreadNewFeedItems);
            updateBadgeCounts();
        }
    }

    /**
     * A silent re-sign-in made a new session: the push token is registered for it.
     */
    @Subscribe
    public void onPushTokenInvalid(PushTokenInvalidEvent event) {
        application.resetPushValues();
    }

    @Subscribe
    public void onChangeTab(ChangeTabEvent event) {
        viewPager.setCurrentItem(event.getMainTabIndex());
        if (event.isSubTabIndexSet()) {
            AbstractFragment fragment = getCurrentTabFragment();
            if (fragment instanceof SubTabFragment) {
                ((SubTabFragment) fragment).updateSubTabPosition(event.getSubTabIndex());
            }
        }
    }

    /**
     * The sub tabs show their own counts; the bottom bar item shows their sum.
     */
    private void updateBadgeCounts() {
        int total = numUnreadActivityChats + numUnreadYouFeedItems + numUnreadNewFeedItems;
        activityTabTitle.setText(total > 0 ? getString(R.string.activity_unread, total) : getString(R.string.activity));
        AbstractFragment fragment = mainTabsAdapter.getFragmentAt(TAB_ACTIVITY);
        if (fragment instanceof ActivityTabFragment) {
            ((ActivityTabFragment) fragment).setTabBadgeCounts(numUnreadActivityChats, numUnreadYouFeedItems, numUnreadNewFeedItems);
        }
    }

    /**
     * A forced update cannot be dismissed: its only button opens the store and closes the app. A
     * recommended update can be postponed.
     */
    @Override
    public void handleRecentVersionResponse(RecentAppVersionResponse recentAppVersionResponse) {
        boolean forceUpdate = recentAppVersionResponse.isForceUpdate();
        if ((forceUpdate || Boolean.TRUE.equals(recentAppVersionResponse.getUpdateRecommended()))
                && (updateDialog == null || !updateDialog.isShowing())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(R.string.update_title)
                    .setMessage(forceUpdate ? R.string.update_required_message : R.string.update_recommended_message)
                    .setCancelable(!forceUpdate)
                    .setPositiveButton(R.string.update_action, (dialog, which) -> {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + getPackageName())));
                        if (forceUpdate) {
                            finish();
                        }
                    });
            if (!forceUpdate) {
                builder.setNegativeButton(R.string.update_later, null);
            }
            updateDialog = builder.show();
        }
    }

    /**
     * The location settings dialog started by the around-me lists answers to this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AbstractFragment fragment = mainTabsAdapter.getFragmentAt(TAB_AROUND_ME);
        if (fragment instanceof AroundMeTabFragment) {
            AroundMeTabFragment aroundMeTab = (AroundMeTabFragment) fragment;
            LocationService.onActivityResult(requestCode, resultCode, aroundMeTab::onPositionSuccess, aroundMeTab::onPositionError);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AbstractFragment fragment = mainTabsAdapter.getFragmentAt(TAB_AROUND_ME);
        if (fragment instanceof AroundMeTabFragment) {
            AroundMeTabFragment aroundMeTab = (AroundMeTabFragment) fragment;
            // A request made by a fragment carries the fragment's index in the upper 16 bits.
            LocationService.onRequestPermissionsResult(requestCode & 0xffff, grantResults, aroundMeTab::onPositionSuccess, aroundMeTab::onPositionError);
        }
    }

    /**
     * Creates the two main tabs and keeps the instantiated fragments, so they can be found by
     * index.
     */
    class MainTabsAdapter extends FragmentPagerAdapter {

        private AbstractFragment[] fragments = new AbstractFragment[TAB_COUNT];

        public MainTabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return position == TAB_ACTIVITY ? new ActivityTabFragment() : new AroundMeTabFragment();
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AbstractFragment fragment = (AbstractFragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            if (fragment instanceof ActivityTabFragment) {
                ((ActivityTabFragment) fragment).setTabBadgeCounts(numUnreadActivityChats, numUnreadYouFeedItems, numUnreadNewFeedItems);
            }
            return fragment;
        }

        public AbstractFragment getFragmentAt(int position) {
            return fragments[position];
        }
    }
}
