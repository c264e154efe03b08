/*
 * Saves the user's places to the backend and helps pick a location through place autocomplete.
 * addPlace and updatePlace use the running flag to block overlapping requests and show progress.
 * Each builds a request from the session's device id and session key and delivers the result to
 * the view on the main thread; a newly added place also becomes the session's current place.
 * getPredictions turns autocomplete predictions into suggestions for the view, and
 * getSelectedPlace resolves a chosen suggestion's id to coordinates for the map.
 */
package com.belsalin.youos.ui.mine.places;

import android.location.Address;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.rest.AddObjectResponse;
import com.belsalin.youos.model.rest.AddPlaceRequest;
import com.belsalin.youos.model.rest.UpdatePlaceRequest;
import com.belsalin.youos.model.types.PlaceSuggestion;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class SelectLocationPresenter extends SingleViewPresenter<SelectLocationPresenter.View> {

    public interface View extends AbstractPresenter.View {
        void placeAdded(Place place);

        void placeUpdated(Place place);

        void showLocation(LatLng location);

        void showPlaceSuggestions(List<PlaceSuggestion> suggestions);
    }

    @Inject
    public SelectLocationPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client, Session session, LoginService loginService, StageService stageService) {
        super(application, errorHandler, client, session, loginService, stageService);
    }

    /**
     * A call made while another request is running is dropped without notice. The analytics event
     * is logged as soon as the request starts, before any response arrives.
     */
    public void addPlace(String name, Position position) {
        if (!isRunning()) {
            setRunning(true);
            showProgress(getProgressMessage());
            // The request is passed as a supplier, so it is built, and the session key is read,
            // when the request is subscribed rather than at this point.
            repeatOnSessionError(() -> addPlaceSupplier(name, position))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<View, Place>((view, data) -> {
                        view.placeAdded(data);
                    }));
            AnalyticsHelper.logEvent("new_location_added");
        }
    }

    final Observable addPlaceSupplier(String name, Position position) {
        return sendAddPlaceRequest(name, position);
    }

    /**
     * The local Place mirrors the request. It is not device-specific, so its device id and
     * listener group stay null, and its id is filled in only once the server answers.
     */
    protected Observable<Place> sendAddPlaceRequest(String name, Position position) {
        YouosApi api = client.getApi();
        AddPlaceRequest request = new AddPlaceRequest();
        request.setDeviceSpecific(false);
        request.setName(name);
        request.setPosition(position);
        request.setDeviceId(session.getDeviceId());
        request.setSessionKey(session.getSessionKey());
        Place place = new Place();
        place.setDeviceId(null);
        place.setPosition(position);
        place.setName(name);
        place.setListenerGroupId(null);
        return api.addPlace(request).map(r -> addPlaceMapper(place, r));
    }

    // Stores the id assigned by the server and makes the new place the current one
    final Place addPlaceMapper(Place place, AddObjectResponse response) {
        place.setId(response.getId());
        // The session is saved on the response path, inside the map step, so the new current place
        // id is persisted before the view is notified.
        session.setCurrentPlaceId(response.getId());
        session.save();
        return place;
    }

    public void updatePlace(String id, String name, Position position) {
        if (!isRunning()) {
            setRunning(true);
            showProgress(getProgressMessage());
            repeatOnSessionError(() -> updatePlaceSupplier(id, name, position))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<View, Response>((view, data) -> updatePlaceObserver(id, position, name, view, data)));
            AnalyticsHelper.logEvent("location_updated");
        }
    }

    final Observable updatePlaceSupplier(String id, String name, Position position) {
        return sendUpdatePlaceRequest(id, name, position);
    }

    /**
     * The response body is ignored. The view gets a Place rebuilt from the id, name and position
     * the caller passed to updatePlace, so it shows what was sent, not anything the server
     * returned.
     */
    static void updatePlaceObserver(String id, Position position, String name, View view, Response data) {
        Place place = new Place();
        place.setId(id);
        place.setPosition(position);
        place.setName(name);
        view.placeUpdated(place);
    }

    protected Observable<Response> sendUpdatePlaceRequest(String id, String name, Position position) {
        UpdatePlaceRequest request = new UpdatePlaceRequest();
        request.setDeviceId(session.getDeviceId());
        request.setSessionKey(session.getSessionKey());
        request.setLocationId(id);
        request.setName(name);
        request.setPosition(position);
        YouosApi api = client.getApi();
        return api.updatePlace(request);
    }

    /**
     * Does nothing, and never calls the view, when the client is not connected. With an address,
     * the bounds hold that single point; without one, null bounds are passed.
     */
    public void getPredictions(GoogleApiClient googleApiClient, Address address, String constraint) {
        if (googleApiClient.isConnected()) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            if (address != null) {
                bounds.include(new LatLng(address.getLatitude(), address.getLongitude()));
            }

            AutocompleteFilter.Builder filter = new AutocompleteFilter.Builder();
            filter.setTypeFilter(0);

            PendingResult<AutocompletePredictionBuffer> results =
                    Places.GeoDataApi
                            .getAutocompletePredictions(googleApiClient, constraint,
                                    address == null ? null : bounds.build(), filter.build());

            results.setResultCallback(new ResultCallback<AutocompletePredictionBuffer>() {
                @Override
                public void onResult(AutocompletePredictionBuffer autocompletePredictions) {
                    // Each prediction's text is copied out with toString before the buffer is
                    // released at the end of the callback.
                    List<PlaceSuggestion> predications = new ArrayList<>();
                    if (autocompletePredictions.getStatus().isSuccess()) {
                        for (AutocompletePrediction prediction : autocompletePredictions) {
                            String secondaryText = prediction.getSecondaryText(null).toString();
                            if (address == null) {
                                predications.add(new PlaceSuggestion(
                                        prediction.getPlaceId(), prediction.getFullText(null).toString()));
                            } else {
                                // The name is stripped only when the secondary text contains the
                                // address's country name. For example, the full text "Lyon,
                                // France" with the country "France" becomes "Lyon". Other
                                // predictions keep their full text.
                                if (secondaryText.contains(address.getCountryName())){
                                    predications.add(new PlaceSuggestion( // Returns list of results without a country name
                                            prediction.getPlaceId(), removeCountryName(prediction.getFullText(null).toString())));
                                } else {
                                    predications.add(new PlaceSuggestion(
                                            prediction.getPlaceId(), prediction.getFullText(null).toString()));
                                }
                            }

                        }

                        // The view is called only when the status is successful; on failure it
                        // receives no suggestions at all.
                        getView().showPlaceSuggestions(predications);
                    }
                    // Runs on both success and failure, so the prediction buffer is always
                    // released.
                    autocompletePredictions.release();
                }
            });

        }
    }

    /**
     * Only the first returned place is used. An unsuccessful or empty result never calls the view,
     * and the buffer is still released.
     */
    public void getSelectedPlace(GoogleApiClient googleApiClient, String id) {
        PendingResult<PlaceBuffer> result = Places.GeoDataApi
                .getPlaceById(googleApiClient, id);
        result.setResultCallback(new ResultCallback<PlaceBuffer>() {
            @Override
            public void onResult(PlaceBuffer places) {
                if (places.getStatus().isSuccess()) {
                    if (places.getCount() > 0) {
                        getView().showLocation(places.get(0).getLatLng());
                    }
                }
                places.release();
            }
        });
    }

    // Cuts off the text after the last comma
    private String removeCountryName(String fullName) {
        // A null input gives an empty string. Text with no comma, or whose only comma is at index
        // 0, is returned whole. "Lyon, Rhône, France" becomes "Lyon, Rhône".
        String result = "";
        if(fullName != null) {
            result = fullName;
            int index = fullName.lastIndexOf(",");
            if(index > 0) {
                result = fullName.substring(0, index);
            }
        }
        return result;
    }
}
