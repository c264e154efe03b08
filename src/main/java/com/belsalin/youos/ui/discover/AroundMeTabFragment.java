/*
 * Hosts the around-me screen as two fixed sub-tabs, stages at position 0 and people at position 1,
 * each a DiscoverFilterFragment created on demand. It registers on the injected Otto bus in
 * onCreate and unregisters in onDestroy. When the tab changes, the new sub-fragment's menu is
 * refreshed if this screen is visible, and the old one has its search string reset and is
 * reloaded. Position callbacks are forwarded to whichever sub-fragment is current.
 */
package com.belsalin.youos.ui.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.SubTabFragment;
import com.belsalin.youos.ui.main.MainActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AroundMeTabFragment extends SubTabFragment {

	public static final boolean MODE_ALTERNATIVE = false;
	public static final int TAB_STAGES = 0;
	public static final int TAB_PEOPLE = 1;

	@Inject
	Bus bus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before bus.register, otherwise bus is still null.
		fragmentComponent.inject(this);
		bus.register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onVisible() {
		AbstractFragment fragment = getCurrentFragment();
		if (fragment != null) {
			// Visibility is passed on to the current sub-fragment through setUserVisibleHint, so
			// the sub-fragment's own onVisible logic can run.
			fragment.setUserVisibleHint(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// fixed tab mode
		menuTabLayout.setTabMode(1);
		return view;
	}

	@Override
	public int tabCount() {
		return 2;
	}

	@Override
	public String tabTitle(int position) {
		String title = null;
		// Positions other than the two tab constants return a null title.
		switch (position) {
			case TAB_STAGES:
				title = getString(R.string.profile_following_posts);
				break;
			case TAB_PEOPLE:
				title = getString(R.string.profile_following_people);
				break;
		}
		return title;
	}

	@Override
	public AbstractFragment createFragment(int position) {
		DiscoverFilterFragment fragment = null;
		switch (position) {
			case TAB_STAGES:
				fragment = new AroundMeStagesFragment();
				break;
			case TAB_PEOPLE:
				fragment = new AroundMePeopleFragment();
				break;
		}
		return fragment;
	}

	@Override
	public boolean isTabVisible() {
		Activity parentActivity = getParentActivity();
		boolean isVisible = false;
		// Inside MainActivity, visible means being its current tab fragment; in any other
		// activity, the fragment's own isVisible decides.
		if (parentActivity != null && parentActivity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity)parentActivity;
			isVisible = mainActivity.getCurrentTabFragment() == this;
		} else {
			isVisible = isVisible();
		}
		return isVisible;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}

	public void updateActionbarTitle() {
		updateActionbarTitle(getCurrentFragment());
	}

	private void updateActionbarTitle(AbstractFragment fragment) {
		// Only the sub-fragment's menu is refreshed; null and non-filter fragments are ignored.
		if (fragment instanceof DiscoverFilterFragment) {
			((DiscoverFilterFragment)fragment).updateMenu();
		}
	}

	public void onPositionSuccess() {
		// The cast relies on the current sub-fragment being one of the two filter fragments that
		// createFragment builds.
		DiscoverFilterFragment fragment = (DiscoverFilterFragment)getCurrentFragment();
		fragment.onPositionSuccess();
	}

	public void onPositionError(Integer errorCode) {
		DiscoverFilterFragment fragment = (DiscoverFilterFragment)getCurrentFragment();
		fragment.onPositionError(errorCode);
	}

	@Override
	protected void onCurrentFragmentChanged(AbstractFragment oldFragment, AbstractFragment fragment) {
		if (oldFragment != fragment) {
			// The menu is refreshed only while this screen is the visible tab.
			if (isTabVisible()) {
				updateActionbarTitle(fragment);
			}
			// The tab being left drops its search text and reloads, so returning to it shows the
			// unfiltered list.
			if (oldFragment instanceof DiscoverFilterFragment) {
				((DiscoverFilterFragment)oldFragment).filter.searchString = "";
				((DiscoverFilterFragment)oldFragment).reloadData();
			}
		}
	}

}
