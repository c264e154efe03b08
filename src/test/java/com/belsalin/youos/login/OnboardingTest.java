/*
 * Robolectric tests of the first screens a new user sees: the welcome pager with its texts and
 * indicator, the Log in and Sign up buttons, and the Get started interest picker, which creates a
 * guest session. Each test starts from the launcher or from GetStartedActivity. It checks views,
 * toasts and the session held by the app component.
 */
package com.belsalin.youos.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belsalin.youos.AppTestCase;
import com.belsalin.youos.R;
import com.belsalin.youos.model.InterestListResponse;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.components.InterestChip;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.onboarding.GetStartedActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;

import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;

/** The welcome pages, and Get started as a guest. */
public class OnboardingTest extends AppTestCase {

    /**
     * The expected texts of each pager page, in order. The first page has one text; the others
     * have a title and a line.
     */
    private static final String[][] PAGES = {
            {"Discover what happens around you."},
            {"In common", "See what you have in common with the people near you."},
            {"Match", "Find people who match you and follow them."},
            {"Create", "Start groups and events for the people around you."},
            {"Interests", "Pick your interests and get alerts when something matches them."},
            {"Moments", "Share moments with the people around you."}};

    @Test
    public void welcomePagesLeadToSignUpAndLogIn() {
        StartUpActivity splash = launch(StartUpActivity.class);
        OnboardingActivity onboarding = launch(nextStarted(splash), OnboardingActivity.class);
        ViewPager pages = onboarding.findViewById(R.id.pages);
        CircleIndicator indicator = onboarding.findViewById(R.id.pages_indicator);

        // There must be one page and one indicator dot per row of PAGES.
        assertEquals(PAGES.length, pages.getAdapter().getCount());
        assertEquals(PAGES.length, indicator.getChildCount());
        for (int i = 0; i < PAGES.length; i++) {
            // Jumping to the page without smooth scrolling, then idling, lets the pager attach the
            // page's fragment before it is looked up.
            pages.setCurrentItem(i, false);
            idle();
            // This is the tag FragmentPagerAdapter gives its fragments: android:switcher, then the
            // pager's id, then the position.
            Fragment page = onboarding.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pages + ":" + i);
            assertEquals(Arrays.asList(PAGES[i]), texts(page.getView()));
        }

        onboarding.findViewById(R.id.button_log_in).performClick();
        Intent login = nextStarted(onboarding);
        // The login screen is started with +49 as its country code extra.
        assertEquals("+49", login.getStringExtra("LoginWithExistingNumberFragment.countryCode"));
        launch(login, LoginWithExistingNumberActivity.class);

        // The same onboarding screen stays usable after Log in, and Sign up leads to Get started.
        idle();
        onboarding.findViewById(R.id.button_sign_up).performClick();
        launch(nextStarted(onboarding), GetStartedActivity.class);
    }

    @Test
    public void getStartedMakesAGuestWithThePickedInterests() throws Exception {
        // Becomes a guest through Get started. The 3 passed in is the number of interests the
        // server must list below.
        startAsGuest(3);

        Session session = component().session();
        assertTrue(session.isValid());
        assertTrue(session.isUserGuest());
        InterestListResponse interests = component().superServerApi().getApi()
                .getInterests(session.getSessionKey(), session.getDeviceId(), null, false).toBlocking().first();
        assertEquals(3, interests.getInterests().size());
    }

    @Test
    public void getStartedRefusesTooFewAndTooManyInterests() {
        GetStartedActivity getStarted = launch(GetStartedActivity.class);
        View root = getStarted.getWindow().getDecorView();
        // Chips arrive asynchronously, so the test waits until at least one is in the view tree.
        idleUntil("the onboarding interests", () -> !viewsOf(root, InterestChip.class).isEmpty());

        // Done with nothing picked is refused with a toast.
        shadowOf(getStarted).clickMenuItem(R.id.action_done);
        assertEquals(getStarted.getString(R.string.gestarted_not_enough_interests), latestToast());

        List<InterestChip> chips = viewsOf(root, InterestChip.class);
        assertTrue(chips.size() > 30);
        // Picking every chip, more than 30 of them, goes past the allowed number, so done is
        // refused again.
        for (InterestChip chip : chips) {
            chip.performClick();
            idle();
        }
        shadowOf(getStarted).clickMenuItem(R.id.action_done);
        assertEquals(getStarted.getString(R.string.gestarted_too_many_interests), latestToast());
        // Even after 300 ms more, no guest session may have been created.
        idleFor(300);
        assertFalse(component().session().isValid());
    }
}
