/*
 * Covers what the owner of a group adds through its Add to stage sheet: a chat that is then
 * renamed, a gallery whose save needs a title, and a sub-group made with the regular create
 * screen. The addToOwnGroup helpers create the group, open it from the You feed and press one
 * button of the sheet. Results are confirmed through a second user's server queries.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** The owner adds a chat or a gallery to a group and renames it. */
public class MicroAppTest extends StageTestCase {

    /** The owner's group (made with the central button), its Add tile and one choice of the sheet. */
    private static void addToOwnGroup(int button, StageActivity[] stage) {
        // A fresh guest creates the group, so each test starts from a group with no additions.
        MainActivity main = createGroup(startAsGuest(1), "Runners");
        clickText(youFeed(main), "You created a group");
        // The one-element array hands the opened group screen back to the caller, which needs it
        // to catch the next started activity.
        stage[0] = launch(nextStarted(main), StageActivity.class);
        clickText(stage[0].getWindow().getDecorView(), "Add to stage");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(button).performClick();
    }

    private static CreateMicroAppActivity addToOwnGroup(int button) {
        StageActivity[] stage = new StageActivity[1];
        addToOwnGroup(button, stage);
        CreateMicroAppActivity create = launch(nextStarted(stage[0]), CreateMicroAppActivity.class);
        // The screen loads its parent stage asynchronously; the test waits until the private
        // parentStage field is set before typing and saving.
        idleUntil("the parent stage", () -> ReflectionHelpers.getField(create, "parentStage") != null);
        return create;
    }

    @Test
    public void addAChatAndRenameIt() {
        CreateMicroAppActivity create = addToOwnGroup(R.id.createChatButton);
        type(create, R.id.chatTitle, "Training plans");
        idle();
        create.findViewById(R.id.saveButton).performClick();
        StageChatActivity chat = launch(nextStarted(create), StageChatActivity.class);
        // The follower count appears once the new chat has loaded, with its creator as the one
        // follower.
        idleUntil("the chat", () -> texts(chat.getWindow().getDecorView()).contains("1 follower"));
        String chatId = chat.getIntent().getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");

        shadowOf(chat).clickMenuItem(R.id.action_edit_stage);
        CreateMicroAppActivity edit = launch(nextStarted(chat), CreateMicroAppActivity.class);
        idleUntil("the update button", () -> texts(edit.getWindow().getDecorView()).contains("Update chat"));
        type(edit, R.id.chatTitle, "Race plans");
        idle();
        edit.findViewById(R.id.saveButton).performClick();
        // The edit screen finishes once the update is done, and only then is the title read from
        // the server.
        idleUntil("the renamed chat", edit::isFinishing);
        Peer bob = bob();
        assertEquals("Race plans", bob.get("/v1.0/stage?stageId=" + chatId).getAsJsonObject("stage").get("title").getAsString());
    }

    @Test
    public void addAGalleryButNotWithoutATitle() {
        CreateMicroAppActivity create = addToOwnGroup(R.id.createGalleryButton);
        View save = create.findViewById(R.id.saveButton);
        type(create, R.id.galleryTitle, "Race photos");
        idle();
        // The title is typed and then cleared, so the field has been changed and reacts with its
        // error and a disabled save.
        type(create, R.id.galleryTitle, "");
        idle();
        assertFalse(save.isEnabled());
        assertTrue(String.valueOf(((TextInputLayout) create.findViewById(R.id.galleryTitleLayout)).getError()).length() > 0);

        type(create, R.id.galleryTitle, "Race photos");
        idle();
        save.performClick();
        Intent gallery = nextStarted(create);
        // Saving a gallery opens GalleryStageActivity for the new gallery, whose id is read from
        // the intent extra.
        assertEquals(GalleryStageActivity.class.getName(), gallery.getComponent().getClassName());
        String galleryId = gallery.getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");
        JsonObject created = bob().get("/v1.0/stage?stageId=" + galleryId).getAsJsonObject("stage");
        assertEquals("Race photos", created.get("title").getAsString());
        assertEquals("gallery", created.get("stageType").getAsString());
    }

    /** A group inside the group, made by CreateStageTask with its parent. */
    @Test
    public void addASubGroup() {
        StageActivity[] stage = new StageActivity[1];
        addToOwnGroup(R.id.createGroupButton, stage);
        CreateTalkStageActivity create = launch(nextStarted(stage[0]), CreateTalkStageActivity.class);
        fillAndPublish(create, "Sprinters", "running");
        runTasks();
        launch(nextStarted(create), MainActivity.class);
        String groupId = stage[0].getIntent().getStringExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id");
        // Three children are the two the group got when it was created, as the group test also
        // finds, plus Sprinters.
        assertEquals(3, bob().get("/v1.0/stage?stageId=" + groupId).getAsJsonArray("childIds").size());
    }
}
