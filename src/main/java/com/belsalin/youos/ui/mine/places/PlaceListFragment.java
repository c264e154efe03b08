/*
 * Shows the user's places in a recycler list and turns list actions into presenter calls and
 * session updates. onCreate injects the presenter, session and bus, onCreateView binds this
 * fragment as the presenter's view, and the later lifecycle callbacks resume, pause, unbind and
 * destroy the presenter in step. getAdapter builds a PlaceAdapter whose clicks go to selectPlace
 * or changePlace and whose deletes go to the presenter. The presenter answers through showPlaces
 * and placeDeleted. Changing or deleting the current place rewrites the Session, saves it and
 * posts a CurrentPlaceChangedEvent on the main thread.
 */
package com.belsalin.youos.ui.mine.places;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.events.CurrentPlaceChangedEvent;
import com.belsalin.youos.ui.common.AbstractRecyclerViewFragment;
import com.belsalin.youos.ui.common.ScrollAwareFABBehavior;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment class to display the places list
 */
public class PlaceListFragment extends AbstractRecyclerViewFragment implements PlaceListPresenter.View {

	/**
	 * Stays null until getAdapter runs, which is why onResume checks it before use.
	 */
	private PlaceAdapter placeAdapter;

	@Inject
	BusProvider busProvider;

	@Inject
	PlaceListPresenter presenter;

	@Inject
	Session session;

	/*
	 * Lifecycle
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets presenter, session and busProvider; onCreateView and onResume dereference them, so
		// this must run first.
		fragmentComponent.inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, parent, savedInstanceState);
		// Lets presenter callbacks reach this fragment; onDestroyView undoes it with unbindView.
		presenter.setView(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if (activityLayoutHolder != null && activityLayoutHolder.getFloatingActionButton() != null) {

			FloatingActionButton fab = activityLayoutHolder.getFloatingActionButton();
			// The cast assumes the FAB's parent is a CoordinatorLayout; any other parent throws
			// ClassCastException here.
			CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
			layoutParams.setBehavior(new ScrollAwareFABBehavior());
			fab.setLayoutParams(layoutParams);
			fab.setOnClickListener(v -> addPlace(v));

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.resume();
		// Re-applies the session's current place id so the checkmark follows changes stored since
		// the adapter was built; skipped if the session is missing or not valid.
		if (placeAdapter != null && session != null && session.isValid()) {
			placeAdapter.setCurrentPlaceId(session.getCurrentPlaceId());
		}
        AnalyticsHelper.logEvent("PLACES_view");
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.pause();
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
	}

	/*
	 * Component initialization
	 */

	@Override
	protected RecyclerView.Adapter getAdapter() {

		Activity activity = getParentActivity();

		//Set title
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if(actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(R.string.places_title);
		}

		if (activity != null ) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		// Starts with an empty list that showPlaces fills; the current and device place ids are
		// read from the presenter's session once, at creation.
		placeAdapter = new PlaceAdapter(getActivity().getApplicationContext(), new ArrayList<>(),
				presenter.getSession().getCurrentPlaceId(),
				presenter.getSession().getDevicePlaceId(),
		getResources().getConfiguration().locale);
		placeAdapter.setOnItemClickListener(place -> selectPlace(place));
		placeAdapter.setOnChangePlaceListener(place -> changePlace(place));
		// A delete goes straight to presenter.deletePlace, and success comes back through
		// placeDeleted.
		placeAdapter.setOnDeletePlaceListener(presenter);
		placeAdapter.setShowCheckmarks(true);
		return placeAdapter;
	}

	/*
	 * Information loading and displaying
	 */
	public void addPlace(View v) {

		Context context = getParentActivity();

		if (context != null) {
			Intent intent = new Intent(context, PlaceActivity.class);
			// The flag is set but no "place" extra is passed, so PlaceActivity receives no
			// existing place.
			intent.putExtra("personal_place", true);
			context.startActivity(intent);
		}

	}

    @Override
    protected void reloadData() {
		presenter.getPlaces();
	}

	@Override
	public void showPlaces(List<Place> places) {
		// Replaces the whole list and redraws every row, since there is no per-item diff.
		placeAdapter.setPlaces(places);
		placeAdapter.notifyDataSetChanged();
	}

	/**
	 * Changes the current place to a given place
	 * @param place Place to set as current
	 */
	public void changePlace(Place place) {
		session.setCurrentPlaceId(place.getId());
		placeAdapter.setCurrentPlaceId(place.getId());
		placeAdapter.notifyDataSetChanged();
		// The device's own place is stored under the localized "current location" label instead of
		// its name; any other place keeps its own name.
		String placeName = place.getId().equals(session.getDevicePlaceId()) ? getResources().getString(R.string.current_location) : place.getName();
		session.setCurrentPlaceName(placeName);
		// Saving before posting means listeners that read the session see the new place.
		session.save();
		busProvider.postOnMain(new CurrentPlaceChangedEvent());
	}

	@Override
	public void placeDeleted(String placeId) {

		// Counts the places before the match, so it ends at the removed row's index.
		int position = 0;
		boolean deleted = false;

		Iterator<Place> iterator = placeAdapter.getPlaces().iterator();
		// Do not use a foreach here, as it can lead to ConcurrentModificationException!
		while(iterator.hasNext()) {
			// Example: with places [A, B, C] and placeId B, A is skipped (position becomes 1),
			// then B is removed, and row 1 is reported removed.
			if(iterator.next().getId().equals(placeId)) {
				iterator.remove();
				deleted = true;
				break;
			}
			position++;
		}

		// If the removed place was the current one, the device's place becomes current under the
		// "current location" label.
		if (deleted && session.getCurrentPlaceId().equals(placeId)) {
			session.setCurrentPlaceId(session.getDevicePlaceId());
			session.setCurrentPlaceName(getResources().getString(R.string.current_location));
			session.save();
			busProvider.postOnMain(new CurrentPlaceChangedEvent());
		}

		placeAdapter.notifyItemRemoved(position);
	}

	/**
	 * Handle on-click: Open PlaceActivity for the selected place, unless it belongs to a device
	 * @param place The place that was selected
	 */
	public void selectPlace(Place place) {

		// Only places without a device id open PlaceActivity, and the Place travels as the "place"
		// extra; tapping a device place does nothing.
		if (place.getDeviceId() == null) {
			Context context = getParentActivity();

			if (context != null) {
				Intent intent = new Intent(context, PlaceActivity.class);
				intent.putExtra("personal_place", true);
				intent.putExtra("place", place);
				context.startActivity(intent);
			}
		}
	}

}
