/*
 * Runs the app under Robolectric against the test backend to check moments. One test has Anna
 * start a moment from the central button, attach a gallery picture through the crop screen,
 * publish it and then edit it, and it checks the stored stage through Bob's HTTP session. The
 * other test has Bob create a post with a child talk stage, and Anna comments on it and likes it
 * from Around me. Each screen change goes through nextStarted and launch. Background work is
 * driven with idle, runTasks and idleUntil polls rather than fixed waits.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.stages.moment.CreateMomentActivity;
import com.belsalin.youos.ui.stages.moment.MomentActivity;
import com.google.gson.JsonObject;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Moments, made from the main screen with a cropped picture, viewed and commented. */
public class MomentTest extends StageTestCase {

    @Test
    public void createAMomentWithACroppedPictureThenEditIt() {
        MainActivity main = anna();
        // Item 0 of the list that the central button opens leads to the moment screen; openCreate
        // picks 1 and 2 from the same list for a group or an event.
        main.findViewById(R.id.bottom_bar_fab).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        CreateMomentActivity create = launch(nextStarted(main), CreateMomentActivity.class);
        type(create, R.id.moment_content, "Sunrise run");
        // The tag is typed without any sign; the backend later has to hold exactly "running" as
        // the first tag.
        type(create, R.id.hashtag_add_text, "running");
        idle();
        create.findViewById(R.id.upload_image).performClick();
        // pickPicture checks for a chooser, answers it with a PNG and returns the next started
        // intent, here the crop request; that same intent goes to returnResult so the result
        // matches its request.
        Intent crop = pickPicture(create);
        CropImageActivity cropper = launch(crop, CropImageActivity.class);
        View done = cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done);
        // Done takes effect once the crop screen has loaded the picture (in the background).
        idleUntil("the crop", () -> {
            done.performClick();
            return cropper.isFinishing();
        });
        // The crop screen's result is handed back by hand; the picture container is visible only
        // once the moment screen has received it.
        returnResult(cropper, crop, create);
        assertEquals(View.VISIBLE, create.findViewById(R.id.moment_image_container).getVisibility());

        // Publishing queues work for the task service, and runTasks runs it; only then does the
        // app start the main screen again.
        shadowOf(create).clickMenuItem(R.id.action_create);
        idle();
        runTasks();
        MainActivity back = launch(nextStarted(create), MainActivity.class);
        clickText(youFeed(back), "You posted a moment");
        MomentActivity moment = launch(nextStarted(back), MomentActivity.class);
        idleUntil("the moment", () -> texts(moment.getWindow().getDecorView()).contains("Sunrise run"));
        // The moment's id comes from the extra the screen was started with and is then looked up
        // on the backend as Bob.
        String momentId = moment.getIntent().getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");
        Peer bob = bob();
        JsonObject stage = bob.get("/v1.0/stage?stageId=" + momentId).getAsJsonObject("stage");
        // An image path containing /media/file shows that the stage points at a file uploaded to
        // the backend.
        assertTrue(stage.get("image").getAsString().contains("/media/file"));
        assertEquals("running", stage.getAsJsonArray("tags").get(0).getAsString());

        shadowOf(moment).clickMenuItem(R.id.action_edit_stage);
        CreateMomentActivity edit = launch(nextStarted(moment), CreateMomentActivity.class);
        type(edit, R.id.moment_content, "Sunrise run, 10 km");
        // Publish takes effect once the author's profile has loaded; until then a tap only loads it.
        idleUntil("the edit", () -> {
            // A tap is made only while the screen is still open; once it finishes, the loop just
            // polls the backend until the new description is there.
            if (!edit.isFinishing()) {
                shadowOf(edit).clickMenuItem(R.id.action_create);
            }
            return "Sunrise run, 10 km".equals(bob.get("/v1.0/stage?stageId=" + momentId)
                    .getAsJsonObject("stage").get("description").getAsString());
        });
    }

    @Test
    public void viewCommentAndLikeAnotherPersonsMoment() {
        Peer bob = bob();
        String post = bob.createStage("post", "Moment by Bob", "open", null, null);
        // The comments live in a talk stage whose parent is the post, so Anna's comment is looked
        // for among that stage's messages.
        String comments = bob.createStage("talk", "Chat", "open", null, post);
        // Peer.createStage sets the description to "About " plus the title, and that is the text
        // the Around me list shows.
        MomentActivity moment = openAroundMe(anna(), "About Moment by Bob", MomentActivity.class);
        View root = moment.getWindow().getDecorView();
        idleUntil("the moment", () -> texts(root).contains("Bob"));

        send(moment, "Great view!");
        // The comment is checked twice, first on the talk stage server as Bob sees it and then on
        // Anna's screen.
        idleUntil("the comment at Bob", () -> bob.messages(comments).toString().contains("Great view!"));
        idleUntil("the comment", () -> texts(root).contains("Great view!"));

        moment.findViewById(R.id.likeAction).performClick();
        // A single like must raise the rating to exactly 1; the poll repeats until the backend
        // reports it.
        idleUntil("the like at Bob", () -> bob.get("/v1.0/stage?stageId=" + post).getAsJsonObject("stage").get("positiveRating").getAsInt() == 1);
    }
}
