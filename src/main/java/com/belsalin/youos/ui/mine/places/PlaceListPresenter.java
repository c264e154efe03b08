package com.belsalin.youos.ui.mine.places;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter that loads and deletes the user's places for a {@link View}.
 */
@PerFragment
public class PlaceListPresenter extends SingleViewPresenter<PlaceListPresenter.View> implements PlaceAdapter.OnDeletePlaceListener {

	public interface View extends AbstractPresenter.View {

		void showPlaces(List<Place> placeList);

		void placeDeleted(String id);

	}

	@Inject
	public PlaceListPresenter(YouOSApplication application,
							  ApplicationErrorHandler errorHandler,
							  ApiClient<YouosApi> client,
							  Session session,
							  LoginService loginService,
							  StageService stageService) {
		super(application, errorHandler, client, session, loginService, stageService);
	}

	/**
	 * Loads the list of places from the server. The list of places actually loaded
	 * will of course depend on the sessions currently active user.
	 */
	public void getPlaces() {

		// getPlaces and deletePlace share one running flag. A call made while either request is
		// still running is ignored.
		if (isRunning()) {
			return;
		}

		setRunning(true);
		showProgress(getProgressMessage());

		// The request is passed as a lambda, so it can be built again rather than reused. The
		// subscription is kept in the subscription field.
		subscription = repeatOnSessionError(() -> loadPlaces()
				.map(places -> {
					// Filters a copy, leaving the received list unchanged. It keeps personal
					// places (no device id) and this device's place. For example, [home, this
					// device, other device] becomes [home, this device].
					ArrayList<Place> filtered = new ArrayList<Place>(places);
					//Remove all other device's places except device's place
					for (Iterator<Place> iter = filtered.iterator(); iter.hasNext();) {
						Place place = iter.next();
						if (place.getDeviceId() != null && !place.getId().equals(session.getDevicePlaceId())) {
							iter.remove();
						}
					}
					return filtered;
				}))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultDataViewObserver((v, p) -> ((View) v).showPlaces((List<Place>) p)));
	}

	/**
	 * Loads the current user's list of places from the server asynchronously.
	 *
	 * @return the list of places
	 */
	protected Observable<List<Place>> loadPlaces() {
		YouosApi api = client.getApi();
		// The list is requested with both the session key and the device id, and the response is
		// reduced to its places.
		return api.getPlaces(session.getSessionKey(),
				session.getDeviceId())
				.map(response -> response.getPlaces());
	}

	/**
	 * Deletes a place on the server.
	 *
	 * @param place the place to delete
	 */
	@Override
	public void deletePlace(Place place) {

		if (isRunning()) {
			return;
		}

		setRunning(true);
		showProgress(getProgressMessage());

		// The callback reports the id of the place passed in, not anything read from the server
		// response.
		repeatOnSessionError(() -> sendDeletePlaceRequest(place.getId()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DefaultDataViewObserver((v, r) -> ((View) v).placeDeleted(place.getId())));
		// The event is logged as soon as the request is issued, before the server confirms the
		// delete.
		AnalyticsHelper.logEvent("location_deleted");

	}

	/**
	 * Helper that sends the request to delete a place on the server.
	 *
	 * @param placeId the ID of the place to delete
	 * @return an Observable that actually makes the API call to delete a place
	 */
	protected Observable<Response> sendDeletePlaceRequest(String placeId) {
		YouosApi api = client.getApi();
		return api.deletePlace(session.getSessionKey(),
				session.getDeviceId(),
				placeId);
	}


}
