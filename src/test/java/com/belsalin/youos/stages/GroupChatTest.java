/*
 * Exercises the chat inside a group: sending and receiving text, liking a message, sending a
 * captioned picture, refusing blank messages, and banning a writer. The bob and chat fields hold
 * the other user and the chat's id, set either by openBobsChat or at the start of the ban test.
 * Each test then checks its effect both on Anna's screen and through Bob's server queries.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.imageviewer.ImageActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The group chat of another person's group. */
public class GroupChatTest extends StageTestCase {

    private Peer bob;
    private String chat;

    /**
     * Bob builds an open group with a chat under it and posts one message, then Anna finds the
     * group in Around me and opens that chat, waiting until Bob's message is shown.
     */
    private StageChatActivity openBobsChat() {
        bob = bob();
        String group = bob.createStage("group", "Bob's runs", "open", null, null);
        chat = bob.createStage("talk", "Chat", "open", null, group);
        bob.say(chat, "Hello from Bob");
        StageActivity stage = openAroundMe(anna(), "Bob's runs", StageActivity.class);
        clickText(stage.getWindow().getDecorView(), "Chat");
        StageChatActivity chatScreen = launch(nextStarted(stage), StageChatActivity.class);
        idleUntil("Bob's message", () -> texts(chatScreen.getWindow().getDecorView()).contains("Hello from Bob"));
        return chatScreen;
    }

    @Test
    public void messagesBothWaysLikesAndPictures() {
        StageChatActivity chatScreen = openBobsChat();
        View root = chatScreen.getWindow().getDecorView();

        send(chatScreen, "Hi Bob");
        idleUntil("Anna's message at Bob", () -> bob.messages(chat).toString().contains("Hi Bob"));
        // the first message makes Anna a follower of the chat, who is told of new messages
        String anna = "\"" + component().session().getRoleId() + "\"";
        idleUntil("Anna following", () -> bob.get("/v1.0/stage-followers?stageId=" + chat).toString().contains(anna));
        bob.say(chat, "How are you?");
        push();
        idleUntil("Bob's answer", () -> texts(root).contains("How are you?"));
        // After Bob's answer refreshes the list, Anna's own message must still appear once, not
        // twice.
        assertEquals(1, Collections.frequency(texts(root), "Hi Bob"));

        rowOf(root, "How are you?").findViewById(R.id.likeAction).performClick();
        // Bob's answer is the third message (Hello from Bob, Hi Bob, How are you?), so its
        // reaction count is at index 2.
        idleUntil("the like at Bob", () -> bob.messages(chat).getAsJsonArray("numReactions").get(2).getAsInt() == 1);

        chatScreen.findViewById(R.id.sendImageButton).performClick();
        Intent caption = pickPicture(chatScreen);
        ImageActivity image = launch(caption, ImageActivity.class);
        type(image, R.id.imageCaption, "Our track");
        image.findViewById(R.id.saveButton).performClick();
        returnResult(image, caption, chatScreen);
        // Three text messages plus the picture make four, so the picture is at index 3.
        idleUntil("the picture at Bob", () -> bob.messages(chat).getAsJsonArray("messages").size() == 4);
        JsonArray messages = bob.messages(chat).getAsJsonArray("messages");
        JsonObject picture = messages.get(3).getAsJsonObject();
        assertEquals("image", picture.get("messageType").getAsString());
        assertEquals("Our track", picture.get("imageCaption").getAsString());
        idleUntil("the picture", () -> texts(root).contains("Our track"));
    }

    @Test
    public void emptyMessagesAreNotSent() {
        StageChatActivity chatScreen = openBobsChat();
        send(chatScreen, "  ");
        idleUntil("the error", () -> "Write a message first.".equals(latestToast()));
        // Bob's greeting is still the only message, so the blank text never reached the server.
        assertEquals(1, bob.messages(chat).getAsJsonArray("messages").size());
    }

    /** The owner of a chat bans a person through the context menu of that person's message. */
    @Test
    public void theOwnerBansAWriter() {
        bob = bob();
        MainActivity main = createGroup(anna(), "Runners");
        String anna = component().session().getRoleId();
        // Anna's new group came with a talk stage, and the first talk she created is taken as its
        // chat.
        chat = bob.get("/v1.0/created-stages?creatorId=" + anna + "&stageTypes=talk")
                .getAsJsonArray("stages").get(0).getAsJsonObject().get("stageId").getAsString();
        bob.say(chat, "Buy cheap shoes");
        clickText(youFeed(main), "You created a group");
        StageActivity stage = launch(nextStarted(main), StageActivity.class);
        clickText(stage.getWindow().getDecorView(), "Chat");
        StageChatActivity chatScreen = launch(nextStarted(stage), StageChatActivity.class);

        rowOf(chatScreen.getWindow().getDecorView(), "Buy cheap shoes").findViewById(R.id.message_box).performLongClick();
        idle();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The long-press menu on someone else's message in her own chat offers Ban and nothing
        // else.
        assertEquals(Collections.singletonList("Ban"), texts(menu.getListView()));
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        // Bob's role id is quoted for the same whole-string match when the banned list is
        // searched.
        idleUntil("Bob banned", () -> bob.get("/v1.0/stage-users?stageId=" + chat + "&stageUserStatus=banned")
                .toString().contains("\"" + bob.roleId + "\""));
    }
}
