/*
 * Tests push handling end to end. push() hands a message intent to PushFcmListenerService, which
 * may queue starts of YouosTaskHandlerService. runStartedServices then runs those queued starts
 * one by one until none are left. Results are read from the activity tab's badge, from the
 * NotificationManager shadow, or from the backend. Other accounts act through asOther, followAs
 * and call. Every step that can start the task service is followed by runStartedServices;
 * otherwise its work stays queued and the assertions would see old state. The @Before method runs
 * before each test and sets the receiver priorities that the open-chat case depends on.
 */
package com.belsalin.youos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.types.PushNotificationType;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.service.push.PushFcmListenerService;
import com.belsalin.youos.service.push.PushInstanceIdListenerService;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages, their system notifications, the push token and the task
 * service that runs them: a push is handed to the Firebase stand-in service, and each start of the
 * task service is run as Android would run it.
 */
public class PushTest extends AppTestCase {

    /**
     * The phone of the other account that followAs and asOther create on the server.
     */
    private static final String OTHER_PHONE = "+4915100000001";

    /**
     * Robolectric registers the manifest's receivers without their intent-filter priority: gives
     * PushNotificationReceiver the one its manifest entry declares (-999, after an open chat).
     */
    @Before
    public void applyManifestReceiverPriority() {
        // Asks the package manager which receivers declare the show-notification action, with
        // their declared priority.
        Intent show = new Intent(SyncNotificationsService.ACTION_SHOW_PUSH_NOTIFICATION);
        for (ResolveInfo declared : app().getPackageManager().queryBroadcastReceivers(show, 0)) {
            for (ShadowApplication.Wrapper registered : shadowOf(app()).getRegisteredReceivers()) {
                // The registered wrapper exposes only the receiver instance, so it is matched to
                // the declaration by class name. A registered receiver without a match keeps its
                // filter unchanged.
                if (registered.getBroadcastReceiver().getClass().getName().equals(declared.activityInfo.name)) {
                    registered.getIntentFilter().setPriority(declared.priority);
                }
            }
        }
    }

    /**
     * The first runStartedServices drains the start-up tasks, so only work caused by the push is
     * left when it is counted.
     */
    @Test
    public void pushSyncsTheServersNotificationsIntoTheApp() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        followAs(OTHER_PHONE, session().getRoleId());

        push(session().getDeviceId());
        runStartedServices();
        TextView activityTab = main.findViewById(R.id.activityTabTitle);
        idleUntil("the new follower on the activity tab", () -> "Activity (1)".equals(activityTab.getText().toString()));
    }

    @Test
    public void eachUnreadLikeCountsOnceOnTheBadge() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        JsonObject stage = asMe();
        stage.addProperty("title", "Group");
        stage.addProperty("stageType", "group");
        String stageId = call("POST", "/v1.0/stage", stage).get("id").getAsString();
        TextView activityTab = main.findViewById(R.id.activityTabTitle);

        // Each round adds one like from a new account, whose phone is the prefix plus the round
        // number.
        for (int likes = 1; likes <= 2; likes++) {
            JsonObject like = asOther("+491510000000" + likes);
            like.addProperty("stageId", stageId);
            like.addProperty("reaction", "like");
            call("PUT", "/v1.0/reaction", like);
            push(session().getDeviceId());
            runStartedServices();
            String badge = "Activity (" + likes + ")";
            // After round 2 the badge must read "Activity (2)", not 3. That means the like already
            // counted in round 1 is not counted again by the second sync.
            idleUntil(badge, () -> badge.equals(activityTab.getText().toString()));
        }
        idle();
        // Both likes are folded into one notification under the reaction id, with the text "2 new
        // likes".
        Notification shown = notifications().getNotification(SyncNotificationsService.STAGE_REACTION_NOTIFICATION_ID);
        assertEquals("2 new likes", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void theSystemNotificationOpensTheActivityTab() throws Exception {
        startAsGuest(1);
        runStartedServices();
        followAs(OTHER_PHONE, session().getRoleId());
        push(session().getDeviceId());
        runStartedServices();
        idle();

        Notification shown = notifications().getNotification(SyncNotificationsService.FOLLOW_NOTIFICATION_ID);
        assertEquals("1 new follower", shadowOf(shown).getContentText().toString());
        // Sending the notification's PendingIntent starts MainActivity, which is taken from the
        // next started activity.
        shown.contentIntent.send();
        MainActivity opened = launch(shadowOf(app()).getNextStartedActivity(), MainActivity.class);
        assertEquals(MainActivity.TAB_ACTIVITY, ((ViewPager) opened.findViewById(R.id.viewPager)).getCurrentItem());
        idleUntil("the Activity title", () ->
                opened.getString(R.string.activity).equals(String.valueOf(opened.getSupportActionBar().getTitle())));
        // Opening the activity tab is expected to cancel the follow notification.
        assertNull(notifications().getNotification(SyncNotificationsService.FOLLOW_NOTIFICATION_ID));
    }

    @Test
    public void aPushForAnotherDeviceIsIgnored() throws Exception {
        startAsGuest(1);
        runStartedServices();
        followAs(OTHER_PHONE, session().getRoleId());

        push("another-device");
        // A push whose deviceId differs from the session's device starts no service at all.
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void aRefreshedPushTokenReachesTheServer() {
        startAsGuest(1);
        runStartedServices();

        // Starting the token listener service is expected to queue a task. The task sends the
        // current Firebase token, which the backend then stores under the session key.
        Robolectric.buildService(PushInstanceIdListenerService.class).create().startCommand(0, 1);
        runStartedServices();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.pushToken(session().getSessionKey()));
    }

    @Test
    public void aSilentReSignInRegistersThePushTokenForTheNewSession() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        String oldSessionKey = session().getSessionKey();
        // Expired sessions make the next request fail, and the pull-to-refresh below triggers that
        // request. The wait then passes once a new session key has been issued.
        backend.expireSessions();

        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        pullToRefresh(chatsList(main));
        idleUntil("a new session", () -> !oldSessionKey.equals(session().getSessionKey()));
        idle();
        runStartedServices();
        // The token must be stored for the new session's key, not only for the old one.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.pushToken(session().getSessionKey()));
    }

    @Test
    public void aFailedTaskIsRetriedWithDoublingBackOffThenOffersCancelAndRetry() throws Exception {
        startAsGuest(1);
        runStartedServices();
        String deviceId = session().getDeviceId();
        // With the backend stopped, every sync attempt fails and schedules a retry alarm.
        backend.stop();

        push(deviceId);
        runStartedServices();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        List<Long> delays = new ArrayList<>();
        ScheduledAlarm alarm;
        // Each round records how far in the future the next alarm lies, fires its PendingIntent
        // and drains the task starts. The loop ends when a failed retry sets no new alarm.
        while ((alarm = shadowOf(alarms).getNextScheduledAlarm()) != null) {
            delays.add(alarm.triggerAtTime - SystemClock.elapsedRealtime());
            alarm.operation.send();
            runStartedServices();
        }
        // Twelve delays, starting at 500 ms and doubling each time: 500 × 2^11 = 1024000 ms for
        // the last one.
        assertEquals(Arrays.asList(500L, 1000L, 2000L, 4000L, 8000L, 16000L, 32000L, 64000L, 128000L, 256000L, 512000L, 1024000L), delays);
        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        Notification error = shown.get(0);
        assertEquals("Could not load notifications", shadowOf(error).getContentText().toString());
        // Action 0 is Cancel and action 1 is Retry; the later indexing relies on this order.
        assertEquals("Cancel", error.actions[0].title.toString());
        assertEquals("Retry", error.actions[1].title.toString());

        // Restarting on the same port keeps backend.baseUrl valid. The new follower gives the
        // retried sync something to show.
        backend.start(backend.port());
        followAs(OTHER_PHONE, session().getRoleId());
        error.actions[1].actionIntent.send();
        runStartedServices();
        idle();
        // The follow notification must take the error's place, leaving exactly one notification.
        assertEquals(1, notifications().getAllNotifications().size());
        assertNotNull(notifications().getNotification(SyncNotificationsService.FOLLOW_NOTIFICATION_ID));
    }

    @Test
    public void anOpenChatShowsTheNewMessageInsteadOfANotification() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        JsonObject stage = asMe();
        stage.addProperty("title", "Chat");
        stage.addProperty("stageType", "talk");
        JsonObject subscription = asMe();
        // The app user creates a talk stage and subscribes to it, so the chats list has exactly
        // one row.
        subscription.addProperty("stageId", call("POST", "/v1.0/stage", stage).get("id").getAsString());
        call("POST", "/v1.0/user-stage", subscription);
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        View chats = chatsList(main);
        pullToRefresh(chats);
        runStartedServices();
        RecyclerView list = viewsOf(chats, RecyclerView.class).get(0);
        // The row appears only after the refresh and the drained task starts have loaded it.
        idleUntil("the chat in the list", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        View chat = launch(nextStarted(main), StageChatActivity.class).getWindow().getDecorView();
        idleUntil("the chat entered", () -> texts(chat).contains("Chat"));

        JsonObject other = asOther(OTHER_PHONE);
        // The other account gets a talk session for stage type "talk", and posts to /talk/message
        // with that key.
        JsonObject talk = call("GET", "/v1.0/stage-login?stageType=talk&sessionKey=" + other.get("sessionKey").getAsString()
                + "&deviceId=" + other.get("deviceId").getAsString(), null);
        JsonObject message = new JsonObject();
        message.addProperty("sessionKey", talk.get("sessionKey").getAsString());
        message.addProperty("stageId", subscription.get("stageId").getAsString());
        message.addProperty("message", "Hello from the other");
        call("POST", "/talk/message", message);
        push(session().getDeviceId());
        runStartedServices();
        idleUntil("the message in the open chat", () -> texts(chat).contains("Hello from the other"));
        // The message reaches the open chat instead of a notification. This depends on the
        // receiver priority applied in applyManifestReceiverPriority.
        assertNull(notifications().getNotification(SyncNotificationsService.STAGE_NOTIFICATION_ID));
    }

    @Test
    public void pullToRefreshSyncsTheNotifications() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        followAs(OTHER_PHONE, session().getRoleId());
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();

        // The refresh alone, with no push, is expected to queue the same sync task.
        pullToRefresh(chatsList(main));
        runStartedServices();
        TextView activityTab = main.findViewById(R.id.activityTabTitle);
        idleUntil("the new follower on the activity tab", () -> "Activity (1)".equals(activityTab.getText().toString()));
    }

    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        MainActivity main = startAsGuest(1);
        runStartedServices();
        String sessionKey = session().getSessionKey();
        String deviceId = session().getDeviceId();

        main.findViewById(R.id.logout_item).performClick();
        // Draining the started task starts lets the logout request reach the server. The old
        // session key must then be answered with "error.session.invalid".
        runStartedServices();
        JsonObject answer = call("GET", "/v1.0/user?sessionKey=" + sessionKey + "&deviceId=" + deviceId, null);
        assertEquals("error.session.invalid", answer.get("code").getAsString());
    }

    @Test
    public void offlineTasksWaitForTheConnectivityBroadcast() throws Exception {
        startAsGuest(1);
        runStartedServices();
        followAs(OTHER_PHONE, session().getRoleId());
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be put back after the offline phase.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        push(session().getDeviceId());
        runStartedServices();
        idle();
        // With no active network, the sync is held back, so no notification exists yet.
        assertEquals(0, notifications().size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Only the connectivity broadcast, once the network is back, releases the held task. idle
        // lets the receiver run, and runStartedServices runs the task it queues.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        runStartedServices();
        idle();
        assertNotNull(notifications().getNotification(SyncNotificationsService.FOLLOW_NOTIFICATION_ID));
    }

    @Test
    public void cancelDropsTheFailedTask() throws Exception {
        startAsGuest(1);
        runStartedServices();
        // Expired sessions make the sync fail, so the first notification is the error with its
        // Cancel and Retry actions.
        backend.expireSessions();

        push(session().getDeviceId());
        runStartedServices();
        Notification error = notifications().getAllNotifications().get(0);
        // Cancel removes the error notification. Sending the stale Retry afterwards must leave no
        // notification either.
        error.actions[0].actionIntent.send();
        runStartedServices();
        assertEquals(0, notifications().size());
        error.actions[1].actionIntent.send();
        runStartedServices();
        assertEquals(0, notifications().size());
    }

    /** The chats list of the Activity tab. */
    private static View chatsList(MainActivity main) {
        // Looks only among the child fragments of the current tab, so the Activity tab must
        // already be showing. Otherwise it throws AssertionError.
        for (Fragment sub : main.getCurrentTabFragment().getChildFragmentManager().getFragments()) {
            if (sub instanceof ActivityChatsFragment) {
                return sub.getView();
            }
        }
        throw new AssertionError("no chats list");
    }

    /**
     * What the list's SwipeRefreshLayout does once a pull down has brought its spinner in place (the
     * spinner's animation, which ends in the call, needs a drawn screen).
     */
    private static void pullToRefresh(View list) throws Exception {
        // Reads the private mListener field of the support SwipeRefreshLayout by reflection. If
        // that field has another name, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(viewsOf(list, SwipeRefreshLayout.class).get(0))).onRefresh();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Session session() {
        return component().session();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A push message as Firebase delivers it: the sync flags and the device it is meant for. */
    private static void push(String deviceId) {
        Intent message = new Intent();
        // The "sync" extra carries the NOTIFICATION type's flag as a decimal string; "deviceId"
        // names the device the push is for.
        message.putExtra("sync", String.valueOf(PushNotificationType.NOTIFICATION.getFlag()));
        message.putExtra("deviceId", deviceId);
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as a single
        // delivery would.
        Robolectric.buildService(PushFcmListenerService.class, message).create().startCommand(0, 1);
    }

    /** Runs every pending start of the task service, as Android would, each until it stops itself. */
    private static void runStartedServices() {
        Intent intent;
        // A run may queue further starts, so the loop keeps going until the queue is empty.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // Only the task service is expected to be started; any other service start fails the
            // test.
            assertEquals(YouosTaskHandlerService.class.getName(), intent.getComponent().getClassName());
            ServiceController<YouosTaskHandlerService> service =
                    Robolectric.buildService(YouosTaskHandlerService.class, intent).create().startCommand(0, 1);
            // Each start gets its own service instance, which must stop itself before it is
            // destroyed. So runs never overlap.
            idleUntil("the task service", () -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
    }

    /** Another user, made on the server, follows the role. */
    private void followAs(String phone, String roleId) throws Exception {
        JsonObject body = asOther(phone);
        body.addProperty("followedRoleId", roleId);
        call("POST", "/v1.0/follow-role", body);
    }

    /** A request body that names this app's session. */
    private static JsonObject asMe() {
        JsonObject body = new JsonObject();
        body.addProperty("sessionKey", session().getSessionKey());
        body.addProperty("deviceId", session().getDeviceId());
        return body;
    }

    /** A request body that names the session of another user, made and signed in on the server. */
    private JsonObject asOther(String phone) throws Exception {
        backend.createAccount(phone, null, "secret1", "Other");
        // "+" is sent as %2B, since a literal plus in a query string decodes to a space.
        JsonObject login = call("GET", "/v1.0/login?deviceName=web&password=secret1&phone=" + phone.replace("+", "%2B"), null);
        JsonObject body = new JsonObject();
        body.addProperty("sessionKey", login.get("sessionKey").getAsString());
        body.addProperty("deviceId", login.get("deviceId").getAsString());
        return body;
    }

    /** The server's JSON answer, or its error body. */
    private JsonObject call(String method, String path, JsonObject body) {
        // A null body is passed on as null. getAsJsonObject throws if the answer is not a JSON
        // object.
        return backendAnswer(method, backend.baseUrl() + path, body == null ? null : body.toString()).getAsJsonObject();
    }
}
