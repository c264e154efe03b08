/*
 * Shows a sign-in form with an identifier field, a password field and a server picker, and passes
 * the credentials to the injected LoginPresenter after the location permission check. Choosing a
 * server copies its URL and port into the injected Endpoint, stores that through Database and
 * rebuilds the API client, so later requests go to the chosen server. The form is saved to the
 * activity's private preferences on each sign-in and restored when there is no saved state.
 * Location outcomes arrive as permission callbacks or as bus events: a position continues the
 * presenter's sign-in, while an error notifies the presenter and opens a dialog offering a retry
 * or a sign-in without position.
 */
package com.belsalin.youos.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.SpinnerItem;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.events.DevicePositionErrorEvent;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends AbstractCoordinatorLayoutFragment implements AbstractPresenter.View {

    /**
     * Used both as the preference key for the saved identifier and as the intent extra key that
     * can prefill it.
     */
    public static final String KEY_PHONE_OR_EMAIL = "phoneOrEmail";

    @Inject
    LoginPresenter presenter;

    @BindView(R.id.phoneOrEmailTextView)
    TextView phoneOrEmailTextView;

    @BindView(R.id.passwordTextView)
    TextInputEditText passwordTextView;

    @BindView(R.id.serverSpinner)
    Spinner serverSpinner;

    /**
     * Changed in place by every endpoint selection and never reassigned, so the instance handed to
     * Database always holds the last selected server.
     */
    @Inject
    Endpoint superServerEndpoint;

    @Inject
    Database database;

    @Inject
    LocationService locationService;

    @Inject
    ApiClient<YouosApi> superServerApi;

    @Inject
    Bus bus;

    /**
     * At most one dialog is held here; showLocationErrorDialog replaces it and
     * dismissLocationErrorDialog clears it.
     */
    private LocationErrorDialog locationErrorDialog;


    public LoginFragment() {
        // Required empty public constructor.
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, which uses bus, presenter and the endpoint
        // fields.
        fragmentComponent.inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        // Registration lets the @Subscribe methods below receive location events; it is undone in
        // onDestroyView, so events only reach a fragment whose views exist.
        bus.register(this);

        ArrayAdapter<SpinnerItem<Endpoint>> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, buildEndpoints());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        serverSpinner.setAdapter(adapter);
        // Each selection, including the one made by setSelection below, re-applies the chosen
        // endpoint to the shared Endpoint, Database and API client.
        serverSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                selectEndpoint();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // Nothing to do.
            }
        });

        // Only on a fresh start; after recreation the views keep their own restored state. A
        // missing "server" value falls back to index 0, the first entry of buildEndpoints.
        if (savedInstanceState == null && getParentActivity() != null) {
            SharedPreferences pref = getParentActivity().getPreferences(Context.MODE_PRIVATE);
            phoneOrEmailTextView.setText(pref.getString(KEY_PHONE_OR_EMAIL, "user@mail.example"));
            passwordTextView.setText(pref.getString("password", "password"));
            serverSpinner.setSelection(pref.getInt("server", 0));
        }

        // Applied after the preferences and on every creation, so an identifier passed in the
        // intent overrides the saved one.
        Object phoneOrEmailFromIntent = getIntentExtra(KEY_PHONE_OR_EMAIL);
        if (phoneOrEmailFromIntent != null) {
            phoneOrEmailTextView.setText(phoneOrEmailFromIntent.toString());
        }

        // The presenter gets the view only once all views are bound and filled.
        presenter.setView(this);
        return view;
    }

    /**
     * Entry order matters: the spinner position, not the endpoint, is saved under "server", so
     * reordering entries changes which server a saved index selects. The first two entries come
     * from string resources, the third from literals.
     */
    private List<SpinnerItem<Endpoint>> buildEndpoints() {
        List<SpinnerItem<Endpoint>> endpoints = new ArrayList<>();
        Context context = getActivity();

        Endpoint entry = new Endpoint();
        entry.setUrl(context.getString(R.string.server_super_public));
        entry.setPort(context.getString(R.string.server_port_public));
        endpoints.add(new SpinnerItem<>("public", entry));

        entry = new Endpoint();
        entry.setUrl(context.getString(R.string.server_super));
        entry.setPort(context.getString(R.string.server_port));
        endpoints.add(new SpinnerItem<>("internal", entry));

        entry = new Endpoint();
        entry.setUrl("app-server.example");
        entry.setPort("80");
        endpoints.add(new SpinnerItem<>("heroku", entry));

        return endpoints;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        AnalyticsHelper.logEvent("HIDDEN_LOG_IN_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter, bus and dialog are released here, before the bound views go away, so no later
        // event or callback touches them.
        presenter.unbindView();
        bus.unregister(this);
        dismissLocationErrorDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Input without "@" is taken as a phone number, normalised by Utilities.fixPhoneNumber and
     * written back, so the field and the saved value match. The dialog's retry callback calls this
     * again, which re-saves the form and repeats the permission check.
     */
    @OnClick(R.id.loginButton)
    void signIn() {
        ViewUtils.hideKeyboard(getActivity(), phoneOrEmailTextView);

        String phoneOrEmail = phoneOrEmailTextView.getText().toString();
        if (!phoneOrEmail.contains("@")) {
            phoneOrEmail = Utilities.fixPhoneNumber(phoneOrEmail, "+49", true);
            phoneOrEmailTextView.setText(phoneOrEmail);
        }

        // Update preferences.
        SharedPreferences.Editor edit = getParentActivity().getPreferences(Context.MODE_PRIVATE).edit();
        edit.putString(KEY_PHONE_OR_EMAIL, phoneOrEmail);
        edit.putString("password", passwordTextView.getText().toString());
        edit.putInt("server", serverSpinner.getSelectedItemPosition());
        edit.commit();

        // Granted permission leads to a sign-in with position; any error code goes to
        // handlePositionError.
        locationService.checkLocationPermissions(this, () -> signInWithGrantedPermissions(),
                                                 errorCode -> handlePositionError(errorCode));
    }

    @OnClick(R.id.registerText)
    void noAccountYetClicked() {
    }

    /**
     * Re-applies the selected endpoint before signing in, so the request uses the server shown
     * even if no selection event has run; the final false asks the presenter for a sign-in with
     * position.
     */
    public void signInWithGrantedPermissions() {
        Endpoint endpoint = ((SpinnerItem<Endpoint>) serverSpinner.getSelectedItem()).getValue();

        superServerEndpoint.setUrl(endpoint.getUrl());
        superServerEndpoint.setPort(endpoint.getPort());
        database.setSuperServerEndpoint(superServerEndpoint);

        superServerApi.setUrl(endpoint.getUrl());
        superServerApi.setPort(endpoint.getPort());
        superServerApi.build();

        presenter.signIn(phoneOrEmailTextView.getText().toString(),
                         passwordTextView.getText().toString(), false);
    }

    /**
     * Same steps as signInWithGrantedPermissions but passes true; the location error dialog's
     * second callback uses it.
     */
    public void signInWithoutPosition() {
        Endpoint endpoint = ((SpinnerItem<Endpoint>) serverSpinner.getSelectedItem()).getValue();

        superServerEndpoint.setUrl(endpoint.getUrl());
        superServerEndpoint.setPort(endpoint.getPort());
        database.setSuperServerEndpoint(superServerEndpoint);

        superServerApi.setUrl(endpoint.getUrl());
        superServerApi.setPort(endpoint.getPort());
        superServerApi.build();

        presenter.signIn(phoneOrEmailTextView.getText().toString(),
                         passwordTextView.getText().toString(), true);
    }

    /**
     * URL and port must be set before build, since the client is rebuilt from them; the Endpoint
     * is updated before Database stores it.
     */
    private void selectEndpoint() {
        Endpoint endpoint = ((SpinnerItem<Endpoint>) serverSpinner.getSelectedItem()).getValue();

        superServerEndpoint.setUrl(endpoint.getUrl());
        superServerEndpoint.setPort(endpoint.getPort());
        database.setSuperServerEndpoint(superServerEndpoint);

        superServerApi.setUrl(endpoint.getUrl());
        superServerApi.setPort(endpoint.getPort());
        superServerApi.build();
    }

    /**
     * Routes the answer to the permission request to the same success and error paths as the check
     * in signIn.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LocationService.onRequestPermissionsResult(requestCode, grantResults,
                () -> signInWithGrantedPermissions(), par -> handlePositionError(par));
    }

    /**
     * The presenter is told first, then the dialog is shown with the error code.
     */
    public void handlePositionError(int errorCode) {
        presenter.onPositionError();
        showLocationErrorDialog(errorCode);
    }

    /**
     * Any earlier dialog is dismissed first so only one is shown and referenced; the first
     * callback retries the whole signIn, the second signs in without position.
     */
    public void showLocationErrorDialog(int errorCode) {
        dismissLocationErrorDialog();

        locationErrorDialog = LocationErrorDialog.newInstance(errorCode);
        locationErrorDialog.setCallback(() -> this.signIn(),
                                        () -> this.signInWithoutPosition());
        locationErrorDialog.show(getActivity().getFragmentManager(), "location_error");
    }

    private void dismissLocationErrorDialog() {
        if (locationErrorDialog != null) {
            locationErrorDialog.dismiss();
            locationErrorDialog = null;
        }
    }

    /**
     * A new device position lets the presenter finish the sign-in it started.
     */
    @Subscribe
    public void onDevicePositionChangedEvent(DevicePositionChangedEvent event) {
        presenter.continueSignIn(event.getNewPosition());
    }

    /**
     * Handled like handlePositionError, with the code taken from the event.
     */
    @Subscribe
    public void onDevicePositionErrorEvent(DevicePositionErrorEvent event) {
        presenter.onPositionError();
        showLocationErrorDialog(event.getErrorCode());
    }
}
