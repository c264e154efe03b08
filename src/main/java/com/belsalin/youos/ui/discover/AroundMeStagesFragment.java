/*
 * Shows the stages list of the around-me screen, which an overflow menu can narrow to groups,
 * events or moments, or widen to all of them. The filter from createDiscoverFilter is the shared
 * state. onOptionsItemSelected flips its showGroups, showEvents and showPosts flags, updateMenu
 * mirrors them into checked menu items, getActionbarTitle derives the title from them, and
 * loadData passes the filter to getDiscoverStages in pages of 15. Manual refresh and place-change
 * handling work as on the people tab.
 */
package com.belsalin.youos.ui.discover;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.CurrentPlaceChangedEvent;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

public class AroundMeStagesFragment extends DiscoverFilterFragment {

	@Override
	protected void onVisible() {
		super.onVisible();
		AnalyticsHelper.logEvent("AROUND_ME_POSTS_view");
	}

	@Override
	public DiscoverItemFilter createDiscoverFilter() {
		DiscoverItemFilter filter = new DiscoverItemFilter(true, true, true);
		filter.setIncludeFollowing(true);
		return filter;
	}

	@Override
	public String getActionbarTitle() {
		// The title follows the first flag set, in the order groups, events, moments. For example,
		// only showEvents true gives the events title; isShowAllStages true, or no flag set, gives
		// the around-me title.
		return filter.isShowAllStages() ? getString(R.string.around_me) : (filter.showGroups ? getString(R.string.discover_filter_groups) : (filter.showEvents ? getString(R.string.discover_filter_events) : (filter.showPosts ? getString(R.string.discover_filter_moments) : getString(R.string.around_me))));
	}

	@Override
	public void updateMenu() {
		super.updateMenu();
		if (overflowMenu != null) {
			MenuItem all = overflowMenu.findItem(R.id.action_all);
			MenuItem groups = overflowMenu.findItem(R.id.action_groups);
			MenuItem events = overflowMenu.findItem(R.id.action_events);
			MenuItem moments = overflowMenu.findItem(R.id.action_moments);
			// All four items come from menu_discover_filter; if any one is missing, none of them
			// is updated.
			if (all != null && groups != null && events != null && moments != null) {
				all.setChecked(filter.isShowAllStages());
				// The type items are checked only when not all stages are shown, so choosing all
				// leaves them unchecked.
				groups.setChecked(!filter.isShowAllStages() && filter.showGroups);
				events.setChecked(!filter.isShowAllStages() && filter.showEvents);
				moments.setChecked(filter.isShowAllStages() == false && filter.showPosts);
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// overflowMenu is stored before calling super so that later updateMenu calls can find
		// these items.
		inflater.inflate(R.menu.menu_discover_filter, menu);
		overflowMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean selected = false;
		boolean reload = false;
		switch (item.getItemId()) {
			case R.id.action_groups:
				selected = true;
				// Each single-type choice clears the other two flags and sets its own, so exactly
				// one stage type stays shown.
				filter.showEvents = filter.showPosts = false;
				reload = true;
				filter.showGroups = true;
				// isChecked still reflects the state before this tap because updateMenu runs
				// later, so the event is logged only when switching to a filter that was not
				// already active.
				if (!item.isChecked()) {
					AnalyticsHelper.logEvent("communities_filtered");
				}
				break;
			case R.id.action_events:
				selected = true;
				filter.showGroups = filter.showPosts = false;
				reload = true;
				filter.showEvents = true;
				if (!item.isChecked()) {
					AnalyticsHelper.logEvent("events_filtered");
				}
				break;
			case R.id.action_moments:
				selected = true;
				filter.showGroups = filter.showEvents = false;
				reload = true;
				filter.showPosts = true;
				if (!item.isChecked()) {
					AnalyticsHelper.logEvent("moments_filtered");
				}
				break;
			case R.id.action_all:
				selected = true;
				// Selecting all turns every type flag back on.
				filter.showGroups = filter.showEvents = filter.showPosts = true;
				reload = true;
				if (!item.isChecked()) {
					AnalyticsHelper.logEvent("all_filtered");
				}
				break;
		}
		// Items not handled here go to the superclass, and its answer becomes the return value.
		if (!selected) {
			selected = super.onOptionsItemSelected(item);
		}
		// updateMenu runs for every item, handled or not, so the checks match the filter before
		// any reload starts.
		updateMenu();
		if (reload) {
			reloadData();
		}
		return selected;
	}

	@Override
	protected void loadData(int skip) {
		itemPresenter.getDiscoverStages(filter, skip, 15);
	}

	@Override
	protected void reloadDataByManualRefresh() {
		if (session != null && session.getCurrentPlaceId() != null && session.getCurrentPlaceId().equals(session.getDevicePlaceId())) {
			// Same refresh rule as the people tab: re-check the position only when the current
			// place is the device place.
			locationService.checkLocationPermissions(this, this::onPositionSuccess, error -> onPositionError(error));
		} else {
			reloadData();
		}
	}

	@Subscribe
	public void currentPlaceChanged(CurrentPlaceChangedEvent e) {
		reloadData();
	}

	@Override
	@Subscribe
	public void onDevicePositionChanged(DevicePositionChangedEvent event) {
		super.onDevicePositionChanged(event);
	}

}
