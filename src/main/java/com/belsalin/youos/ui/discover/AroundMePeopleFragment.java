/*
 * Shows the people list of the around-me screen. A DiscoverItemFilter built with one true argument
 * and following included is passed to the item presenter's getDiscoverRoles in pages of 15. The
 * list reloads when the bus reports a place change, and a manual refresh may first go through the
 * location service's permission check.
 */
package com.belsalin.youos.ui.discover;

import android.view.Menu;
import android.view.MenuInflater;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.CurrentPlaceChangedEvent;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Subscribe;

public class AroundMePeopleFragment extends DiscoverFilterFragment {

	@Override
	protected void onVisible() {
		super.onVisible();
		AnalyticsHelper.logEvent("AROUND_ME_PEOPLE_view");
	}

	@Override
	public DiscoverItemFilter createDiscoverFilter() {
		DiscoverItemFilter filter = new DiscoverItemFilter(true);
		filter.setIncludeFollowing(true);
		return filter;
	}

	@Override
	public String getActionbarTitle() {
		return getString(R.string.around_me);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_around_me_people, menu);
		overflowMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	protected void reloadDataByManualRefresh() {
		// The position is re-checked only when the selected place is the device's own place; a
		// null session or null current place id falls through to a plain reload.
		if (session != null && session.getCurrentPlaceId() != null && session.getCurrentPlaceId().equals(session.getDevicePlaceId())) {
			locationService.checkLocationPermissions(this, this::onPositionSuccess, error -> onPositionError(error));
		} else {
			reloadData();
		}
	}

	@Override
	protected void loadData(int skip) {
		// skip is the offset into the results; 15 is the page size for every request.
		itemPresenter.getDiscoverRoles(filter, skip, 15);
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
