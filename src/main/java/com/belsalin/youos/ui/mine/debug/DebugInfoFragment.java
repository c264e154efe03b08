/*
 * Displays diagnostic details about the session, server, position, stored tasks and build.
 * onCreate injects the dependencies. onCreateView then inflates the layout, binds views, sets up
 * the action bar and fills every text view once. The refresh button repeats that fill on demand,
 * and each resume logs an analytics event.
 */
package com.belsalin.youos.ui.mine.debug;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class DebugInfoFragment extends AbstractCoordinatorLayoutFragment {

    private static final String TAG = "DebugInfoFragment";

    @BindView(R.id.debugDeviceId)
    TextView debugDeviceId;
    @BindView(R.id.debugServer)
    TextView debugServer;
    @BindView(R.id.debugPosition)
    TextView debugPosition;
    @BindView(R.id.debugPlace)
    TextView debugPlace;
    @BindView(R.id.debugPositionType)
    TextView debugPositionType;
    @BindView(R.id.debugEmailOrPhone)
    TextView debugEmailOrPhone;
    @BindView(R.id.debugCreateStageTasks)
    TextView debugCreateStageTasks;
    @BindView(R.id.debugAllTasks)
    TextView debugAllTasks;
    @BindView(R.id.debugVersion)
    TextView debugVersion;

    @Inject
    Session session;
    @Inject
    Database database;
    @Inject
    LocationService locationService;
    @Inject
    Endpoint superServerEndpoint;
    @Inject
    Position currenPosition;
    @Inject
    YouOSApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen here, before onCreateView, because updateDebugInformation reads
        // the injected fields as soon as the view is built.
        fragmentComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_info, container, false);
        // Keeps the returned unbinder in the inherited viewUnbinder field.
        viewUnbinder = ButterKnife.bind(this, view);

        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException. A missing action bar is simply skipped.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle("Debug Information");
        }

        updateDebugInformation();

        return view;
    }

    @OnClick(R.id.debugRefresh)
    void updateDebugInformation() {

        debugDeviceId.setText(session.getDeviceId());

        String superServerUrl = superServerEndpoint.getUrl();
        // The endpoint URL is compared case-insensitively with the server_super string resource: a
        // match shows Intern, anything else shows Public.
        if (superServerUrl.equalsIgnoreCase(getResources().getString(R.string.server_super))) {
            debugServer.setText("Intern");
        } else {
            debugServer.setText("Public");
        }

        // Coordinates are concatenated as they are, so a latitude of 48.1 and a longitude of 11.5
        // give "Lat: 48.1, Lon: 11.5".
        debugPosition.setText("Lat: " + currenPosition.getLatitude() + ", Lon: " + currenPosition.getLongitude());

        debugPlace.setText(session.getCurrentPlaceName());

        debugPositionType.setText(locationService.isAutomaticPositioningEnabled() ? "Automatisch" : "Manuell");


        // With one argument, isNoneBlank is true only for a phone that is not null, empty or
        // whitespace; a phone of "  " falls back to the email.
        if (StringUtils.isNoneBlank(session.getPhone())) {
            debugEmailOrPhone.setText(session.getPhone());
        } else {
            debugEmailOrPhone.setText(session.getEmail());
        }

        // Counts are turned into strings first, because setText with an int would be read as a
        // string resource id.
        debugCreateStageTasks.setText(String.valueOf(database.getCreateStageTaskCount()));

        debugAllTasks.setText(String.valueOf(database.getTaskCount()));

        debugVersion.setText(application.getBuildVersion());
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.logEvent("VERSION_view");
    }

}
