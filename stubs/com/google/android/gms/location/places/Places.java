package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Places: plain replacement so the app's code runs; not the real
 * library. The geo data API hands on to android.location.Geocoder: autocomplete geocodes the
 * typed text and offers each address found, identified by its full text ("line 1, line 2, ...");
 * a place-by-id look-up geocodes that text again and returns the address with the same text.
 * A Geocoder error gives a failed status.
 */
public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    private static final int MAX_RESULTS = 5;

    private Places() {
    }

    public static class GeoDataApi {

        /**
         * Geocoder takes no single-point bounds, so the bounds only bias the real service; here
         * they are not applied.
         */
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
                GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
            final PendingResult<AutocompletePredictionBuffer> result = new PendingResult<>();
            geocode(client, query, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    for (Address address : addresses) {
                        predictions.add(new AutocompletePrediction(fullText(address)));
                    }
                    result.setResult(new AutocompletePredictionBuffer(new Status(Status.SUCCESS), predictions));
                }

                @Override
                public void onError(String message) {
                    result.setResult(new AutocompletePredictionBuffer(new Status(Status.ERROR), new ArrayList<>()));
                }
            });
            return result;
        }

        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, final String placeId) {
            final PendingResult<PlaceBuffer> result = new PendingResult<>();
            geocode(client, placeId, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    List<Place> places = new ArrayList<>();
                    for (Address address : addresses) {
                        if (places.isEmpty() && fullText(address).equals(placeId)) {
                            final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                            places.add(() -> latLng);
                        }
                    }
                    result.setResult(new PlaceBuffer(new Status(Status.SUCCESS), places));
                }

                @Override
                public void onError(String message) {
                    result.setResult(new PlaceBuffer(new Status(Status.ERROR), new ArrayList<>()));
                }
            });
            return result;
        }
    }

    private static void geocode(GoogleApiClient client, String text, Geocoder.GeocodeListener listener) {
        new Geocoder(client.getContext()).getFromLocationName(text, MAX_RESULTS, listener);
    }

    /**
     * The address lines joined by ", "; without lines, the feature name, locality and country.
     */
    private static String fullText(Address address) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            parts.add(address.getAddressLine(i));
        }
        if (parts.isEmpty()) {
            for (String part : new String[]{address.getFeatureName(), address.getLocality(), address.getCountryName()}) {
                if (part != null && !parts.contains(part)) {
                    parts.add(part);
                }
            }
        }
        return TextUtils.join(", ", parts);
    }
}
