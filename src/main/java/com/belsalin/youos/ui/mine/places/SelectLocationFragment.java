/*
 * Lets the user pick a location by moving a draggable marker on a map and editing its name. The
 * marker starts at the position of a place passed in the intent, else at a position extra, else at
 * the injected current position. Each map tap or marker drag-end reverse-geocodes the marker on a
 * background thread to rebuild a display name. Typing asks the presenter for nearby predictions,
 * and a chosen prediction comes back through showLocation. On confirm, a personal place is added
 * or updated through the presenter; otherwise the caption and position are returned as the
 * activity result.
 */
package com.belsalin.youos.ui.mine.places;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.types.PlaceSuggestion;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.ViewUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view, receiving suggestions, resolved locations and add/update results
 * through the callbacks near the end, and as the connection-failure listener for the auto-managed
 * API client.
 */
public class SelectLocationFragment extends AbstractFragment implements OnMapReadyCallback, SelectLocationPresenter.View, GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.confirm)
    Button confirmButton;
    @BindView(R.id.locationName)
    AutoCompleteTextView locationName;
    @BindView(R.id.locationHint)
    TextView locationHint;
    @Inject
    Position currentPosition;
    @Inject
    SelectLocationPresenter presenter;
    @Inject
    LocationService locationService;
    @Inject
    Bus bus;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; it is handed to every
     * presenter prediction and place-detail request.
     */
    private GoogleApiClient googleApiClient;
    private GoogleMap map;
    /**
     * Null until onMapReady runs; confirm and onMapClick do nothing while it is null.
     */
    private Marker marker;
    /**
     * Resolved in this order: the edited place's position, then the EXTRA_POSITION extra, then the
     * injected current position; it sets the first camera and marker and is the prediction origin
     * while no address is known.
     */
    private Position initialPosition;
    private PlaceSuggestionAdapter placeSuggestionAdapter;
    private Geocoder geocoder;
    /**
     * Indicating whether location name was changed manually
     */
    private boolean manuallyChangedLocationName = false;

    /**
     * Current map address for marker's position.
     */
    private Address currentAddress;
    /**
     * Country name for the initial position.
     */
    private String currentLocalCountryName;
    /**
     * Place name for current map address used in locationName.
     */
    private String markerPositionLocationName;
    /**
     * Kept in a field so refreshCurrentAddress can detach it while writing the geocoded name, so
     * that write neither requests predictions nor marks the name as manual.
     */
    private TextWatcher textWatcher;
    /**
     * Read from EXTRA_PERSONAL_PLACE; it selects the title, the hint and whether confirm saves
     * through the presenter or returns an activity result.
     */
    private boolean personalPlace;
    /**
     * Place being edited; when non-null, confirm updates it by id instead of adding a new one.
     */
    private Place place;
    /**
     * Last list passed to showPlaceSuggestions; the dropdown's click position indexes into it.
     */
    private List<PlaceSuggestion> placeSuggestions;
    /**
     * ZOOM_DISTRICT is the zoom for the first camera and for a chosen suggestion.
     */
    private static final int ZOOM_DISTRICT = 14;
    private static final int ZOOM_CITY = 11;
    private static final int ZOOM_REGION_NEAR = 9;
    /**
     * EXTRA_POSITION and EXTRA_CAPTION are read from the launching intent and also written into
     * the result intent by confirm.
     */
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_CAPTION = "caption";
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_PERSONAL_PLACE = "personal_place";

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before bus.register and the client build, because bus, presenter
        // and current position are only set by it.
        fragmentComponent.inject(this);
        setHasOptionsMenu(true);
        // Registered for the whole fragment lifetime; the matching unregister is in onDestroy.
        bus.register(this);
        // enableAutoManage ties the client to the activity and routes connection failures to
        // onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(getActivity(), this)
                .build();
        // Geocoder results use the default locale, so address lines and country names appear in
        // the device language.
        geocoder = new Geocoder(getContext(), Locale.getDefault());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_location_fragment, container, false);
        this.viewUnbinder = ButterKnife.bind(this, v);

        ViewUtils.disableViewOnEmptyText(locationName, confirmButton, 0.5f);

        personalPlace = getActivity().getIntent().getBooleanExtra(EXTRA_PERSONAL_PLACE, false);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(personalPlace ? R.string.add_location : R.string.event_location_title);
        }

        // Maps are initialized before the map view is created; getMapAsync calls onMapReady later,
        // so map and marker stay null for a while.
        MapsInitializer.initialize(getActivity());
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        initialPosition = (Position) getIntentExtra(EXTRA_POSITION);
        if (initialPosition == null) {
            initialPosition = currentPosition;
        }

        if (personalPlace) {
            locationHint.setText(R.string.personal_location_pick_hint);
        }

        place = (Place) getIntentExtra(EXTRA_PLACE);
        // Must run after the fallback above, since it geocodes initialPosition when no place is
        // given.
        setLocationProperties(savedInstanceState);
        // Geocoding finishes asynchronously, so currentAddress is usually still null here and the
        // equality check is false, which starts the flag as true; the first successful lookup
        // recomputes it.
        manuallyChangedLocationName = !isLocationNameEqualToCurrentAddress();

        presenter.setView(this);

        return v;
    }

    /**
     * Fills the name field and starts geocoding, then installs the text and dropdown listeners.
     */
    private void setLocationProperties(Bundle savedInstanceState) {
        if (place != null) {
            initialPosition = place.getPosition();

            // Only on a fresh start, so a name restored from saved state is not overwritten by the
            // stored place name.
            if (savedInstanceState == null) {
                String placeName = place.getName();
                locationName.setText(placeName);
            }

            // With a place, geocoding only fills currentAddress and the local country and leaves
            // the place name in the field.
            refreshCurrentAddress(initialPosition.toLatLng(), false, true);
        } else {
            // Without a place, the geocoded marker name is written into the field and its country
            // becomes the local country.
            setLocationNameByPosition(initialPosition.toLatLng(), true);
        }

        String caption = getIntentStringExtra(EXTRA_CAPTION);
        if (caption != null && savedInstanceState == null) {
            locationName.setText(caption);
        }

        locationName.clearFocus();

        // The assignment happens before the listener is added, so the field is set by the time the
        // asynchronous geocode callback can detach it.
        locationName.addTextChangedListener(textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Predictions are biased around the last geocoded address; before one exists, a
                // bare Address holding only the initial coordinates serves as the origin.
                if (currentAddress != null) {
                    presenter.getPredictions(googleApiClient, currentAddress, s.toString());
                } else {
                    Address address = new Address(getContext().getResources().getConfiguration().locale);
                    address.setLatitude(initialPosition.getLatitude());
                    address.setLongitude(initialPosition.getLongitude());
                    presenter.getPredictions(googleApiClient, address, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name counts as manual only when it is non-empty and differs from the
                // geocoded marker name. For example, clearing the field sets the flag false, so
                // the next tap or drag fills the name again.
                manuallyChangedLocationName = !((locationName.getText().length() == 0) || isLocationNameEqualToCurrentAddress());
            }
        });

        locationName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips lookup when the last suggestion list was empty.
                if (placeSuggestions.size() > 0) {
                    // The presenter resolves the suggestion id to a location and reports it back
                    // through showLocation.
                    presenter.getSelectedPlace(googleApiClient, placeSuggestions.get(position).getId());
                }
            }
        });
    }

    private boolean isLocationNameEqualToCurrentAddress() {
        // Always false while no address is resolved, even if the text happens to match an older
        // marker name.
        return currentAddress != null && locationName.getText().toString().equals(markerPositionLocationName);
    }

    /**
     * Geocodes the position and replaces the field text with the resulting marker name.
     */
    private void setLocationNameByPosition(final LatLng initialPosition, final boolean setCurrentLocalCountryName) {
        refreshCurrentAddress(initialPosition, true, setCurrentLocalCountryName);
    }

    /**
     * Runs geocoding on a new thread and delivers the result on the main thread. An IOException or
     * an empty list is delivered as null, and only the first match is requested.
     */
    private void refreshCurrentAddress(final LatLng initialPosition, final boolean setLocationName, final boolean setCurrentLocalCountryName) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Observable.defer(new Func0<Observable<Address>>() {
            @Override
            public Observable<Address> call() {
                try {
                    List<Address> addressList = geocoder.getFromLocation(initialPosition.latitude, initialPosition.longitude, 1);
                    return addressList == null || addressList.isEmpty() ? Observable.just(null) : Observable.just(addressList.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return Observable.just(null);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<Address>() {
            @Override
            public void call(Address address) {
                boolean firstChange = false;

                if (currentAddress == null && address != null) {
                    firstChange = true;
                }

                // A failed lookup also stores null, so predictions fall back to initialPosition
                // and the next successful lookup again counts as a first change.
                currentAddress = address;

                if (currentAddress != null) {
                    // Built before the flag check below, because that comparison reads
                    // markerPositionLocationName.
                    createMarkerPositionLocationName();
                    if (firstChange) {
                        // Recomputed once an address first appears, since the comparison could not
                        // succeed while currentAddress was null.
                        manuallyChangedLocationName = !((locationName.getText().length() == 0) || isLocationNameEqualToCurrentAddress());
                    }
                    // Only the initial lookups set the local country; later lookups for tapped or
                    // dragged positions compare against it.
                    if (setCurrentLocalCountryName) {
                        currentLocalCountryName = currentAddress.getCountryName();
                    }
                    if (setLocationName) {
                        // UI update has to run on the main thread
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Detaching the watcher keeps this programmatic text from
                                // triggering predictions; the flag is then reset explicitly
                                // instead.
                                locationName.removeTextChangedListener(textWatcher);
                                locationName.setText(markerPositionLocationName);
                                manuallyChangedLocationName = false;
                                if (textWatcher != null) {
                                    locationName.addTextChangedListener(textWatcher);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds the field text from the first address line. A line "1 A St" with locality "B" becomes
     * "1 A St, B"; a line already containing "B" stays unchanged. The country is appended only
     * when it differs from the local country, for example after the marker moves across a border.
     */
    private void createMarkerPositionLocationName() {
        markerPositionLocationName = currentAddress.getAddressLine(0);

        if (currentAddress.getLocality() != null && !markerPositionLocationName.contains(currentAddress.getLocality())) {
            markerPositionLocationName += ", " + currentAddress.getLocality();
        }
        // While no local country is known, no country name is appended.
        if (currentLocalCountryName != null && !currentLocalCountryName.equals(currentAddress.getCountryName())) {
            markerPositionLocationName += ", " + currentAddress.getCountryName();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is unbound with the view hierarchy, while the presenter itself is destroyed
        // only in onDestroy.
        this.presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.destroy();
        this.bus.unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded so it can resume and pause rendering.
        mapView.onResume();
        presenter.resume();
        AnalyticsHelper.logEvent("ADD_LOCATION_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        presenter.pause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back button.
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Rotation, compass and built-in controls are turned off; zoom and tilt gestures stay on.
        map = googleMap;
        UiSettings mapUiSettings = map.getUiSettings();
        mapUiSettings.setCompassEnabled(false);
        mapUiSettings.setMapToolbarEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
        mapUiSettings.setMyLocationButtonEnabled(false);
        mapUiSettings.setTiltGesturesEnabled(true);
        mapUiSettings.setZoomGesturesEnabled(true);
        mapUiSettings.setZoomControlsEnabled(false);

        // By now initialPosition holds the place position, the position extra or the current
        // position, as set in onCreateView.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.initialPosition.toLatLng(), ZOOM_DISTRICT));
        map.setPadding(0, 0, 0, 0);

        marker = map.addMarker(new MarkerOptions()
                .draggable(true)
                .position(this.initialPosition.toLatLng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_on_black_36dp)));

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                SelectLocationFragment.this.onMapClick(latLng);
            }
        });

        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // As in onMapClick, the name is replaced only if the user has not typed their own;
                // otherwise the address is refreshed silently so predictions center on the new
                // spot.
                if (!manuallyChangedLocationName) {
                    setLocationNameByPosition(marker.getPosition(), false);
                } else {
                    refreshCurrentAddress(marker.getPosition(), false, false);
                }
                hideKeyboard();
            }
        });
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // Does nothing until the map is ready and the marker exists.
        if (getParentActivity() != null && marker != null) {
            if (personalPlace) {
                // Personal place names are trimmed; the returned caption is not.
                String newPlaceName = locationName.getText().toString().trim();
                Position newPosition = new Position(marker.getPosition());
                if (this.place == null) {
                    // The presenter answers through placeAdded or placeUpdated, which close the
                    // screen.
                    presenter.addPlace(newPlaceName, newPosition);
                } else {
                    presenter.updatePlace(this.place.getId(), newPlaceName, newPosition);
                }
            } else {
                Position newPosition = new Position(marker.getPosition());
                Intent data = new Intent();
                data.putExtra(EXTRA_CAPTION, locationName.getText().toString());
                data.putExtra(EXTRA_POSITION, newPosition);
                // The caller receives RESULT_OK with the untrimmed caption and the marker position
                // under the same extra keys used for input.
                getParentActivity().setResult(Activity.RESULT_OK, data);
                finishActivity();
            }
        }
    }

    /**
     * Moves the marker to the tapped point, then either renames the field or only refreshes the
     * address, depending on the manual flag.
     */
    void onMapClick(LatLng position) {
        if (map != null && marker != null) {
            marker.setPosition(position);
            if (!manuallyChangedLocationName) {
                setLocationNameByPosition(position, false);
            } else {
                refreshCurrentAddress(marker.getPosition(), false, false);
            }
            hideKeyboard();
        }
    }

    @Subscribe
    public void onDevicePositionChanged(DevicePositionChangedEvent event) {
        if (map != null) {
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showProgress(String text) {

    }

    @Override
    public void placeAdded(Place place) {
        hideKeyboard();
        finishActivity();
    }

    @Override
    public void placeUpdated(Place place) {
        hideKeyboard();
        finishActivity();
    }

    @Override
    public void showPlaceSuggestions(List<PlaceSuggestion> placeSuggestions) {
        this.placeSuggestions = placeSuggestions;
        if (placeSuggestions.size() > 0) {
            placeSuggestionAdapter = new PlaceSuggestionAdapter(getContext(), R.layout.place_suggestion_item,
                    placeSuggestions);
            locationName.setAdapter(placeSuggestionAdapter);
        }
    }

    @Override
    public void showLocation(LatLng newPosition) {
        if (newPosition != null) {
            manuallyChangedLocationName = false;
            marker.setPosition(newPosition);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZOOM_DISTRICT));
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // Does nothing once the fragment is detached or its views are unbound.
        Activity a = getParentActivity();
        if (a != null && locationName != null) {
            ViewUtils.hideKeyboard(getActivity(), locationName);
            locationName.clearFocus();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
