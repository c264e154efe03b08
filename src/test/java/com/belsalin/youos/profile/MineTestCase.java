package com.belsalin.youos.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the profile, interests and places tests. */
abstract class MineTestCase extends AppTestCase {

    /** Logs in as a registered user does (phone without +49, password "secret1"); returns the main screen. */
    protected MainActivity startAsUser(String phone, String name) {
        backend.createAccount("+49" + phone, null, "secret1", name);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.08);
        here.setLongitude(8.24);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        LoginWithExistingNumberActivity login = launch(LoginWithExistingNumberActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordTextView)).setText("secret1");
        idle();
        login.findViewById(R.id.loginButton).performClick();
        return launch(nextStarted(login), MainActivity.class);
    }

    /** Clicks the drawer item of the main screen and returns the screen it opens. */
    protected static <T extends Activity> T openFromDrawer(MainActivity main, int item, Class<T> screen) {
        idle();
        main.findViewById(item).performClick();
        return launch(nextStarted(main), screen);
    }

    /** The Around me tab of the main screen, switched to its People sub tab. */
    protected static View peopleAroundMe(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AroundMeTabFragment) {
                ((ViewPager) f.getView().findViewById(R.id.menuTabs)).setCurrentItem(AroundMeTabFragment.TAB_PEOPLE);
                return f.getView();
            }
        }
        throw new AssertionError("no Around me tab");
    }

    /** The clickable view that shows the text (the text itself or the row around it), or null. */
    protected static View withText(View root, String text) {
        for (TextView t : viewsOf(root, TextView.class)) {
            if (t.getText().toString().equals(text) && t.isShown()) {
                View v = t;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        idleUntil("\"" + text + "\" on screen", () -> withText(root, text) != null);
        withText(root, text).performClick();
        idle();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Another person with a registered account, acting on the server from another device. */
    protected Person person(String phone, String name) throws Exception {
        backend.createAccount(phone, null, "pw", name);
        Person p = new Person();
        JsonObject login = p.call("GET", "/v1.0/login?phone=" + URLEncoder.encode(phone, "UTF-8") + "&password=pw", null);
        p.roleId = login.get("roleId").getAsString();
        p.sessionKey = login.get("sessionKey").getAsString();
        p.deviceId = login.get("deviceId").getAsString();
        return p;
    }

    /** My interests on the server. */
    protected List<String> myInterests() {
        try {
            List<String> result = new ArrayList<>();
            for (JsonElement e : me().get("/v1.0/interests", "").getAsJsonArray("interests")) {
                result.add(e.getAsJsonObject().get("interest").getAsString());
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's own user, acting from another device with the app's session. */
    protected Person me() {
        Person p = new Person();
        p.roleId = component().session().getRoleId();
        p.sessionKey = component().session().getSessionKey();
        p.deviceId = component().session().getDeviceId();
        return p;
    }

    protected class Person {
        String roleId;
        String sessionKey;
        String deviceId;

        /** A request of this person; fields is the rest of the JSON body, after the session. */
        JsonObject send(String method, String path, String fields) throws Exception {
            return call(method, path, "{\"sessionKey\":\"" + sessionKey + "\",\"deviceId\":\"" + deviceId + "\"," + fields + "}");
        }

        /** A group stage of this person, here (50.08 N, 8.24 E), with the tags; returns its id. */
        String createGroup(String title, String... tags) throws Exception {
            return send("POST", "/v1.0/stage", "\"stageType\":\"group\",\"title\":\"" + title + "\",\"tags\":"
                    + new Gson().toJson(tags) + ",\"position\":{\"degreeN\":50.08,\"degreeE\":8.24}").get("id").getAsString();
        }

        /** A GET of this person; query holds the parameters after the session. */
        JsonObject get(String path, String query) throws Exception {
            return call("GET", path + "?sessionKey=" + sessionKey + "&deviceId=" + deviceId + "&" + query, null);
        }

        JsonObject call(String method, String path, String body) {
            return backendAnswer(method, backend.baseUrl() + path, body).getAsJsonObject();
        }
    }
}
