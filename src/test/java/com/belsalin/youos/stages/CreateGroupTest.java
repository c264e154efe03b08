/*
 * Covers creating a group from the main screen: it must show in the You feed, it is refused
 * without an interest, and a step that fails when the server goes away is retried through an
 * alarm. The retry test pauses the server between two steps of the creation task. It then checks
 * through a second user's queries that the group and its two children each exist once.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The main screen's central button creates a group through CreateStageTask. */
public class CreateGroupTest extends StageTestCase {

    @Test
    public void groupFromTheCentralButtonShowsInTheYouFeed() {
        // createGroup and startAsGuest come from the shared test base; the 1 matches the value
        // that openCreate takes for a group elsewhere in these tests.
        MainActivity main = createGroup(startAsGuest(1), "Runners");
        View feed = youFeed(main);
        idleUntil("the new group in the feed", () -> texts(feed).contains("You created a group"));
        assertTrue(texts(feed).contains("Runners"));
    }

    @Test
    public void aGroupNeedsAnInterest() {
        MainActivity main = startAsGuest(1);
        runTasks();
        CreateTalkStageActivity create = openCreate(main, 1);
        type(create, R.id.title, "Runners");
        type(create, R.id.description, "About Runners");
        create.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals("Enter at least one interest.", latestToast());
        // No service was started, so the missing interest stops creation before any background
        // work begins.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** A step that fails for want of the network is tried again from that step after the back-off. */
    @Test
    public void aFailedStepIsRetriedAfterTheBackOff() throws Exception {
        MainActivity main = startAsGuest(1);
        runTasks();
        idle();
        CreateTalkStageActivity create = openCreate(main, 1);
        fillAndPublish(create, "Runners", "running");

        // the first step reaches the server; the server is gone when its answer continues the task
        Looper looper = Looper.getMainLooper();
        Peer bob = bob();
        // The guest's role id is read before the server goes down, because the queries later look
        // up stages by this creator.
        String guest = component().session().getRoleId();
        idle();
        runTasks();
        // Polls for up to ten seconds until the server lists the new group and the main looper has
        // work queued, that is, the first step's answer is waiting to continue the task.
        long deadline = System.currentTimeMillis() + 10000;
        while ((shadowOf(looper).isIdle() || bob.get("/v1.0/created-stages?creatorId=" + guest + "&stageTypes=group")
                .getAsJsonArray("stages").size() == 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Stopping the server here makes the step that continues the task fail for want of the
        // network.
        backend.stop();
        // Running the looper for a second lets that failing step run and schedule its retry alarm.
        idleFor(1000);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm retry = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(retry);

        // Restarting on the same port keeps the address the app already uses valid.
        backend.start(backend.port());
        // Firing the alarm's pending intent stands in for the alarm going off after the back-off.
        retry.operation.send();
        runTasks();
        MainActivity back = launch(nextStarted(create), MainActivity.class);
        clickText(youFeed(back), "You created a group");
        StageActivity stage = launch(nextStarted(back), StageActivity.class);
        String groupId = stage.getIntent().getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");
        JsonObject created = bob.get("/v1.0/created-stages?creatorId=" + guest + "&stageTypes=group,talk,gallery");
        // Exactly three stages, a group, a talk and a gallery, show that the retry resumed from
        // the failed step instead of creating the group a second time.
        assertEquals(created.toString(), 3, created.getAsJsonArray("stages").size());
        assertEquals(2, bob.get("/v1.0/stage?stageId=" + groupId).getAsJsonArray("childIds").size());
    }
}
