package com.belsalin.youos.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.TabLayoutUtils;

import java.lang.ref.WeakReference;

/**
 * Base class for all fragments which contain tabs or other fragments which each represent one tab.
 */
public abstract class SubTabFragment extends AbstractFragment {

    @BindView(R.id.menuTabLayout)
    protected TabLayout menuTabLayout;

    /**
     * The ViewPager which shows the fragments
     */
    @BindView(R.id.menuTabs)
    ViewPager menuTabs;

    /**
     * The viewPagerAdapter which "inflates" the tabs defined by {@link #tabCount()} by instantiating a fragment
     */
    public ViewPagerAdapter viewPagerAdapter;

    protected int currentTabIndex = 0;

    public SubTabFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        setupTabsWithViewPager();

        return view;
    }

    /**
     * Sets up tabs for the tab layout
     */
    private void setupTabsWithViewPager() {
        // Create an adapter that knows which fragment should be shown on each page
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        menuTabs.setAdapter(viewPagerAdapter);

        // Set up the TabsLayout with the ViewPager.
        menuTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // This fills the tab layout from the adapter. The custom tab views below can only be set
        // after this call.
        menuTabLayout.setupWithViewPager(menuTabs);

        //create custom view for tab
        int numTabs = tabCount();
        for (int i = 0; i < numTabs; i++) {
            menuTabLayout.getTabAt(i).setCustomView(TabLayoutUtils.createTabView(getActivity(), tabTitle(i), true));
        }

        // Notify about the fragment change and save current tab index on change
        menuTabs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old fragment is looked up before currentTabIndex moves to the new position.
                AbstractFragment oldFragment = getFragmentAt(currentTabIndex);
                AbstractFragment newFragment = getFragmentAt(position);

                onCurrentFragmentChanged(oldFragment, newFragment);

                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // No page-change event fires for the starting page, so its tab is marked selected here.
        menuTabLayout.getTabAt(currentTabIndex).getCustomView().setSelected(true);
    }

    protected int getCurrentTabIndex() {
        return menuTabs.getCurrentItem();
    }

    protected AbstractFragment getCurrentFragment() {
        return getFragmentAt(menuTabs.getCurrentItem());
    }

    protected AbstractFragment getFragmentAt(int index) {
        // Returns null before the views are bound. It also returns null when that page is not
        // instantiated or has been collected.
        return menuTabs != null ? (AbstractFragment) ((ViewPagerAdapter) menuTabs.getAdapter()).getFragmentAt(index) : null;
    }

    public void updateSubTabPosition(int subTabIndex) {
        // An out-of-range index gives a null tab and is ignored.
        TabLayout.Tab tab = menuTabLayout.getTabAt(subTabIndex);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Returns the layout for this fragment, which must have a TabLayout and a ViewPager with ids:
     * {@code @+id/menuTabs, @+id/menuTabLayout}<br>
     * The default layout is R.layout.subtab_fragment
     */
    protected int getLayout() {
        return R.layout.subtab_fragment;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (viewPagerAdapter != null && menuTabs != null) {
            // Forwards the parent's menu visibility to the current child, so a hidden parent keeps
            // its child's menu hidden.
            Fragment f = viewPagerAdapter.getFragmentAt(menuTabs.getCurrentItem());
            if (f != null) {
                f.setMenuVisibility(menuVisible);
            }
        }
    }

    /**
     * Callback which is called when the users selects a different tab.
     * Can also be checked in "setUserVisibleHint" and "setMenuVisibility".
     *
     * @param oldFragment the old fragment or null if it doesn't apply
     * @param newFagment the new fragment or null if it doesn't apply
     */
    protected void onCurrentFragmentChanged(AbstractFragment oldFragment, AbstractFragment newFagment) {
    }

    /**
     * @return The amount of tabs.
     */
    public abstract int tabCount();

    /**
     * @param position Position of the tab.
     * @return The tab's title.
     */
    public abstract String tabTitle(int position);

    /**
     * Creates a new fragment instance for the given tab index.
     *
     * @param position the index of the tab
     * @return the instantiated fragment
     */
    public abstract AbstractFragment createFragment(int position);

    /**
     * Updates the tab-badge with the given number
     */
    public void updateTabBadgeCount(int tabIndex, int badgeCount) {
        TabLayoutUtils.updateTabBadgeCount(menuTabLayout.getTabAt(tabIndex), badgeCount);
    }

    public boolean isTabVisible() {
        Activity parentActivity = getParentActivity();
        boolean isTabVisible;
        // Inside MainActivity a tab counts as visible only when it is the current tab fragment.
        // Elsewhere the check falls back to isVisible.
        if (parentActivity != null && parentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) parentActivity;
            isTabVisible = mainActivity.getCurrentTabFragment() == this;
        } else {
            isTabVisible = isVisible();
        }

        return isTabVisible;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // If the current page has not been instantiated yet, no callback is made.
        AbstractFragment currentFragment = getFragmentAt(currentTabIndex);
        if (currentFragment != null) {
            if (isVisibleToUser) {
                onCurrentFragmentChanged(null, currentFragment);
            } else {
                onCurrentFragmentChanged(currentFragment, null);
            }
        }
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The array is sized from tabCount() once. The tab count must stay fixed for this
         * adapter's lifetime.
         */
        private WeakReference<Fragment>[] fragments = new WeakReference[tabCount()];

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return tabCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Weak references keep the adapter from holding fragments alive on its own.
            fragments[position] = new WeakReference<>(fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the slot makes getFragmentAt return null for pages that are no longer
            // attached.
            fragments[position] = null;
        }

        public Fragment getFragmentAt(int position) {
            WeakReference<Fragment> weakFragment = fragments[position];
            return weakFragment != null ? weakFragment.get() : null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            Fragment f = (Fragment) object;
            // Uses the parent's menu visibility for the primary page in place of the value the
            // superclass sets.
            f.setMenuVisibility(isMenuVisible());
        }
    }
}
