/*
 * Checks a one-on-one chat that Anna starts from Bob's profile, reached through the author picture
 * of Bob's group. Anna's first message creates the chat stage on the backend, and Bob finds it by
 * looking up Anna's role id. Bob's answer reaches Anna's screen through a simulated push sync
 * rather than by polling.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.view.PrivateTalkStageActivity;

import org.junit.Test;

/** A private one-on-one chat, started from another person's profile. */
public class PrivateChatTest extends StageTestCase {

    @Test
    public void firstMessageMakesTheChatAndAnswersArrive() {
        Peer bob = bob();
        bob.createStage("group", "Bob's runs", "open", null, null);
        StageActivity stage = openAroundMe(anna(), "Bob's runs", StageActivity.class);
        // The author picture is tapped only after "Created by Bob" shows, because until then the
        // author is not loaded.
        idleUntil("the author", () -> texts(stage.getWindow().getDecorView()).contains("Created by Bob"));
        stage.findViewById(R.id.author_image).performClick();
        PublicProfileActivity profile = launch(nextStarted(stage), PublicProfileActivity.class);
        idleUntil("Bob's profile", () -> texts(profile.getWindow().getDecorView()).contains("Bob"));
        shadowOf(profile).clickMenuItem(R.id.action_private_message);
        PrivateTalkStageActivity chat = launch(nextStarted(profile), PrivateTalkStageActivity.class);
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("Chat with Bob"));

        send(chat, "Hi Bob, run tomorrow?");
        // Anna's role id is taken from the app's session after login, and Bob uses it to look up
        // the chat.
        String anna = component().session().getRoleId();
        // The chat is created in the background, so the poll repeats until the backend returns a
        // stageId.
        idleUntil("the chat at Bob", () -> bob.get("/v1.0/one-on-one?otherUserRoleId=" + anna).has("stageId"));
        String chatId = bob.get("/v1.0/one-on-one?otherUserRoleId=" + anna).get("stageId").getAsString();
        assertTrue(bob.messages(chatId).toString().contains("Hi Bob, run tomorrow?"));
        idleUntil("Anna's message", () -> texts(root).contains("Hi Bob, run tomorrow?"));

        bob.say(chatId, "Sure!");
        // push sends a sync message and runs the queued tasks, which is what brings Bob's answer
        // into the open chat.
        push();
        idleUntil("Bob's answer", () -> texts(root).contains("Sure!"));
    }
}
