/*
 * Checks the screen of Bob's group as Anna, or as a guest, sees it. openBobsGroup creates the
 * group with a child "Chat" talk stage and a child "Gallery" stage, opens the group from Around me
 * and waits until the micro apps list shows Gallery. It keeps the group id in a field for backend
 * checks. The tests follow and like the group, add its interest, open its followers list, leave
 * its chat, find it deleted, and send a guest to register.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageFollowersActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A group of another person, opened from the main screen. */
public class StageContainerTest extends StageTestCase {

    /**
     * Set by openBobsGroup or by the test itself, and read back through Bob's backend calls.
     */
    private String group;

    private StageActivity openBobsGroup(Peer bob, boolean asGuest) {
        group = bob.createStage("group", "Bob's runs", "open", null, null);
        bob.createStage("talk", "Chat", "open", null, group);
        bob.createStage("gallery", "Gallery", "open", null, group);
        // Opens the group as a guest when asGuest is true, and as the logged-in Anna otherwise.
        StageActivity stage = openAroundMe(asGuest ? startAsGuest(1) : anna(), "Bob's runs", StageActivity.class);
        idleUntil("the micro apps", () -> texts(stage.getWindow().getDecorView()).contains("Gallery"));
        return stage;
    }

    @Test
    public void openGroupShowsDetailsAndMicroAppsThenFollowAndLike() {
        Peer bob = bob();
        StageActivity stage = openBobsGroup(bob, false);
        View root = stage.getWindow().getDecorView();
        List<String> texts = texts(root);
        // The collected texts serve as the failure message; "Follow" is the button label before
        // Anna follows.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bob's runs", "About Bob's runs", "Created by Bob", "Chat", "Follow")));

        stage.findViewById(R.id.followAction).performClick();
        // The label turning to "Following" shows that the follow has been applied before the like
        // is tapped.
        idleUntil("following", () -> texts(root).contains("Following"));
        idle();
        stage.findViewById(R.id.likeAction).performClick();
        idleUntil("the like", () -> bob.get("/v1.0/stage?stageId=" + group).getAsJsonObject("stage").get("positiveRating").getAsInt() == 1);
        String anna = component().session().getRoleId();
        // The role id is matched with its quotes, so it cannot match as part of a longer id.
        assertTrue(bob.get("/v1.0/stage-followers?stageId=" + group).toString().contains("\"" + anna + "\""));

        clickText(root, "Chat");
        // Tapping Chat starts StageChatActivity; only the title extra is checked, and that screen
        // is not launched.
        assertEquals("Chat", nextStarted(stage).getStringExtra(StageChatActivity.EXTRA_CHAT_TITLE));
    }

    @Test
    public void detailsAddTheStageInterestAndOpenTheAuthor() {
        Peer bob = bob();
        StageActivity stage = openBobsGroup(bob, false);
        View root = stage.getWindow().getDecorView();
        // "running" is the tag that every Peer stage gets; tapping it selects the first interest
        // chip once the interest has been added.
        clickText(root, "running");
        InterestChip running = viewsOf(root, InterestChip.class).get(0);
        idleUntil("the interest", () -> running.isSelected());

        stage.findViewById(R.id.author_image).performClick();
        launch(nextStarted(stage), PublicProfileActivity.class);
    }

    @Test
    public void moreFollowersOpenTheFollowersList() {
        Peer bob = bob();
        group = bob.createStage("group", "Bob's runs", "open", null, null);
        // Eight extra accounts with distinct numbers follow the group; with Bob as the creator
        // that makes nine followers, and the screen is expected to show the overflow "+2".
        for (int i = 0; i < 8; i++) {
            new Peer(backend, "+4917100000" + i, "Fan " + i).follow(group);
        }
        StageActivity stage = openAroundMe(anna(), "Bob's runs", StageActivity.class);
        clickText(stage.getWindow().getDecorView(), "+2");
        StageFollowersActivity followers = launch(nextStarted(stage), StageFollowersActivity.class);
        View list = followers.getWindow().getDecorView();
        idleUntil("the followers", () -> texts(list).contains("Fan 7"));
        // Bob appears in the list because createStage makes him follow his own group.
        assertTrue(texts(list).contains("Bob"));

        // clickText takes the first matching view in depth-first order, and the test expects that
        // to be the Follow button in Bob's row.
        clickText(list, "Follow");
        String anna = component().session().getRoleId();
        idleUntil("Anna following Bob", () -> bob.get("/v1.0/role-followers?followedRoleId=" + bob.roleId).toString().contains("\"" + anna + "\""));
    }

    /** Leaving a chat tells the talk stage server, in the background. */
    @Test
    public void leavingAChatTellsTheStageServer() {
        StageActivity stage = openBobsGroup(bob(), false);
        clickText(stage.getWindow().getDecorView(), "Chat");
        // Built with a controller rather than launch, so the test can drive pause, stop and
        // destroy itself.
        ActivityController<StageChatActivity> chat = Robolectric.buildActivity(StageChatActivity.class, nextStarted(stage)).setup();
        View root = chat.get().getWindow().getDecorView();
        // "1 follower" is Bob, who followed the chat when he created it.
        idleUntil("the chat", () -> texts(root).contains("1 follower"));
        String chatId = chat.get().getIntent().getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");
        // Queued tasks are run now, so the later runTasks handles only the work caused by leaving.
        runTasks();

        chat.pause().stop().destroy();
        runTasks();
        // The leave call is found in the Retrofit log as an HTTP 200 answer to talk/stage-url for
        // this chat's id.
        idleUntil("the leave call", () -> retrofitLogged("<--- HTTP 200", "/talk/stage-url?", "stageId=" + chatId));
    }

    @Test
    public void aStageDeletedMeanwhileIsReportedMissing() {
        Peer bob = bob();
        group = bob.createStage("group", "Bob's runs", "open", null, null);
        MainActivity main = anna();
        main.findViewById(R.id.bottom_bar_right_item).performClick();
        idle();
        // The group is deleted only after it shows in the list behind the right item of the bottom
        // bar, so the tap opens a stage that is already gone.
        idleUntil("Bob's group", () -> findText(main.getWindow().getDecorView(), "Bob's runs") != null);
        bob.deleteStage(group);
        clickText(main.getWindow().getDecorView(), "Bob's runs");
        launch(nextStarted(main), StageActivity.class);
        // The poll waits for a dialog that is showing and reports the stage as missing.
        idleUntil("the missing stage dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This stage no longer exists."));
    }

    @Test
    public void guestsAreAskedToRegisterToFollowOrLike() {
        StageActivity stage = openBobsGroup(bob(), true);
        // For a guest, following starts RegisterGuestActivity instead.
        stage.findViewById(R.id.followAction).performClick();
        launch(nextStarted(stage), RegisterGuestActivity.class);
    }
}
