/*
 * Drives the interests screen and the tag-listener ("interest alert") screens through Robolectric,
 * and checks each result both on screen and on the server. Every test logs in through the
 * MineTestCase helpers and opens InterestsActivity from the main screen's drawer. It then launches
 * each next screen from the intent the previous one started. Waits go through idleUntil, which
 * polls until the views and the server list read by myInterests agree. The openListeners, chip and
 * assertRefused helpers are shared by the tests. assertRefused leaves the alert screen with no
 * chip, so the next tag can be typed from scratch.
 */
package com.belsalin.youos.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.interests.AddTagListenerActivity;
import com.belsalin.youos.ui.mine.interests.InterestsActivity;
import com.belsalin.youos.ui.mine.interests.TagListenerActivity;
import com.belsalin.youos.ui.register.RegisterGuestActivity;

import org.junit.Test;

/** My interests, my tag listeners ("interest alerts"), adding, editing and deleting one. */
public class InterestsTest extends MineTestCase {

    /** An interest typed is added, a tapped one removed, a present one refused; a guest's new alert asks for registration. */
    @Test
    public void myInterestsAreAddedAndRemoved() {
        MainActivity main = startAsGuest(1);
        // get(0) needs the guest to already hold at least one interest on the server; with none it
        // throws IndexOutOfBoundsException before the screen opens.
        String onboarding = myInterests().get(0);
        InterestsActivity screen = openFromDrawer(main, R.id.interests_item, InterestsActivity.class);
        View root = root(screen);
        idleUntil("my onboarding interest", () -> chip(root, onboarding) != null);

        EditText input = screen.findViewById(R.id.add_interest_input);
        // The trailing space is what the test relies on to commit the text as an interest. The
        // checks look for "hiking", so the screen is expected to lower-case and trim what was
        // typed.
        input.setText("Hiking ");
        idleUntil("hiking added", () -> chip(root, "hiking") != null && myInterests().contains("hiking"));
        // chip() must still find the onboarding chip after the click, because the wait reads its
        // selected flag. If the chip vanished from the view, the lambda would throw
        // NullPointerException instead of waiting.
        chip(root, onboarding).performClick();
        idleUntil(onboarding + " removed", () -> !chip(root, onboarding).isSelected() && !myInterests().contains(onboarding));
        // The second entry differs from the first only in case, so the screen must refuse it. The
        // assertion reads the toast at once, with no wait, so the refusal has to happen
        // synchronously on setText.
        input.setText("hiking ");
        assertEquals(screen.getString(R.string.interests_toast_already_among_interests, "hiking"), latestToast());

        shadowOf(screen).clickMenuItem(R.id.action_listeners);
        TagListenerActivity listeners = launch(nextStarted(screen), TagListenerActivity.class);
        // A guest has no alerts, so only the empty view's action is there to tap; for a guest it
        // starts registration instead of the add screen.
        tap(root(listeners), listeners.getString(R.string.interests_empty_view_action));
        assertEquals(RegisterGuestActivity.class.getName(), nextStarted(listeners).getComponent().getClassName());
    }

    /** An alert is added with its tags and the default 5 km, its radius edited, then deleted from its screen. */
    @Test
    public void interestAlertIsAddedEditedAndDeleted() {
        // A registered user is needed here, because a guest's new alert goes to registration.
        MainActivity main = startAsUser("1700000001", "Ann");
        TagListenerActivity listeners = openListeners(main);
        tap(root(listeners), listeners.getString(R.string.interests_empty_view_action));
        AddTagListenerActivity add = launch(nextStarted(listeners), AddTagListenerActivity.class);
        ((EditText) add.findViewById(R.id.tagsTextView)).setText("jazz rock");
        add.findViewById(R.id.saveButton).performClick();
        // The screen finishing marks the save as done. The list is then opened anew rather than
        // reused, so it loads the saved alert.
        idleUntil("the saved alert", add::isFinishing);

        TagListenerActivity list = openListeners(main);
        // A new alert gets the 5 km default, so its row reads "5.0km"; tapping the row opens the
        // alert for editing.
        tap(root(list), "5.0km");
        AddTagListenerActivity edit = launch(nextStarted(list), AddTagListenerActivity.class);
        assertTrue(chip(root(edit), "jazz").isSelected() && chip(root(edit), "rock").isSelected());
        ((Spinner) edit.findViewById(R.id.radiusSpinner)).setSelection(8);
        // The test expects spinner entry 8 to be the 25 km radius, which is why the list is then
        // searched for "25.0km".
        edit.findViewById(R.id.saveButton).performClick();
        idleUntil("the edited alert", edit::isFinishing);

        TagListenerActivity edited = openListeners(main);
        tap(root(edited), "25.0km");
        AddTagListenerActivity delete = launch(nextStarted(edited), AddTagListenerActivity.class);
        // Deleting is a menu action of the alert's own screen; that screen finishing is the only
        // sign the wait has.
        shadowOf(delete).clickMenuItem(R.id.action_delete_tag_listener);
        idleUntil("the deleted alert", delete::isFinishing);
        TagListenerActivity empty = openListeners(main);
        // Only the empty view's title shows that no alert is left.
        idleUntil("no alerts", () -> texts(root(empty)).contains(empty.getString(R.string.interests_empty_view_title)));
    }

    /** Too short, invalid and too long tags and a second alert with the same tags are refused; the list deletes a row. */
    @Test
    public void interestAlertRefusesInvalidTagsAndDuplicates() {
        MainActivity main = startAsUser("1700000001", "Ann");
        TagListenerActivity listeners = openListeners(main);
        tap(root(listeners), listeners.getString(R.string.interests_empty_view_action));
        AddTagListenerActivity add = launch(nextStarted(listeners), AddTagListenerActivity.class);
        // Each refused tag leaves the screen open and its chip removed, so the three checks run in
        // turn on one screen.
        assertRefused(add, "x", R.string.invalid_tagname_too_short);
        assertRefused(add, "c++", R.string.invalid_tagname_character);
        // This string is 31 characters long, and the test expects it to exceed the tag length
        // limit.
        assertRefused(add, "abcdefghijklmnopqrstuvwxyz12345", R.string.invalid_tagname_too_long);
        ((EditText) add.findViewById(R.id.tagsTextView)).setText("jazz");
        add.findViewById(R.id.saveButton).performClick();
        idleUntil("the saved alert", add::isFinishing);

        TagListenerActivity list = openListeners(main);
        idleUntil("the alert", () -> chip(root(list), "jazz") != null);
        // With one alert listed, the empty-view action is gone, so the floating button opens the
        // add screen.
        list.findViewById(R.id.floatingActionButton).performClick();
        AddTagListenerActivity again = launch(nextStarted(list), AddTagListenerActivity.class);
        // The same single tag as the saved alert counts as a duplicate.
        assertRefused(again, "jazz", R.string.interest_already_added);

        // findViewById returns the first view with that id, which is the delete button of the only
        // row. So the alert is deleted from the list without opening it.
        list.findViewById(R.id.delete).performClick();
        idleUntil("no alerts", () -> texts(root(list)).contains(list.getString(R.string.interests_empty_view_title)));
    }

    /** Types the tag on the alert screen (its only chip), saves and expects the refusal; the chip goes back to the field. */
    private static void assertRefused(AddTagListenerActivity add, String tag, int message) {
        ((EditText) add.findViewById(R.id.tagsTextView)).setText(tag);
        add.findViewById(R.id.saveButton).performClick();
        // latestToast is compared with the resolved string. The wait passes only once that exact
        // message is the newest toast.
        idleUntil("the refusal of " + tag, () -> add.getString(message).equals(latestToast()));
        assertFalse(add.isFinishing());
        // Tapping the refused chip removes it, so each call starts with an empty tag set. If the
        // text never became a chip, chip() returns null and this click throws
        // NullPointerException.
        chip(root(add), tag).performClick();
        idle();
    }

    /**
     * Each call opens a fresh InterestsActivity and a fresh listeners screen, so the list is
     * loaded again rather than read from an older screen.
     */
    private static TagListenerActivity openListeners(MainActivity main) {
        InterestsActivity interests = openFromDrawer(main, R.id.interests_item, InterestsActivity.class);
        shadowOf(interests).clickMenuItem(R.id.action_listeners);
        return launch(nextStarted(interests), TagListenerActivity.class);
    }

    /**
     * Scans every InterestChip under root and compares getInterest exactly, so case matters. It
     * returns the first match or null, and callers inside idleUntil treat null as "not there yet".
     */
    private static InterestChip chip(View root, String interest) {
        for (InterestChip chip : viewsOf(root, InterestChip.class)) {
            if (chip.getInterest().equals(interest)) {
                return chip;
            }
        }
        return null;
    }
}
