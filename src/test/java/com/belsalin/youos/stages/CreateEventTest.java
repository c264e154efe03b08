/*
 * Drives one user through creating an event in the create screen: a date and time from the picker
 * dialogs, a place chosen on the map in SelectLocationActivity, and a password set in
 * StagePrivacySettingsActivity. Each sub-screen is launched from the intent the create screen
 * started, and its result is handed back before the next step. After saving, a second user who
 * follows the author reads the invitation and the stored event through the server API. The test
 * then checks the event page's maps link and renames the event as its owner.
 */
package com.belsalin.youos.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.places.SelectLocationActivity;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.StagePrivacySettingsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * An event with a date, a place picked on the map and a password,
 * whose invitation reaches a follower of its author.
 */
public class CreateEventTest extends StageTestCase {

    @Test
    public void eventWithDatePlaceAndPasswordInvitesTheAuthorsFollowers() {
        Peer bob = bob();
        MainActivity main = anna();
        // Bob follows Anna's role before she creates anything, so the invitation below can carry
        // the followCreator reason.
        bob.followRole(component().session().getRoleId());
        // The 2 here, against the 1 that the group tests pass, leads to a screen whose save
        // produces an event.
        CreateTalkStageActivity create = openCreate(main, 2);
        type(create, R.id.title, "City run");
        type(create, R.id.description, "10 km through the city");
        type(create, R.id.tagsTextView, "running");
        create.findViewById(R.id.addButton).performClick();
        idle();
        View save = create.findViewById(R.id.saveButton);

        // The date, then the time
        Calendar day = Calendar.getInstance();
        // Two days ahead keeps the picked date in the future whatever day the test runs.
        day.add(Calendar.DAY_OF_MONTH, 2);
        create.findViewById(R.id.eventDate).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's month is zero-based like Calendar's, so the Calendar fields can be
        // passed straight through.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Title, description, interest, date and time are all set, yet save stays disabled, so the
        // place alone is what still blocks it.
        assertTrue("an event needs its place", !save.isEnabled());

        // A point east of the user on the map, named
        create.findViewById(R.id.positionText).performClick();
        Intent selectIntent = nextStarted(create);
        SelectLocationActivity select = launch(selectIntent, SelectLocationActivity.class);
        View map = select.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same spot, 200 pixels right of the map's centre, make a tap rather
        // than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f + 200, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f + 200, map.getHeight() / 2f, 0));
        idle();
        type(select, R.id.locationName, "Stadium");
        idle();
        select.findViewById(R.id.confirm).performClick();
        idle();
        // The create screen only learns the place when the picked location comes back to it as the
        // activity result.
        returnResult(select, selectIntent, create);
        assertTrue(save.isEnabled());

        // Protected by a password
        shadowOf(create).clickMenuItem(R.id.action_privacy);
        Intent privacyIntent = nextStarted(create);
        StagePrivacySettingsActivity privacy = launch(privacyIntent, StagePrivacySettingsActivity.class);
        ((Switch) privacy.findViewById(R.id.privacyEnabled)).setChecked(true);
        idle();
        type(privacy, R.id.password, "runfast");
        privacy.onBackPressed();
        idle();
        // Leaving the privacy screen with back still yields a result, which carries the password
        // back to the create screen.
        returnResult(privacy, privacyIntent, create);

        save.performClick();
        idle();
        // Creation continues in background work after save, so the server is only queried once
        // runTasks has run it.
        runTasks();
        MainActivity back = launch(nextStarted(create), MainActivity.class);

        // Bob, who follows Anna, is invited; the event keeps its date, place and password
        JsonObject invitation = null;
        // The loop keeps the last stageInvitation among Bob's notifications; if none arrived,
        // invitation stays null and the assertion after the loop fails.
        for (JsonElement n : bob.get("/v1.0/notifications").getAsJsonArray("stageNotifications")) {
            if ("stageInvitation".equals(n.getAsJsonObject().get("notificationType").getAsString())) {
                invitation = n.getAsJsonObject();
            }
        }
        assertEquals("followCreator", invitation.get("reason").getAsString());
        String eventId = invitation.get("stageId").getAsString();
        JsonObject event = bob.get("/v1.0/stage?stageId=" + eventId);
        JsonObject stage = event.getAsJsonObject("stage");
        assertEquals("City run", stage.get("title").getAsString());
        assertEquals("password", stage.get("permissionType").getAsString());
        assertEquals("Stadium", stage.get("positionName").getAsString());
        // The tap to the right of the centre must give a longitude above this bound, which shows
        // the touch moved the pin.
        assertTrue(stage.get("position").getAsJsonObject().get("degreeE").getAsDouble() > 8.2408);
        // The stored start keeps the 18:30 picked in the time dialog.
        assertTrue(stage.get("eventDateStart").getAsString().contains("T18:30"));
        // The server lists exactly two child stages under the new event.
        assertEquals(2, event.getAsJsonArray("childIds").size());

        // The event's page shows its place, which opens in a maps app
        clickText(youFeed(back), "You created an event");
        StageActivity page = launch(nextStarted(back), StageActivity.class);
        View details = page.findViewById(R.id.event_location_details);
        // The details view fills in after the stage loads, so the test waits for the place name
        // instead of reading it at once.
        idleUntil("the place", () -> ((TextView) details).getText().toString().contains("Stadium"));
        page.findViewById(R.id.event_location_container).performClick();
        Intent maps = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The place opens as a geo URI, and its data string is the failure message so a wrong
        // latitude can be seen.
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("geo:50.08"));

        // The owner renames it
        shadowOf(page).clickMenuItem(R.id.action_edit_stage);
        CreateTalkStageActivity edit = launch(nextStarted(page), CreateTalkStageActivity.class);
        // In edit mode the same create screen shows the Update event label.
        assertTrue(texts(edit.getWindow().getDecorView()).contains("Update event"));
        type(edit, R.id.title, "City night run");
        edit.findViewById(R.id.saveButton).performClick();
        // The rename is checked on the server from Bob's side, polling until the new title is
        // stored.
        idleUntil("the new title", () -> "City night run".equals(bob.get("/v1.0/stage?stageId=" + eventId)
                .getAsJsonObject("stage").get("title").getAsString()));
    }
}
