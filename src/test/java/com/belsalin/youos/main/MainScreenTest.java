/*
 * Robolectric tests that drive MainActivity as a guest and check the bottom bar, the update
 * dialog, the unread badges, the drawer, the debug screen, log out and a session the server has
 * forgotten. The fake backend inherited from AppTestCase is set up by the tests, and `call` also
 * sends requests to it as a second client, with `login`, `keys` and `with` building the flat
 * key/value arrays it takes. The app's background work arrives as started service intents and runs
 * only when `runTasks` drains them. Tests therefore call it at the points where a server effect
 * must already have happened. Dialogs are read through ShadowDialog, and `updateDialog` resets it
 * so each call finds a fresh dialog.
 */
package com.belsalin.youos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.types.PushNotificationType;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.service.push.PushFcmListenerService;
import com.belsalin.youos.ui.activity.ActivityTabFragment;
import com.belsalin.youos.ui.activity.stages.ActivityStagesAdapter;
import com.belsalin.youos.ui.discover.AroundMeTabFragment;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.EditProfileActivity;
import com.belsalin.youos.ui.mine.debug.DebugInfoActivity;
import com.belsalin.youos.ui.mine.interests.InterestsActivity;
import com.belsalin.youos.ui.mine.places.PlaceListActivity;
import com.belsalin.youos.ui.mine.profile.CreatedByMeActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileFollowingActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen, its badges, the "Mine" drawer, log out and the debug screen. */
public class MainScreenTest extends AppTestCase {

    /** The bottom bar switches the two tabs; the central button offers new content. */
    @Test
    public void bottomBarSwitchesTabsAndCreatesNewContent() {
        // The idle time gives start-up the chance to show an update dialog, so the null check
        // below means no dialog was offered rather than none yet.
        MainActivity main = startAsGuest(1);
        idleFor(300);
        assertNull("no update offered while the installed version is the recent one", ShadowDialog.getLatestDialog());
        assertTrue(main.getCurrentTabFragment() instanceof AroundMeTabFragment);

        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        assertTrue(main.getCurrentTabFragment() instanceof ActivityTabFragment);
        assertTrue(main.findViewById(R.id.bottom_bar_left_item).isSelected());
        View discover = main.getCurrentTabFragment().getView().findViewById(R.id.emptyViewActionButton);
        // The empty view's action button becomes visible only once the chat list has loaded empty,
        // so the click has to wait for it.
        idleUntil("the empty chats", discover::isShown);
        discover.performClick();
        idle();
        assertTrue("an empty list leads to the stages around", main.getCurrentTabFragment() instanceof AroundMeTabFragment);
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        main.findViewById(R.id.bottom_bar_right_item).performClick();
        idle();
        assertTrue(main.getCurrentTabFragment() instanceof AroundMeTabFragment);
        assertTrue(main.findViewById(R.id.bottom_bar_right_item).isSelected());

        main.findViewById(R.id.bottom_bar_fab).performClick();
        idle();
        // The central button opens a list of content kinds; position 2 must read "Event", and
        // clicking it starts the talk-stage editor with the event type.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Event", items.getAdapter().getItem(2).toString());
        items.performItemClick(null, 2, 2);
        Intent create = nextStarted(main);
        assertEquals(CreateTalkStageActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(StageType.CONTENT_EVENT.getStageType(), create.getStringExtra("talkType"));
        assertNull("new top-level content has no parent", create.getStringExtra("parent_stage_id"));
    }

    /** Below the minimum version the update can't be dismissed, and comes back on the next start. */
    @Test
    public void forcedUpdateStaysInForceAndRecommendedOneCanWait() {
        // The installed build is 1.0, as the drawer test's version text shows. With both published
        // values at 2.0 the dialog must be forced; with the second lowered to 1.0 below, it is
        // only recommended.
        backend.publishAppVersion("2.0", "2.0");
        MainActivity main = startAsGuest(1);
        AlertDialog forced = updateDialog();
        assertFalse(shadowOf(forced).isCancelable());
        // With the negative button gone, the only way out is the positive button, which opens a
        // view intent and finishes the main screen.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
        assertTrue(main.isFinishing());

        // A fresh start shows the forced dialog again; updateDialog reset ShadowDialog, so this
        // check sees the new dialog and not the one from before.
        launch(MainActivity.class);
        assertFalse(shadowOf(updateDialog()).isCancelable());

        backend.publishAppVersion("2.0", "1.0");
        main = launch(MainActivity.class);
        AlertDialog recommended = updateDialog();
        assertTrue(shadowOf(recommended).isCancelable());
        recommended.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(recommended.isShowing());
        assertFalse(main.isFinishing());
    }

    /** A push raises the "You" badge and the bottom bar count; seeing the feed lowers them. */
    @Test
    public void unreadCountsRiseWithNotificationsAndDropWhenSeen() {
        MainActivity main = startAsGuest(1);
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        // Draining the tasks lets the sync work started by the tabs finish before the follower is
        // added, so the badge later counts only the push.
        runTasks();
        Session session = component().session();
        backend.createAccount("+4915100000001", null, "secret", "Anna");
        // Anna follows the guest's role at the server, giving the guest a new follower to be told
        // about.
        call("POST", "/v1.0/follow-role", with(login("+4915100000001", "secret"), "followedRoleId", session.getRoleId()));

        // The push carries only a sync flag and the device id; the app's own follow-up work is
        // queued as tasks, which runTasks then runs.
        pushArrives(session);
        runTasks();
        TextView youBadge = subTab(main, ActivityTabFragment.TAB_YOU).findViewById(R.id.textBadge);
        idleUntil("the You badge", () -> youBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", youBadge.getText().toString());
        // The bottom bar title repeats the unread count in parentheses and drops it when the count
        // is gone.
        assertEquals("Activity (1)", ((TextView) main.findViewById(R.id.activityTabTitle)).getText().toString());

        ((View) subTab(main, ActivityTabFragment.TAB_YOU).getParent()).performClick();
        // Opening the You feed shows the follower but keeps the badge; only leaving it for Chats
        // clears both the badge and the count in the title.
        idleUntil("the follower in the You feed", () -> texts(main.getCurrentTabFragment().getView()).stream().anyMatch(t -> t.contains("Anna")));
        assertEquals(View.VISIBLE, youBadge.getVisibility());
        ((View) subTab(main, ActivityTabFragment.TAB_CHATS).getParent()).performClick();
        idleUntil("the You badge to clear", () -> youBadge.getVisibility() == View.GONE);
        assertEquals("Activity", ((TextView) main.findViewById(R.id.activityTabTitle)).getText().toString());
    }

    /** The drawer shows the own profile and opens the own screens. */
    @Test
    public void drawerShowsProfileAndOpensOwnScreens() {
        MainActivity main = startAsGuest(1);
        Session session = component().session();
        // The about-me text is changed directly at the server, and the main screen is relaunched
        // so the drawer loads the new profile.
        call("PUT", "/v1.0/role", with(keys(session), "aboutMe", "Likes hiking"));
        main = launch(MainActivity.class);
        TextView about = main.findViewById(R.id.aboutMeTextView);
        idleUntil("the about-me text", () -> "Likes hiking".equals(about.getText().toString()));
        assertEquals(session.getUserPublicName(), ((TextView) main.findViewById(R.id.publicNameTextView)).getText().toString());
        assertEquals("1.0 (1)", ((TextView) main.findViewById(R.id.build_version_item_text)).getText().toString());

        assertOpens(main, R.id.interests_item, InterestsActivity.class);
        assertOpens(main, R.id.created_by_me_item, CreatedByMeActivity.class);
        // The extra's key is read from the activity class by reflection, so the test checks the
        // role id under the same key the screen reads.
        assertEquals(session.getRoleId(), assertOpens(main, R.id.following_item, PublicProfileFollowingActivity.class)
                .getStringExtra(ReflectionHelpers.getStaticField(PublicProfileFollowingActivity.class, "EXTRA_ROLE_ID")));
        assertOpens(main, R.id.places_item, PlaceListActivity.class);
        assertOpens(main, R.id.edit_profile, EditProfileActivity.class);
        assertOpens(main, R.id.build_version_item, DebugInfoActivity.class);
    }

    /** The debug screen shows the session, server, version and the pending tasks; refresh re-reads them. */
    @Test
    public void debugInfoShowsSessionAndPendingTasks() {
        MainActivity main = startAsGuest(1);
        pushArrives(component().session());
        // The intent produced by the drawer item is launched as the debug screen itself, so the
        // screen sees the same extras as in the app.
        DebugInfoActivity debug = launch(assertOpens(main, R.id.build_version_item, DebugInfoActivity.class), DebugInfoActivity.class);
        assertEquals(component().session().getDeviceId(), text(debug, R.id.debugDeviceId));
        assertEquals("Intern", text(debug, R.id.debugServer)); // server_super and server_super_public both name 127.0.0.1
        assertEquals("Automatisch", text(debug, R.id.debugPositionType));
        assertEquals("1.0 (1)", text(debug, R.id.debugVersion));
        // The push queued one sync task that no service has run yet; after runTasks and a refresh
        // the count must drop to 0.
        assertEquals("the sync task waits for the service", "1", text(debug, R.id.debugAllTasks));

        runTasks();
        debug.findViewById(R.id.debugRefresh).performClick();
        assertEquals("0", text(debug, R.id.debugAllTasks));
    }

    /** Log out ends the session on the server, wipes the caches and returns to onboarding. */
    @Test
    public void logoutEndsServerSessionAndReturnsToOnboarding() {
        MainActivity main = startAsGuest(1);
        idleFor(300);
        runTasks();
        Session session = component().session();
        String[] keys = keys(session);
        // The application's database is taken by reflection so the test can seed its cache and
        // later check that log out emptied it.
        Database database = ReflectionHelpers.getField(component().application(), "database");
        Role seen = new Role();
        seen.setId("1999");
        // The cached role stays valid for 300000 ms, five minutes, so only the wipe on log out,
        // not expiry, can remove it before the check.
        seen.setCachedValidUntil(System.currentTimeMillis() + 300000);
        database.addToCache(seen); // a profile looked up earlier

        main.findViewById(R.id.logout_item).performClick();
        Intent onboarding = nextStarted(main);
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes onboarding replace the task, so back can't return to the
        // signed-out main screen.
        assertTrue((onboarding.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(session.isValid());

        // Right after log out the server still accepts the old keys (the answer has no "code"),
        // because the server-side log out is a queued task; only after runTasks does the same
        // request answer error.session.invalid.
        assertNull(call("GET", "/v1.0/user", keys).get("code"));
        runTasks();
        assertEquals("error.session.invalid", call("GET", "/v1.0/user", keys).get("code").getAsString());
        assertNull(database.getFromCache(Role.class, "1999"));
    }

    /** A request the app doesn't repeat after a re-sign-in meets a forgotten session: the app signs out. */
    @Test
    public void forgottenSessionSignsOut() {
        startAsGuest(1);
        Session session = component().session();
        backend.createAccount("+4915100000002", null, "secret", "Ben");
        String[] ben = login("+4915100000002", "secret");
        // Ben creates a group with a position and a talk under it; the guest then joins that talk
        // at the server, so it appears in the guest's chats.
        String group = call("POST", "/v1.0/stage", with(ben, "stageType", "group", "title", "Lake friends",
                "position", "{\"degreeN\": 52.5, \"degreeE\": 13.4}")).get("id").getAsString();
        String chat = call("POST", "/v1.0/stage", with(ben, "stageType", "talk", "title", "chat", "parentStageId", group))
                .get("id").getAsString();
        call("POST", "/v1.0/user-stage", with(keys(session), "stageId", chat));
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        RecyclerView chats = viewsOf(main.getCurrentTabFragment().getView(), RecyclerView.class).stream()
                .filter(v -> v.getAdapter() instanceof ActivityStagesAdapter).findFirst().get();
        // The chats list loads asynchronously; the wait ends once exactly the one joined chat is
        // shown.
        idleUntil("the group chat in the chats", () -> chats.getChildCount() == 1);

        View item = chats.getChildAt(0);
        item.performLongClick();
        idle();
        // The long-press menu is a platform AlertDialog, unlike the support AlertDialog that the
        // update and create dialogs use.
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(); // the context menu
        assertEquals("Delete", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        idle();
        // forgotten just before the click, so no other request of the app can sign in again first
        backend.expireSessions();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the delete meets the forgotten session; the app must have started onboarding,
        // and launch fails if the next started intent is for another screen.
        launch(nextStarted(main), OnboardingActivity.class);
        assertFalse(session.isValid());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the tasks handed to YouosTaskHandlerService, as the system would. */
    private static void runTasks() {
        // Loops until no started service intent is left, so tasks that start further services are
        // handled in the same call; intents for other services are dropped without running.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (YouosTaskHandlerService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(YouosTaskHandlerService.class, intent).create().handleIntent();
            }
        }
    }

    /** A push with the NOTIFICATION flag for this device, as Firebase hands it on. */
    private static void pushArrives(Session session) {
        // The listener is built and created directly, and the message is built from a plain data
        // map, without Firebase delivering anything.
        PushFcmListenerService service = Robolectric.buildService(PushFcmListenerService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("sync", String.valueOf(PushNotificationType.NOTIFICATION.getFlag()));
        data.put("deviceId", session.getDeviceId());
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static AlertDialog updateDialog() {
        // Waits until the latest dialog is actually showing, then resets ShadowDialog so a later
        // call can't return this same dialog.
        idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return (AlertDialog) dialog;
    }

    private static View subTab(MainActivity main, int index) {
        // Reads the custom view of a sub-tab in the Activity tab's TabLayout, so the Activity tab
        // must be the current one when this is called.
        return ((TabLayout) main.getCurrentTabFragment().getView().findViewById(R.id.menuTabLayout)).getTabAt(index).getCustomView();
    }

    private static String[] keys(Session session) {
        // Returns the session's credentials as key/value pairs for call, in the form with() can
        // extend.
        return new String[] {"sessionKey", session.getSessionKey(), "deviceId", session.getDeviceId()};
    }

    /**
     * Clicks a drawer item, requires that the next started activity is the expected screen, and
     * returns its intent for further checks.
     */
    private static Intent assertOpens(MainActivity main, int item, Class<?> screen) {
        main.findViewById(item).performClick();
        idle();
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in another account directly at the server; returns its session key and device id. */
    private String[] login(String phone, String password) {
        // Signs in through the login endpoint and returns the session key and device id from the
        // answer, ready for call.
        JsonObject r = call("GET", "/v1.0/login", "phone", phone, "password", password);
        return new String[] {"sessionKey", r.get("sessionKey").getAsString(), "deviceId", r.get("deviceId").getAsString()};
    }

    /** Another client's request: GET/DELETE with a query, POST/PUT with a JSON body ("{..." values as objects). */
    private JsonObject call(String method, String path, String... kv) {
        // The pairs must come in even count, or kv[i + 1] overflows the array. Each pair goes both
        // into the JSON body and the query, and the method decides which is sent. For example, GET
        // /v1.0/user with sessionKey=k and deviceId=d becomes the base URL plus
        // "/v1.0/user?sessionKey=k&deviceId=d".
        try {
            JsonObject body = new JsonObject();
            StringBuilder query = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // Values starting with "{" are parsed as JSON, so a position like {"degreeN":
                // 52.5, ...} goes into the body as an object and not as a string.
                body.add(kv[i], kv[i + 1].startsWith("{") ? new JsonParser().parse(kv[i + 1]) : new JsonPrimitive(kv[i + 1]));
                query.append(query.length() == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            boolean hasBody = method.equals("POST") || method.equals("PUT");
            // The answer must be a JSON object; IOException is rethrown unchecked so tests need no
            // throws clause.
            return backendAnswer(method, backend.baseUrl() + path + (hasBody ? "" : query), hasBody ? body.toString() : null).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] with(String[] kv, String... more) {
        // Copies the first pairs and appends the extra ones after them, leaving both inputs
        // unchanged.
        String[] result = Arrays.copyOf(kv, kv.length + more.length);
        System.arraycopy(more, 0, result, kv.length, more.length);
        return result;
    }
}
