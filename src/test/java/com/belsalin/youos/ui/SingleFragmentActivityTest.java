/*
 * Follows the drawer's interests item from the main screen to the Interests screen. It builds that
 * screen under Robolectric from the intent the click produced, then checks its toolbar and
 * fragment once after setup and again after a recreate.
 */
package com.belsalin.youos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.mine.interests.InterestsActivity;
import com.belsalin.youos.ui.mine.interests.InterestsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** SingleFragmentActivity, through the Interests screen that the drawer opens. */
public class SingleFragmentActivityTest extends AppTestCase {

    /**
     * The toolbar is the action bar (the fragment's title and menu land on it); the fragment is
     * added once under its tag and found again, not added twice, after the activity is recreated.
     */
    @Test
    public void toolbarIsTheActionBarAndTheFragmentSurvivesARecreate() {
        MainActivity main = startAsGuest(1);
        idle();
        main.findViewById(R.id.interests_item).performClick();
        // The click only records the start request, so the screen is built by hand from that same
        // intent in the next lines.
        Intent intent = nextStarted(main);
        assertEquals(InterestsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so the views, the options menu and the
        // fragment exist before the checks.
        ActivityController<InterestsActivity> controller = Robolectric.buildActivity(InterestsActivity.class, intent).setup();
        InterestsActivity screen = controller.get();

        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // String.valueOf turns the CharSequence title into a String for equals; a null title
        // becomes "null" and fails the check instead of throwing.
        assertEquals(screen.getString(R.string.interests_activity_title), String.valueOf(toolbar.getTitle()));
        assertNotNull(toolbar.getMenu().findItem(R.id.action_listeners));
        Fragment first = screen.getSupportFragmentManager().findFragmentByTag(InterestsFragment.class.getName());
        assertEquals(InterestsFragment.class, first.getClass());

        // recreate() tears the activity down and builds a new one from its saved state, and
        // controller.get() then returns the new instance. If the fragment were added a second
        // time, getFragments would list two entries.
        controller.recreate();
        idle();
        InterestsActivity again = controller.get();
        List<Fragment> fragments = again.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertSame(fragments.get(0), again.getSupportFragmentManager().findFragmentByTag(InterestsFragment.class.getName()));
        // The restored fragment's view must hang in fragmentContainer, not somewhere else in the
        // layout.
        assertSame(again.findViewById(R.id.fragmentContainer), fragments.get(0).getView().getParent());
        Toolbar toolbarAgain = (Toolbar) again.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.interests_activity_title), String.valueOf(toolbarAgain.getTitle()));
        assertNotNull(toolbarAgain.getMenu().findItem(R.id.action_listeners));
    }
}
