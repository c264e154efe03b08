/*
 * Tests the public profile screens, the follower and following lists, common interests and
 * "created by me". Other accounts act directly on the server through Person objects, while the
 * app's own user is driven through the UI. The server state is set up before the app starts, so
 * the main screen's lists already show it. The followers helper reads a follower count from the
 * server. openAGroupWithSevenInterests gives two tests the same stage with capped interests.
 */
package com.belsalin.youos.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.SparseArray;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.profile.CommonInterestsActivity;
import com.belsalin.youos.ui.mine.profile.CreatedByMeActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileFollowerActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileFollowingActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;

import org.junit.Test;

/** Profiles, their followers and following, common interests, created by me, my profile and picture. */
public class ProfileTest extends MineTestCase {

    /** A person found around me, his profile and created stages; following him lists him (and a stage I follow) under my Following. */
    @Test
    public void followingAPersonFromHisProfileListsHimUnderMyFollowing() throws Exception {
        // The other account and his group are made before the app logs in, so the People list can
        // show him on first load.
        Person bob = person("+491700000002", "Bob");
        bob.send("PUT", "/v1.0/role", "\"aboutMe\":\"Runs every morning\"");
        // createGroup places the stage at 50.08 N, 8.24 E, the same position startAsUser
        // simulates. That is why its owner shows up around me.
        String run = bob.createGroup("Morning run", "running");
        MainActivity main = startAsUser("1700000001", "Ann");

        tap(peopleAroundMe(main), "Bob");
        PublicProfileActivity profile = launch(nextStarted(main), PublicProfileActivity.class);
        TextView follow = profile.findViewById(R.id.followingButton);
        idleUntil("Bob's profile", () -> texts(root(profile)).contains("Runs every morning"));
        idleUntil("Bob's created stage", () -> texts(root(profile)).contains("Morning run"));
        // The button text changes on the click itself, before the server confirms. So the server
        // count is awaited separately afterwards.
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        assertEquals("Following", follow.getText().toString());
        idleUntil("Ann following Bob on the server", () -> followers(bob) == 1);
        // Subscribing to the stage on the server lets the Following list show a stage next to the
        // person.
        me().send("POST", "/v1.0/user-stage", "\"stageId\":\"" + run + "\"");

        PublicProfileFollowingActivity following = openFromDrawer(main, R.id.following_item, PublicProfileFollowingActivity.class);
        idleUntil("Bob and his stage among what I follow", () -> withText(root(following), "Bob") != null && withText(root(following), "Morning run") != null);
    }

    /**
     * Asks for countOnly, so only totalCount is read. Checked exceptions are wrapped so the method
     * can be used inside an idleUntil lambda.
     */
    private static long followers(Person person) {
        try {
            return person.get("/v1.0/role-followers", "followedRoleId=" + person.roleId + "&countOnly=true").get("totalCount").getAsLong();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A profile's followers open their own profiles (its details show the interests in common); a guest is sent to registration to follow. */
    @Test
    public void followersOfAProfileOpenTheirProfiles() throws Exception {
        Person bob = person("+491700000002", "Bob");
        // A third account follows the profile on the server, which makes the expected follower
        // count 1.
        person("+491700000003", "Carl").send("POST", "/v1.0/follow-role", "\"followedRoleId\":\"" + bob.roleId + "\"");
        MainActivity main = startAsGuest(1);
        // The guest's first interest is given to the other person together with one the guest
        // lacks. The profile must show the shared one and hide "chess".
        String shared = myInterests().get(0);
        bob.send("POST", "/v1.0/interests", "\"interests\":[\"" + shared + "\",\"chess\"]");

        tap(peopleAroundMe(main), "Bob");
        PublicProfileActivity profile = launch(nextStarted(main), PublicProfileActivity.class);
        TextView count = profile.findViewById(R.id.profile_followers_count);
        idleUntil("Bob's follower count", () -> "1".equals(count.getText().toString()));
        assertTrue(texts(root(profile)).contains(shared));
        assertFalse(texts(root(profile)).contains("chess"));
        // A guest cannot follow: the button starts registration instead.
        profile.findViewById(R.id.followingButton).performClick();
        assertEquals(RegisterGuestActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        idle();

        profile.findViewById(R.id.profile_followers_container).performClick();
        PublicProfileFollowerActivity followers = launch(nextStarted(profile), PublicProfileFollowerActivity.class);
        tap(root(followers), "Carl");
        PublicProfileActivity carl = launch(nextStarted(followers), PublicProfileActivity.class);
        idleUntil("Carl's profile", () -> texts(root(carl)).contains("Carl"));
    }

    /** A stage's "more" interests open the common interests; tapping another interest makes it mine. */
    @Test
    public void commonInterestsOfAStageAddAnInterestOfIt() throws Exception {
        StageActivity stage = openAGroupWithSevenInterests();
        // Seven interests with five shown leave 2 under "more", so the text is built with 2 (7 - 5
        // = 2).
        tap(root(stage), stage.getString(R.string.n_more_interests, 2));
        CommonInterestsActivity common = launch(nextStarted(stage), CommonInterestsActivity.class);
        // Before any click, the guest is expected to share exactly one of the seven interests.
        assertTrue(texts(root(common)).contains("1 common interest"));
        for (InterestChip chip : viewsOf(root(common), InterestChip.class)) {
            if (chip.getInterest().equals("jazz")) {
                chip.performClick();
            }
        }
        // Adding "jazz" raises the shared count from 1 to 2. The server list is then checked too.
        idleUntil("jazz among the common interests", () -> texts(root(common)).contains("2 common interests"));
        assertTrue(myInterests().contains("jazz"));
    }

    /** The stage's capped interests keep their "more" text when the view's state is saved and restored, as on a recreate. */
    @Test
    public void moreInterestsOfAStageOutliveARestoredViewState() throws Exception {
        StageActivity stage = openAGroupWithSevenInterests();
        String more = stage.getString(R.string.n_more_interests, 2);
        idleUntil("the more text", () -> texts(root(stage)).contains(more));

        SparseArray<Parcelable> state = new SparseArray<>();
        // Only the interests view's hierarchy is saved and restored, not the whole activity. The
        // "more" text must survive that round trip.
        stage.findViewById(R.id.interests).saveHierarchyState(state);
        stage.findViewById(R.id.interests).restoreHierarchyState(state);
        assertTrue(texts(root(stage)).contains(more));
    }

    /** Bob's group "Runners" with seven interests, five of them shown, opened by a guest from the main screen. */
    private StageActivity openAGroupWithSevenInterests() throws Exception {
        // The group is created before the guest starts, so the main screen lists "Runners" for the
        // tap below.
        person("+491700000002", "Bob").createGroup("Runners", "football", "running", "cycling", "tennis", "yoga", "jazz", "rock");
        MainActivity main = startAsGuest(1);
        tap(root(main), "Runners");
        return launch(nextStarted(main), StageActivity.class);
    }

    /** The stages I created, from the drawer. */
    @Test
    public void createdByMeListsMyStagesOnly() throws Exception {
        person("+491700000002", "Bob").createGroup("Bob's band", "rock");
        MainActivity main = startAsGuest(1);
        // me() reads the app's session, so the guest's own stage can only be made after
        // startAsGuest.
        me().createGroup("My book club", "books");

        CreatedByMeActivity created = openFromDrawer(main, R.id.created_by_me_item, CreatedByMeActivity.class);
        idleUntil("my stage", () -> withText(root(created), "My book club") != null);
        // The other account's stage exists on the server but must not be listed.
        assertFalse(texts(root(created)).contains("Bob's band"));
    }
}
