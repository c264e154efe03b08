/*
 * Drives the Around me tab of MainActivity and the location services under Robolectric against the
 * backend. The device position comes from fixes pushed through the LocationManager shadow, while
 * other users, their interests and stages are created through the backend's HTTP API. The last fix
 * before startAsGuest decides where the guest starts; with none, the server shows a default place.
 * Started services are not run on their own here, so runService runs them by hand, and idleUntil
 * polls until the list or the server state matches. Rows are read from the RecyclerView of the
 * visible tab, and refreshes call the SwipeRefreshLayout's listener directly.
 */
package com.belsalin.youos.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.service.LocationChangeIntentService;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.places.PlaceListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The Around me tab (stages and people near the device, with their filter and sort
 * order) and the device position kept up to date on the server, a failed update retried
 * by the task service. The device's position is set through Robolectric's LocationManager;
 * content around it is made by other users through the backend's HTTP API.
 */
public class AroundMeTest extends AppTestCase {

    /**
     * HOME and AWAY differ by 0.1 degree of latitude, about 11 km; 0.001 degree is about 111 m.
     */
    private static final double[] HOME = {50.0, 8.0};
    private static final double[] AWAY = {50.1, 8.0};

    /**
     * Count of otherUser calls in this test instance, appended to the phone number so each user
     * gets a new one.
     */
    private int users;

    @Test
    public void stagesAroundMeAreListedNearestFirstAndFilteredByType() {
        // The fix comes before startAsGuest, so the guest starts at HOME.
        deviceAt(LocationManager.NETWORK_PROVIDER, HOME);
        JsonObject anna = otherUser("Anna", HOME);
        // The far group is created before the near event, so a list in creation order would fail
        // the nearest-first check.
        stage(anna, "Far group", "group", AWAY);
        stage(anna, "Near event", "event", new double[]{50.001, 8.0});

        MainActivity main = startAsGuest(1);
        AroundMeTabFragment aroundMe = aroundMe(main);
        // The list fills asynchronously, so this polls until both rows are laid out.
        idleUntil("the stages around me", () -> titles(aroundMe).size() == 2);
        assertEquals(Arrays.asList("Near event", "Far group"), titles(aroundMe));
        // 50.001 minus 50.0 is 0.001 degree of latitude, about 111 m; no interests were set, hence
        // 0.
        assertTrue(texts(visibleList(aroundMe)).contains("111 m · 0 common interests"));

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_groups, 0);
        // After the groups menu action, only the "group" stage stays and the toolbar title
        // changes.
        idleUntil("only the groups", () -> titles(aroundMe).size() == 1);
        assertEquals(Arrays.asList("Far group"), titles(aroundMe));
        assertEquals("Groups", main.getSupportActionBar().getTitle());
    }

    @Test
    public void peopleAroundMeComeByCommonInterestsThenNearestFirst() {
        deviceAt(LocationManager.NETWORK_PROVIDER, HOME);
        // Carl is created first and Anna is nearer, yet Bert, at AWAY with an interest, must come
        // first; Anna then beats Carl by distance.
        otherUser("Carl", AWAY);
        otherUser("Anna", HOME);
        interests(otherUser("Bert", AWAY), "football");

        MainActivity main = startAsGuest(1);
        AroundMeTabFragment aroundMe = aroundMe(main);
        // The People tab is found by its label, so the later reads use that tab's list.
        clickTab(aroundMe, "People");
        idleUntil("the people around me", () -> titles(aroundMe).size() == 3);
        assertEquals(Arrays.asList("Bert", "Anna", "Carl"), titles(aroundMe));
    }

    @Test
    public void aMoveOfTheDeviceReachesTheServerAndARefreshListsAroundTheNewPlace() {
        deviceAt(LocationManager.NETWORK_PROVIDER, HOME);
        JsonObject anna = otherUser("Anna", HOME);
        stage(anna, "Home event", "event", HOME);
        stage(anna, "Away event", "event", AWAY);
        MainActivity main = startAsGuest(1);
        AroundMeTabFragment aroundMe = aroundMe(main);
        idleUntil("the stages around home", () -> titles(aroundMe).size() == 2);
        assertEquals("Home event", titles(aroundMe).get(0));
        // Exactly one network request must be on file, every 60000 ms and only after a move of at
        // least 30 m.
        List<android.location.LocationRequest> requests = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.NETWORK_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(60000, requests.get(0).getIntervalMillis());
        assertEquals(30f, requests.get(0).getMinUpdateDistanceMeters(), 0f);

        // A new fix; LocationChangeIntentService only runs once runService takes it from the
        // started services.
        deviceAt(LocationManager.NETWORK_PROVIDER, AWAY);
        runService(LocationChangeIntentService.class);
        // Polls the server until the device place's latitude is AWAY's 50.1.
        idleUntil("the new position on the server", () -> serverPlace() == AWAY[0]);

        // Granted before the refresh; without it the refresh asks for the permission, as the error
        // test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pullToRefresh(aroundMe);
        idleUntil("the stages around the new place", () -> "Away event".equals(titles(aroundMe).get(0)));
    }

    @Test
    public void withoutAnyFixTheGuestStartsAtTheDefaultPlaceUntilTheFirstFixArrives() {
        // No fix was simulated, so the server holds the default place, checked to within 0.000001
        // degree.
        startAsGuest(1);
        assertEquals(50.081675, serverPlace(), 0.000001);

        // The GPS provider this time: the first fix from it must move the device place.
        deviceAt(LocationManager.GPS_PROVIDER, AWAY);
        runService(LocationChangeIntentService.class);
        idleUntil("the first fix on the server", () -> serverPlace() == AWAY[0]);
    }

    @Test
    public void aFailedPositionUpdateIsRetriedByTheTaskService() throws java.io.IOException {
        deviceAt(LocationManager.NETWORK_PROVIDER, HOME);
        startAsGuest(1);
        // the start-up notification sync is left out, so the only failing task is the position update
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Kept so the backend can come back on the port the app already calls.
        int port = backend.port();
        // With the backend down, the position update sent next must fail.
        backend.stop();

        deviceAt(LocationManager.NETWORK_PROVIDER, AWAY);
        runService(LocationChangeIntentService.class);
        // The task service takes the failed update; a scheduled alarm shows that a retry is
        // pending.
        runService(YouosTaskHandlerService.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        idleUntil("a retry alarm", () -> alarms.peekNextScheduledAlarm() != null);

        backend.start(port);
        // Firing the alarm starts the task service again, and runService runs it against the
        // restarted backend.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        runService(YouosTaskHandlerService.class);
        idleUntil("the new position on the server", () -> serverPlace() == AWAY[0]);
    }

    @Test
    public void withNothingAroundTheEmptyListLeadsToThePlaces() {
        // No fix and no stages, so the visible tab shows its empty view.
        MainActivity main = startAsGuest(1);
        AroundMeTabFragment aroundMe = aroundMe(main);
        idleUntil("the empty list", () -> texts(visibleTab(aroundMe).getView()).contains("Nothing found around you yet."));
        Button action = visibleTab(aroundMe).getView().findViewById(R.id.emptyViewActionButton);
        assertEquals("Change location", action.getText().toString());
        action.performClick();
        // The empty view's button must start PlaceListActivity.
        launch(nextStarted(main), PlaceListActivity.class);
    }

    @Test
    public void aPositionErrorIsShownAndTheListStillReloads() {
        deviceAt(LocationManager.NETWORK_PROVIDER, HOME);
        MainActivity main = startAsGuest(1);
        AroundMeTabFragment aroundMe = aroundMe(main);
        idleUntil("the empty list", () -> texts(visibleTab(aroundMe).getView()).contains("Nothing found around you yet."));
        // Created after the empty list is shown, so the stage only appears if the list reloads.
        stage(otherUser("Anna", HOME), "Home event", "event", HOME);

        // the user refuses the location permission
        pullToRefresh(aroundMe);
        // The refresh asks for fine location; answering with PERMISSION_DENIED must still reload
        // the list and show the toast.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idleUntil("the reloaded stages", () -> titles(aroundMe).size() == 1);
        assertEquals("YouOS needs permission to use your location.", latestToast());

        // location is off: the settings screen opens, and the user comes back without switching it on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location turned off, and a second stage added so the reload can be told apart by a count
        // of 2.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        stage(otherUser("Bert", HOME), "Second event", "event", HOME);
        // Toasts and started activities are cleared, so the later checks only see what this second
        // refresh causes.
        ShadowToast.reset();
        shadowOf(main).clearNextStartedActivities();
        pullToRefresh(aroundMe);
        idleUntil("the location settings", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The user returns from the settings screen with RESULT_CANCELED and location still off.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idleUntil("the reloaded stages", () -> titles(aroundMe).size() == 2);
        assertEquals("YouOS needs permission to use your location.", latestToast());
    }

    // ------------------------------------------------------------------ helpers

    private static void clickTab(AroundMeTabFragment aroundMe, String title) {
        // A tab's label is not itself clickable, so this climbs from each matching TextView to the
        // nearest clickable ancestor and clicks it; every match is clicked, not just the first.
        for (TextView text : viewsOf(aroundMe.getView(), TextView.class)) {
            if (title.equals(text.getText().toString())) {
                View tab = text;
                while (!tab.isClickable()) {
                    tab = (View) tab.getParent();
                }
                tab.performClick();
            }
        }
        idle();
    }

    private static Fragment visibleTab(AroundMeTabFragment aroundMe) {
        // getUserVisibleHint marks the selected pager page; fragments without a view are skipped.
        for (Fragment tab : aroundMe.getChildFragmentManager().getFragments()) {
            if (tab.getUserVisibleHint() && tab.getView() != null) {
                return tab;
            }
        }
        throw new AssertionError("no visible tab");
    }

    private static RecyclerView visibleList(AroundMeTabFragment aroundMe) {
        // Takes the first RecyclerView in the visible tab's view tree.
        return viewsOf(visibleTab(aroundMe).getView(), RecyclerView.class).get(0);
    }

    /** Titles of the rows of the visible list, top to bottom. */
    private static List<String> titles(AroundMeTabFragment aroundMe) {
        // Only laid-out children are read, so rows scrolled off screen are not counted.
        RecyclerView list = visibleList(aroundMe);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void pullToRefresh(AroundMeTabFragment aroundMe) {
        // Assumes the list sits directly in a SwipeRefreshLayout.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) visibleList(aroundMe).getParent();
        try {
            // The private listener field is read by reflection and onRefresh called directly, the
            // call a swipe gesture ends in, with no touch events simulated.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Lets the work posted by the refresh run before the caller checks anything.
        idle();
    }

    private static void deviceAt(String provider, double[] position) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(provider);
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        // 20 m accuracy and current times make the fix a fresh, precise one.
        location.setAccuracy(20f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The provider is enabled before the fix is simulated, so the fix is delivered on that
        // provider.
        shadowOf(manager).setProviderEnabled(provider, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the started services, as the system would, until one of the type has run and none waits. */
    @SuppressWarnings("unchecked")
    private static void runService(Class<? extends Service> type) {
        // A one-element array, because the lambda below cannot assign a local.
        boolean[] ran = new boolean[1];
        // Each poll starts the next queued service intent through Robolectric (create, then
        // startCommand with flags 0 and start id 1) and returns false while intents remain; once
        // the queue is empty it returns whether one of the wanted type ran.
        idleUntil("a start of " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent != null) {
                try {
                    Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    Robolectric.buildService(service, intent).create().startCommand(0, 1);
                    // Or-assigned, so a later service of another type doesn't clear the flag.
                    ran[0] |= service == type;
                    return false;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            return ran[0];
        });
    }

    /** The latitude of the guest's device place on the server. */
    private double serverPlace() {
        // Asks with the guest's own session key and device id.
        String query = "?sessionKey=" + component().session().getSessionKey() + "&deviceId=" + component().session().getDeviceId();
        JsonArray places = http("GET", "/v1.0/location" + query, null).getAsJsonArray("places");
        for (int i = 0; i < places.size(); i++) {
            JsonObject place = places.get(i).getAsJsonObject();
            // Picks the place whose id is the session's device place and returns degreeN, its
            // latitude.
            if (place.get("id").getAsString().equals(component().session().getDevicePlaceId())) {
                return place.getAsJsonObject("position").get("degreeN").getAsDouble();
            }
        }
        throw new AssertionError("no device place");
    }

    /** A registered user of the backend, signed in (sessionKey, deviceId) and standing at the position. */
    private JsonObject otherUser(String name, double[] position) {
        // The first user gets "+491700000001", the second "+491700000002".
        String phone = "+49170000000" + (++users);
        backend.createAccount(phone, null, "secret", name);
        // "+" is sent as %2B, since a bare "+" in a query string reads as a space.
        JsonObject session = http("GET", "/v1.0/login?phone=" + phone.replace("+", "%2B") + "&password=secret", null);
        JsonObject body = signed(session);
        body.add("position", position(position));
        http("PUT", "/v1.0/position", body);
        // The login response holds the sessionKey and deviceId that signed copies into later
        // request bodies.
        return session;
    }

    private void interests(JsonObject user, String... interests) {
        JsonObject body = signed(user);
        JsonArray list = new JsonArray();
        for (String interest : interests) {
            list.add(interest);
        }
        body.add("interests", list);
        // The given interests go up as one JSON array of strings.
        http("POST", "/v1.0/interests", body);
    }

    private void stage(JsonObject user, String title, String type, double[] position) {
        JsonObject body = signed(user);
        body.addProperty("title", title);
        // The stage message is the title plus " description".
        body.addProperty("message", title + " description");
        body.addProperty("stageType", type);
        body.add("position", position(position));
        http("POST", "/v1.0/stage", body);
    }

    /**
     * Only sessionKey and deviceId are copied; callers add the rest of the body.
     */
    private static JsonObject signed(JsonObject session) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionKey", session.get("sessionKey").getAsString());
        body.addProperty("deviceId", session.get("deviceId").getAsString());
        return body;
    }

    private static JsonObject position(double[] position) {
        JsonObject p = new JsonObject();
        // Element 0 is the latitude (degreeN) and element 1 the longitude (degreeE), as in HOME
        // and AWAY.
        p.addProperty("degreeN", position[0]);
        p.addProperty("degreeE", position[1]);
        return p;
    }

    private JsonObject http(String method, String path, JsonObject body) {
        // A null body is sent as null rather than "null", and the response must be a JSON object.
        return backendCall(method, backend.baseUrl() + path, body == null ? null : body.toString()).getAsJsonObject();
    }
}
