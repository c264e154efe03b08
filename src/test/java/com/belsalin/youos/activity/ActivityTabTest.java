/*
 * Robolectric tests of the main screen's Activity tab against the in-process backend. Each test
 * signs the app user in through the launcher screens, or starts as a guest, creates other users as
 * Other objects that build stages and notifications through HTTP calls, and only then opens a sub
 * tab. pullToRefresh reloads the list and runs the app's queued task service intents, which is how
 * synced data reaches the screen. Rows are found by their visible texts, and the backend is
 * queried afterwards to check what the taps changed there.
 */
package com.belsalin.youos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.ui.activity.ActivityTabFragment;
import com.belsalin.youos.ui.activity.feed.NewFeedFragment;
import com.belsalin.youos.ui.activity.feed.YouFeedFragment;
import com.belsalin.youos.ui.activity.follower.NotificationFollowersActivity;
import com.belsalin.youos.ui.activity.stages.ActivityChatsFragment;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Activity tab of the main screen (chats, the You feed, the New feed). Other users
 * act through the backend's HTTP API; the app syncs their notifications on pull-to-refresh.
 */
public class ActivityTabTest extends AppTestCase {

    /**
     * Intent extra key under which the app passes the id of the stage to open; tests read it from
     * the intent that was started.
     */
    private static final String STAGE_ID = "com.belsalin.youos.ui.fragment.stagefragment.stage_id";
    /**
     * Intent extra key under which the app passes the Role a private chat is held with.
     */
    private static final String CHAT_WITH = "com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole";

    /** Private chats, group chats and moments in one list; each opens its own screen. */
    @Test
    public void chatsListOpensEachKindOfStage() {
        MainActivity main = signIn();
        Other bob = new Other("Bob", "+4915100000002");
        // A group chat is a talk stage whose parent is a group stage.
        String groupChat = bob.stage("talk", "Hikers talk", bob.stage("group", "Hikers", null));
        String post = bob.stage("post", "Sunset at the lake", null);
        String postChat = bob.stage("talk", "Chat", post);
        String privateChat = bob.privateChatWith(myRoleId());
        // The app user must follow these talk stages, or they do not appear in the chats list.
        me().follow(groupChat, postChat, privateChat);

        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        RecyclerView list = list(chats);
        pullToRefresh(chats);
        // The rows are added only after the refresh delivers its results, so the test waits
        // instead of asserting at once.
        idleUntil("three chats", () -> list.getChildCount() == 3);
        // The private chat row shows the other user's name first and then its preview line.
        assertEquals(Arrays.asList("Bob", "Private chat started"), texts(row(list, "Bob")).subList(0, 2));

        row(list, "Bob").performClick();
        // nextStarted consumes the started intent, so each click is paired with its own intent.
        Intent intent = nextStarted(main);
        assertEquals(privateChat, intent.getStringExtra(STAGE_ID));
        // launch checks the started class; building the activity also runs its startup against the
        // backend.
        launch(intent, PrivateTalkStageActivity.class);
        // the chat of a post is listed as the moment and opens the post
        row(list, "Sunset at the lake").performClick();
        intent = nextStarted(main);
        assertEquals(post, intent.getStringExtra(STAGE_ID));
        launch(intent, MomentActivity.class);
        // A group chat is listed as its own title followed by "in" and its parent group's title.
        row(list, "Hikers talk in Hikers").performClick();
        intent = nextStarted(main);
        assertEquals(groupChat, intent.getStringExtra(STAGE_ID));
        launch(intent, StageChatActivity.class);
    }

    /** The filter menu keeps one kind, the search matches titles, and no match shows the empty view. */
    @Test
    public void chatsFilterAndSearchNarrowTheList() {
        MainActivity main = signIn();
        Other bob = new Other("Bob", "+4915100000002");
        String groupChat = bob.stage("talk", "Hikers talk", bob.stage("group", "Hikers", null));
        String postChat = bob.stage("talk", "Chat", bob.stage("post", "Sunset at the lake", null));
        me().follow(groupChat, postChat, bob.privateChatWith(myRoleId()));
        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        RecyclerView list = list(chats);
        pullToRefresh(chats);
        idleUntil("three chats", () -> list.getChildCount() == 3);

        // The filter keeps a single kind of chat and names it in the toolbar title.
        filter(main, R.id.action_private_chats);
        expectTitles(list, "Bob");
        assertEquals("Private chats", main.getSupportActionBar().getTitle());
        filter(main, R.id.action_group_chats);
        expectTitles(list, "Hikers talk in Hikers");
        filter(main, R.id.action_moments);
        expectTitles(list, "Sunset at the lake");
        filter(main, R.id.action_all);
        // Once the filter is back on All, all three rows return in the same order as before
        // filtering.
        expectTitles(list, "Bob", "Sunset at the lake", "Hikers talk in Hikers");

        // An upper-case query still finds the title, so matching ignores case.
        search(main, "SUN");
        expectTitles(list, "Sunset at the lake");
        search(main, "nothing like it");
        expectTitles(list);
        // With no match, the empty view text becomes visible inside the fragment.
        assertTrue(texts(chats.getView()).contains(main.getString(R.string.empty_chats_message)));
        // Clearing the query restores the full list.
        search(main, "");
        expectTitles(list, "Bob", "Sunset at the lake", "Hikers talk in Hikers");
    }

    /** A message in a chat shows as its preview and counts as unread until the chat is opened. */
    @Test
    public void newChatMessagesCountAsUnreadUntilOpened() {
        MainActivity main = signIn();
        Other bob = new Other("Bob", "+4915100000002");
        String groupChat = bob.stage("talk", "Hikers talk", bob.stage("group", "Hikers", null));
        me().follow(groupChat);
        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        RecyclerView list = list(chats);
        pullToRefresh(chats);
        idleUntil("the chat", () -> list.getChildCount() == 1);

        // The message is sent through the talk server, so the app learns of it only on the next
        // refresh.
        bob.say(groupChat, "Who is in?");
        pullToRefresh(chats);
        // The preview takes the form "sender: text".
        idleUntil("the message", () -> texts(row(list, "Hikers talk")).contains("Bob: Who is in?"));
        TextView unread = (TextView) row(list, "Hikers talk").findViewById(R.id.activityStageUnreadCount);
        assertEquals("1", unread.getText().toString());
        // The sub tab's badge shows the same unread total as the row.
        assertEquals("1", badge(main, ActivityTabFragment.TAB_CHATS));

        row(list, "Hikers talk").performClick();
        launch(nextStarted(main), StageChatActivity.class);
        // Opening the chat marks it read; the row's unread count is then hidden, not set to zero.
        idleUntil("the chat read", () -> row(list, "Hikers talk").findViewById(R.id.activityStageUnreadCount).getVisibility() == View.GONE);
        // An empty string from badge means the badge is hidden.
        assertEquals("", badge(main, ActivityTabFragment.TAB_CHATS));
    }

    /** A long press offers Delete; confirmed, the chat leaves the list and the user leaves the stage. */
    @Test
    public void removingAChatLeavesTheStage() {
        MainActivity main = signIn();
        Other bob = new Other("Bob", "+4915100000002");
        me().follow(bob.stage("talk", "Hikers talk", bob.stage("group", "Hikers", null)));
        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        RecyclerView list = list(chats);
        pullToRefresh(chats);
        idleUntil("the chat", () -> list.getChildCount() == 1);

        // A long press opens a list dialog of options; item 0 is taken as Delete.
        row(list, "Hikers talk").performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The confirmation is a second dialog, so the latest dialog is read again after the item
        // click.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Delete chat"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter's count is checked rather than the child count, because rows can stay
        // attached while the removal is animated.
        idleUntil("the chat removed", () -> list.getAdapter().getItemCount() == 0);
        // The backend confirms that the user no longer follows the stage, not only that the row is
        // gone.
        assertEquals(0, followedStages());

        pullToRefresh(chats);
        idleUntil("the empty view", () -> texts(chats.getView()).contains(main.getString(R.string.empty_chats_message)));
    }

    /**
     * A reaction to my stage arrives in the You feed, new and unread (badge, highlight); opening it
     * clears both. The Me filter keeps items about my stages, Other drops them.
     */
    @Test
    public void youFeedShowsWhatConcernsMeWithUnreadMarks() {
        MainActivity main = signIn();
        Other carol = new Other("Carol", "+4915100000003");
        // Creating the event as the app user also produces the "You created an event" item that
        // the Me filter lists later.
        String party = me().stage("event", "My party", null);
        // The reaction comes from another user's session, so it reaches the app only as a synced
        // notification.
        carol.call("PUT", "/v1.0/reaction", map("stageId", party, "reaction", "like"));

        YouFeedFragment you = subTab(main, ActivityTabFragment.TAB_YOU, YouFeedFragment.class);
        RecyclerView list = list(you);
        pullToRefresh(you);
        // After the sync, new items wait behind the notification bar; tapping it shows them.
        View bar = you.getView().findViewById(R.id.notificationBar);
        assertTrue(texts(bar).contains(main.getString(R.string.new_notifications)));
        bar.performClick();
        idleUntil("the reaction", () -> texts(list).contains("Carol likes your event"));
        assertEquals("1", badge(main, ActivityTabFragment.TAB_YOU));
        // The Activity tab's own title carries the unread count in parentheses and drops it once
        // the count is zero.
        assertEquals("Activity (1)", ((TextView) main.findViewById(R.id.activityTabTitle)).getText().toString());
        // Unread rows use the highlight background; a read row goes back to the default colour.
        assertEquals(color(R.color.bg_color_highlight), background(row(list, "Carol likes your event")));

        row(list, "Carol likes your event").performClick();
        Intent intent = nextStarted(main);
        // The read state is written back after the click, so the looper is idled before the badge
        // is checked.
        idle();
        assertEquals(StageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(party, intent.getStringExtra(STAGE_ID));
        assertEquals("", badge(main, ActivityTabFragment.TAB_YOU));
        assertEquals("Activity", ((TextView) main.findViewById(R.id.activityTabTitle)).getText().toString());
        idleUntil("the item read", () -> background(row(list, "Carol likes your event")) == color(R.color.bg_color_default));
        // the avatar opens the profile of the one who reacted
        row(list, "Carol likes your event").findViewById(R.id.imageView).performClick();
        intent = nextStarted(main);
        assertEquals(PublicProfileActivity.class.getName(), intent.getComponent().getClassName());

        // Both items concern the user's own stage, so the Other filter leaves the list empty.
        filter(main, R.id.action_other);
        expectTitles(list);
        filter(main, R.id.action_me);
        // expectTitles also checks order: the reaction row comes before the creation row.
        expectTitles(list, "Carol likes your event", "You created an event");
    }

    /**
     * A chat request and an invitation that matches my interests arrive in the New feed; the
     * filter splits requests from notifications; a request opens the private chat with its sender.
     */
    @Test
    public void newFeedShowsRequestsAndMatchingInvitations() {
        MainActivity main = signIn();
        // The app user's interests are set to the invitation's tag so that the invitation counts
        // as a match.
        me().call("POST", "/v1.0/interests", map("interests", Collections.singletonList("football")));
        Other bob = new Other("Bob", "+4915100000002");
        // An invitation with radius 0 still reaches the app user, whose simulated position equals
        // the stage's position.
        bob.invite(bob.stage("group", "Kick-off", null, "football"));
        // The personal invitation that comes with the private chat appears as a chat request.
        String privateChat = bob.privateChatWith(myRoleId());

        NewFeedFragment fresh = subTab(main, ActivityTabFragment.TAB_NEW, NewFeedFragment.class);
        RecyclerView list = list(fresh);
        pullToRefresh(fresh);
        fresh.getView().findViewById(R.id.notificationBar).performClick();
        idleUntil("two items", () -> list.getChildCount() == 2);
        // Both the request and the invitation count as unread on the New badge.
        assertEquals("2", badge(main, ActivityTabFragment.TAB_NEW));

        filter(main, R.id.action_requests);
        expectTitles(list, "Bob wants to chat with you");
        filter(main, R.id.action_notifications);
        expectTitles(list, "Bob created a group");
        filter(main, R.id.action_all);
        // The search matches the stage title even though the row's first text is the action line.
        search(main, "Kick");
        expectTitles(list, "Bob created a group");
        search(main, "");
        expectTitles(list, "Bob wants to chat with you", "Bob created a group");
        row(list, "Bob wants to chat with you").performClick();
        Intent intent = nextStarted(main);
        assertEquals(privateChat, intent.getStringExtra(STAGE_ID));
        // The request passes the sender's Role in the intent, so the chat screen knows its
        // partner.
        assertEquals("Bob", ((Role) intent.getSerializableExtra(CHAT_WITH)).getPublicName());
        launch(intent, PrivateTalkStageActivity.class);
        idle();
        // Opening the request marks only that item read, so the badge drops from 2 to 1.
        assertEquals("1", badge(main, ActivityTabFragment.TAB_NEW));
    }

    /** Follow (with the group's chat) and unfollow a stage from its New feed row, then like it. */
    @Test
    public void followUnfollowAndLikeFromTheList() {
        MainActivity main = signIn();
        me().call("POST", "/v1.0/interests", map("interests", Collections.singletonList("football")));
        Other bob = new Other("Bob", "+4915100000002");
        // The group gets a talk child so that following the group can be seen to follow its chat
        // too.
        String group = bob.stage("group", "Kick-off", null, "football");
        bob.stage("talk", "Kick-off talk", group);
        bob.invite(group);
        NewFeedFragment fresh = subTab(main, ActivityTabFragment.TAB_NEW, NewFeedFragment.class);
        pullToRefresh(fresh);
        fresh.getView().findViewById(R.id.notificationBar).performClick();
        RecyclerView list = list(fresh);
        idleUntil("the invitation", () -> list.getChildCount() == 1);

        row(list, "Kick-off").findViewById(R.id.followAction).performClick();
        idleUntil("following", () -> texts(list).contains("Following"));
        // followedStages counts the app user's stages in the backend; 2 means the group plus its
        // chat.
        idleUntil("the group and its chat followed", () -> followedStages() == 2);
        row(list, "Kick-off").findViewById(R.id.followAction).performClick();
        // List.contains compares whole strings, so "Following" does not satisfy the wait for
        // "Follow".
        idleUntil("not following", () -> texts(list).contains("Follow"));
        idleUntil("both left", () -> followedStages() == 0);

        row(list, "Kick-off").findViewById(R.id.likeAction).performClick();
        // likedByUser is read with the app user's session, so it reports this user's like.
        idleUntil("liked", () -> me().call("GET", "/v1.0/stage?stageId=" + group, null)
                .getAsJsonObject("stage").get("likedByUser").getAsBoolean());
        // The row's like count updates to 1.
        assertTrue(texts(row(list, "Kick-off")).contains("1"));
    }

    /** Error paths: a stage its creator deleted meanwhile can be neither followed nor left; the rows stay as they were. */
    @Test
    public void aStageDeletedMeanwhileCanNeitherBeFollowedNorLeft() {
        MainActivity main = signIn();
        me().call("POST", "/v1.0/interests", map("interests", Collections.singletonList("football")));
        Other bob = new Other("Bob", "+4915100000002");
        String group = bob.stage("group", "Kick-off", null, "football");
        bob.invite(group);
        String hikers = bob.stage("group", "Hikers", null);
        // The app user follows a chat whose parent group is deleted after the chat is listed.
        me().follow(bob.stage("talk", "Hikers talk", hikers));
        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        pullToRefresh(chats);
        RecyclerView chatList = list(chats);
        idleUntil("the chat", () -> chatList.getChildCount() == 1);
        bob.call("DELETE", "/v1.0/stage?stageId=" + hikers, null);

        row(chatList, "Hikers talk").performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the error", () -> latestToast() != null);
        // The toast begins with the app's delete error text; the rest of the message is not fixed
        // by the test.
        assertTrue(latestToast().startsWith(main.getString(R.string.delete_stage_error)));
        // The failed leave keeps the row in the list.
        assertEquals(1, chatList.getChildCount());

        NewFeedFragment fresh = subTab(main, ActivityTabFragment.TAB_NEW, NewFeedFragment.class);
        pullToRefresh(fresh);
        fresh.getView().findViewById(R.id.notificationBar).performClick();
        RecyclerView list = list(fresh);
        idleUntil("the invitation", () -> list.getChildCount() == 1);
        bob.call("DELETE", "/v1.0/stage?stageId=" + group, null);
        // Clears the earlier toast; otherwise the next wait would be met at once by the old one.
        ShadowToast.reset();
        row(list, "Kick-off").findViewById(R.id.followAction).performClick();
        idleUntil("the error", () -> latestToast() != null);
        // The text comes from the backend's error answer for a stage that no longer exists.
        assertTrue(latestToast().contains("doesn't exist"));
        // The row first shows the follow and then reverts to Follow when the request fails.
        idleUntil("the follow undone", () -> texts(list).contains("Follow"));
    }

    /** The grouped "people follow you" item lists them; one is followed back. */
    @Test
    public void groupedFollowersOpenTheFollowersScreen() {
        MainActivity main = signIn();
        Other bob = new Other("Bob", "+4915100000002");
        Other carol = new Other("Carol", "+4915100000003");
        // Two users follow the app user, which the feed groups into one item.
        bob.call("POST", "/v1.0/follow-role", map("followedRoleId", myRoleId()));
        carol.call("POST", "/v1.0/follow-role", map("followedRoleId", myRoleId()));

        YouFeedFragment you = subTab(main, ActivityTabFragment.TAB_YOU, YouFeedFragment.class);
        RecyclerView list = list(you);
        pullToRefresh(you);
        you.getView().findViewById(R.id.notificationBar).performClick();
        idleUntil("the followers", () -> texts(list).contains("2 people follow you"));
        row(list, "2 people follow you").performClick();
        NotificationFollowersActivity followers = launch(nextStarted(main), NotificationFollowersActivity.class);
        RecyclerView people = (RecyclerView) followers.findViewById(R.id.recyclerView);
        idleUntil("two followers", () -> people.getChildCount() == 2);
        // The order of the followers is not fixed, so names are sorted before comparing.
        assertEquals(Arrays.asList("Bob", "Carol"), sorted(titles(people)));
        assertEquals(main.getString(R.string.notification_followers_title), followers.getSupportActionBar().getTitle());
        row(people, "Bob").performClick();
        launch(nextStarted(followers), PublicProfileActivity.class);

        row(people, "Carol").findViewById(R.id.followAction).performClick();
        // The backend must list exactly one followed role, the one whose row was tapped.
        idleUntil("following Carol", () -> me().call("GET", "/v1.0/roles-following?followerRoleId=" + myRoleId(), null)
                .getAsJsonArray("roleIds").toString().equals("[\"" + carol.roleId + "\"]"));
    }

    /** Empty lists: each sub tab says so. */
    @Test
    public void emptyListsSayHowToStart() {
        // A fresh guest has no chats or notifications, so each sub tab shows its empty text
        // without a refresh.
        MainActivity main = startAsGuest(1);
        ActivityChatsFragment chats = subTab(main, ActivityTabFragment.TAB_CHATS, ActivityChatsFragment.class);
        idleUntil("the chats empty view", () -> texts(chats.getView()).contains(main.getString(R.string.empty_chats_message)));
        YouFeedFragment you = subTab(main, ActivityTabFragment.TAB_YOU, YouFeedFragment.class);
        idleUntil("the You empty view", () -> texts(you.getView()).contains(main.getString(R.string.empty_you_message)));
        NewFeedFragment fresh = subTab(main, ActivityTabFragment.TAB_NEW, NewFeedFragment.class);
        idleUntil("the New empty view", () -> texts(fresh.getView()).contains(main.getString(R.string.empty_new_message)));
    }

    /** A guest who taps Follow or Like on a row is asked to register, and nothing changes. */
    @Test
    public void guestsMustRegisterToFollowOrLike() {
        MainActivity main = startAsGuest(1);
        // The guest's first onboarding interest is read back from the backend so that the
        // invitation's tag matches it.
        String interest = me().call("GET", "/v1.0/interests", null).getAsJsonArray("interests").get(0)
                .getAsJsonObject().get("interest").getAsString();
        Other bob = new Other("Bob", "+4915100000002");
        String group = bob.stage("group", "Kick-off", null, interest);
        bob.invite(group);
        NewFeedFragment fresh = subTab(main, ActivityTabFragment.TAB_NEW, NewFeedFragment.class);
        RecyclerView list = list(fresh);
        pullToRefresh(fresh);
        fresh.getView().findViewById(R.id.notificationBar).performClick();
        idleUntil("the invitation", () -> list.getChildCount() == 1);

        row(list, "Kick-off").findViewById(R.id.followAction).performClick();
        // Both taps open registration instead of acting; each intent is consumed before the next
        // tap.
        launch(nextStarted(main), RegisterGuestActivity.class);
        row(list, "Kick-off").findViewById(R.id.likeAction).performClick();
        launch(nextStarted(main), RegisterGuestActivity.class);
        JsonObject stage = me().call("GET", "/v1.0/stage?stageId=" + group, null).getAsJsonObject("stage");
        // Only the creator, whom Other.stage made follow the stage, is subscribed, so the guest's
        // tap changed nothing.
        assertEquals(1, stage.get("numSubscribedUsers").getAsInt());
        assertEquals(0, stage.get("positiveRating").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** From the launcher, a new account logs in with its phone and password, at a known device position. */
    private MainActivity signIn() {
        // The account exists only in the backend; the app sees it first at the login screen.
        backend.createAccount("+4915100000001", null, "secret1", "Me");
        // Location permission and a simulated GPS fix at the same position that Other.stage gives
        // its stages, so created stages count as near the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.08);
        here.setLongitude(8.24);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // With no session stored, the launcher opens onboarding, from which the login screen is
        // reached.
        OnboardingActivity onboarding = launch(nextStarted(launch(StartUpActivity.class)), OnboardingActivity.class);
        onboarding.findViewById(R.id.button_log_in).performClick();
        LoginWithExistingNumberActivity login = launch(nextStarted(onboarding), LoginWithExistingNumberActivity.class);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("+4915100000001");
        ((EditText) login.findViewById(R.id.passwordTextView)).setText("secret1");
        idle();
        login.findViewById(R.id.loginButton).performClick();
        // A successful login opens the main screen, which the tests then drive.
        return launch(nextStarted(login), MainActivity.class);
    }

    private int followedStages() {
        // totalCount of the app user's followed stages as the backend reports it.
        return me().call("GET", "/v1.0/user-stage", null).get("totalCount").getAsInt();
    }

    private static String myRoleId() {
        return component().session().getRoleId();
    }

    /** The app user's own session, for the steps a test takes outside the screens under test. */
    private Other me() {
        // Wraps the app's stored session without logging in again, so calls act as the signed-in
        // user.
        return new Other(component().session().getSessionKey(), component().session().getDeviceId(), myRoleId());
    }

    /** Opens the Activity tab from the bottom bar, then the sub tab. */
    private static <T extends Fragment> T subTab(MainActivity main, int index, Class<T> type) {
        // The left bottom bar item opens the Activity tab; the sub tab is selected only after it
        // has been attached.
        main.findViewById(R.id.bottom_bar_left_item).performClick();
        idle();
        ActivityTabFragment tab = fragment(main, ActivityTabFragment.class);
        ((TabLayout) tab.getView().findViewById(R.id.menuTabLayout)).getTabAt(index).select();
        idle();
        // Returns the first child fragment of the requested type among those the tab has created.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The pull-to-refresh gesture (the layout calls its refresh listener); once the list has
     * reloaded, the notification sync it started runs.
     */
    private static void pullToRefresh(Fragment fragment) {
        // The refreshing flag is set first so that the wait below has a state to see cleared when
        // the reload ends.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout);
        layout.setRefreshing(true);
        // Setting the refreshing flag from code does not call the refresh listener, so the
        // layout's listener field is read by reflection and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idleUntil("the reload to end", () -> !layout.isRefreshing());
        // The reload queues sync work on the task service, which Robolectric does not run by
        // itself.
        runTasks();
    }

    /** Runs the tasks the app handed to its task service, as Android runs the IntentService. */
    private static void runTasks() {
        Intent intent;
        // Drains every queued service start; intents for other services are taken off the queue
        // and dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (YouosTaskHandlerService.class.getName().equals(intent.getComponent().getClassName())) {
                // handleIntent runs the service's work synchronously on the test thread.
                Robolectric.buildIntentService(YouosTaskHandlerService.class, intent).create().handleIntent();
            }
        }
        // Delivers to the screen the results that the tasks posted.
        idle();
    }

    /** Picks a filter from the toolbar menu. */
    private static void filter(MainActivity main, int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // The menu action takes effect on the looper, so it is idled before any rows are read.
        idle();
    }

    private static void search(MainActivity main, String text) {
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // Passing false only changes the query text without submitting it; callers wait for the
        // rows with expectTitles.
        search.setQuery(text, false);
    }

    private static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The first text of each row: a chat's or person's title, a feed item's action line. */
    private static List<String> titles(RecyclerView list) {
        List<String> result = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view are not listed.
        for (int i = 0; i < list.getChildCount(); i++) result.add(texts(list.getChildAt(i)).get(0));
        return result;
    }

    /** Waits until the rows show these titles, in this order. */
    private static void expectTitles(RecyclerView list, String... expected) {
        try {
            // The titles must equal the expected list exactly, in order; passing no titles waits
            // for an empty list.
            idleUntil("the list", () -> titles(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // On timeout the error names both the expected and the listed titles instead of only
            // the wait.
            throw new AssertionError("expected " + Arrays.asList(expected) + ", listed " + titles(list));
        }
    }

    private static List<String> sorted(List<String> list) {
        // Sorts the given list in place and returns it.
        Collections.sort(list);
        return list;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Substring match, first row wins: "Hikers talk" also matches "Hikers talk in Hikers".
            for (String t : texts(list.getChildAt(i))) if (t.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The unread count on the Activity sub tab, or "" when its badge is hidden. */
    private static String badge(MainActivity main, int subTab) {
        TabLayout tabs = (TabLayout) fragment(main, ActivityTabFragment.class).getView().findViewById(R.id.menuTabLayout);
        TextView badge = (TextView) tabs.getTabAt(subTab).getCustomView().findViewById(R.id.textBadge);
        // A hidden badge is reported as "", which tests use for zero unread.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static int background(View feedRow) {
        // The feed item's background is expected to be a ColorDrawable; its colour tells read from
        // unread.
        return ((android.graphics.drawable.ColorDrawable) feedRow.findViewById(R.id.feedItem).getBackground()).getColor();
    }

    private static int color(int id) {
        // Resolves a colour resource to the ARGB int that background returns, so the two can be
        // compared.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; LinkedHashMap keeps them in the given order in the
        // JSON.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A user acting through the backend's HTTP API (another user, or the app user's own session). */
    private final class Other {
        final String sessionKey, deviceId, roleId;

        /**
         * Wraps a session that already exists; no request is sent.
         */
        Other(String sessionKey, String deviceId, String roleId) {
            this.sessionKey = sessionKey;
            this.deviceId = deviceId;
            this.roleId = roleId;
        }

        Other(String name, String phone) {
            // Each other user gets an account with the same password, used by the login call
            // below.
            backend.createAccount(phone, null, "secret", name);
            // The plus sign is encoded as %2B because a raw plus in a query is read as a space.
            // The session fields are still null here, so call adds no session parameters to this
            // request.
            JsonObject login = call("GET", "/v1.0/login?phone=" + phone.replace("+", "%2B") + "&password=secret&deviceName=test", null);
            sessionKey = login.get("sessionKey").getAsString();
            deviceId = login.get("deviceId").getAsString();
            roleId = login.get("roleId").getAsString();
        }

        /** Creates a stage near the app user and follows it, as the app's create flows do; returns its id. */
        String stage(String type, String title, String parentId, String... tags) {
            // One-on-one stages are private, all others open. Gson leaves out null values by
            // default, so a null parent sends no parentStageId; the position matches the app's
            // simulated location.
            String id = call("POST", "/v1.0/stage", map("stageType", type, "title", title, "parentStageId", parentId,
                    "permissionType", type.equals("one-on-one") ? "private" : "open", "tags", Arrays.asList(tags),
                    "position", map("degreeN", 50.08, "degreeE", 8.24))).get("id").getAsString();
            // The creator follows the new stage, as the app's create flows do, so it counts among
            // its subscribers.
            follow(id);
            return id;
        }

        /** A private chat with the role and its personal invitation, as the app starts one. */
        String privateChatWith(String otherRoleId) {
            String id = stage("one-on-one", "Bob", null);
            // The personal invitation is what makes the chat show up for the other role as a
            // request.
            call("POST", "/v1.0/personal-invitation", map("stageId", id, "roleId", otherRoleId, "stageType", "talk"));
            return id;
        }

        void invite(String stageId) {
            // Radius 0 reaches the app user here because the stage sits at the user's simulated
            // position.
            call("POST", "/v1.0/invitation", map("stageId", stageId, "radius", 0));
        }

        /** Sends a text message to a talk stage, through the talk server that stage-login names. */
        void say(String stageId, String text) {
            // Talk messages need the talk server's own session key, which stage-login returns.
            JsonObject talk = call("GET", "/v1.0/stage-login?stageType=talk", null);
            // The path already holds a sessionKey, so call does not append the main session.
            call("POST", "/talk/message?sessionKey=" + talk.get("sessionKey").getAsString() + "&deviceId=" + deviceId,
                    map("stageId", stageId, "message", text));
        }

        void follow(String... stageIds) {
            // One POST per id; an empty argument list sends nothing.
            for (String id : stageIds) call("POST", "/v1.0/user-stage", map("stageId", id));
        }

        JsonObject call(String method, String path, Object body) {
            // No session parameters are added when there is no session yet or the path already
            // carries one. Otherwise they follow "?" or "&": "/v1.0/user-stage" gets
            // "?sessionKey=K&deviceId=D", while "/v1.0/stage?stageId=X" gets
            // "&sessionKey=K&deviceId=D".
            String auth = sessionKey == null || path.contains("sessionKey=") ? "" : (path.contains("?") ? "&" : "?") + "sessionKey=" + sessionKey + "&deviceId=" + deviceId;
            // backendCall fails the test on any status outside 2xx; an empty answer parses as {},
            // so getAsJsonObject still gets an object.
            return backendCall(method, backend.baseUrl() + path + auth, body == null ? null : new Gson().toJson(body)).getAsJsonObject();
        }
    }
}
