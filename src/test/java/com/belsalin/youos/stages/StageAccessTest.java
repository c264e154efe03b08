/*
 * Checks stages that limit entry, each owned by Bob and opened by Anna from Around me.
 * openSecretGroup creates a password-protected group and waits for the password dialog. It stores
 * Bob in a field and the opened StageActivity in a one-element array, because it returns the
 * dialog. tryPassword types a password, confirms, waits and returns the error that the password
 * field shows. The tests cover short, wrong and right passwords, asking the owner for access in a
 * private chat, and a limited stage that sends Anna to her profile.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.mine.EditProfileActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Stages that ask for a password or limit who may enter. */
public class StageAccessTest extends StageTestCase {

    /**
     * The request text that the private chat must already hold, naming Anna and the group title.
     */
    private static final String ASK = "Hi, I am Anna and I would like to join your group \"Secret runs\".";

    /**
     * Set by openSecretGroup, so that a test can query the backend as Bob afterwards.
     */
    private Peer bob;

    /**
     * The opened stage screen comes back through the array's only slot, because the method returns
     * the dialog.
     */
    private AlertDialog openSecretGroup(StageActivity[] stage) {
        bob = bob();
        JsonObject privacy = new JsonObject();
        privacy.addProperty("passwordProtected", true);
        privacy.addProperty("password", "runfast");
        bob.createStage("group", "Secret runs", "password", privacy, null);
        stage[0] = openAroundMe(anna(), "Secret runs", StageActivity.class);
        return dialogWith(R.id.password);
    }

    /**
     * Returns null when the field shows no error.
     */
    private static String tryPassword(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A fixed 500 ms wait gives the check or the backend answer time to arrive.
        idleFor(500);
        CharSequence error = ((TextInputLayout) dialog.findViewById(R.id.password_layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void passwordStageLetsInWithTheRightPasswordOnly() {
        StageActivity[] stage = new StageActivity[1];
        AlertDialog dialog = openSecretGroup(stage);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Secret runs"));

        // "short" has 5 characters, which trips the six-character rule.
        assertEquals("The password needs at least 6 characters", tryPassword(dialog, "short"));
        ((TextInputLayout) dialog.findViewById(R.id.password_layout)).setError(null);
        // The old error was cleared just before, so a match here is the server's answer; the
        // password is retried until that answer arrives.
        idleUntil("the wrong password error", () -> "Wrong password".equals(tryPassword(dialog, "wrong12")));

        // With the right password, the dialog has to close and the stage has to show its
        // description.
        tryPassword(dialog, "runfast");
        idleUntil("the stage", () -> texts(stage[0].getWindow().getDecorView()).contains("About Secret runs"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void askTheOwnerForAccessInAPrivateChat() {
        StageActivity[] stage = new StageActivity[1];
        AlertDialog dialog = openSecretGroup(stage);
        // Asking for access opens a private chat with Bob, with the request text already typed.
        dialog.findViewById(R.id.requestAccessButton).performClick();
        PrivateTalkStageActivity chat = launch(nextStarted(stage[0]), PrivateTalkStageActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Chat with Bob", ASK)));

        // The prefilled text is sent as it is, with no typing.
        chat.findViewById(R.id.sendMessageButton).performClick();
        String anna = component().session().getRoleId();
        idleUntil("the chat at Bob", () -> bob.get("/v1.0/one-on-one?otherUserRoleId=" + anna).has("stageId"));
        String chatId = bob.get("/v1.0/one-on-one?otherUserRoleId=" + anna).get("stageId").getAsString();
        assertTrue(bob.messages(chatId).toString().contains("Hi, I am Anna"));
    }

    @Test
    public void limitedStageAsksForTheMissingProfileData() {
        Peer bob = bob();
        JsonObject privacy = new JsonObject();
        // An age range of 18 to 30; the test expects Anna's profile to lack what the limit needs,
        // so the dialog asks her to complete it.
        privacy.addProperty("ageFrom", 18);
        privacy.addProperty("ageTo", 30);
        bob.createStage("group", "Young runs", "limited", privacy, null);
        StageActivity stage = openAroundMe(anna(), "Young runs", StageActivity.class);
        AlertDialog dialog = dialogWith(R.id.limitedStageInfoLabel);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(
                "This stage is limited to certain people. Complete your profile to join it."));

        // Confirming must start EditProfileActivity as the next screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launch(nextStarted(stage), EditProfileActivity.class);
    }
}
