/*
 * Checks the launcher's routing: with no session it opens onboarding and finishes itself; after a
 * guest session has been stored, a new launch opens the main screen and keeps the same user.
 */
package com.belsalin.youos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.ui.splashscreen.StartUpActivity;

import org.junit.Test;

/** The launcher routes to onboarding or, with a valid stored session, to the main screen. */
public class StartUpTest extends AppTestCase {

    @Test
    public void withoutSessionTheSplashOpensOnboarding() {
        StartUpActivity splash = launch(StartUpActivity.class);
        // launch fails if the activity started next is not the one named.
        launch(nextStarted(splash), OnboardingActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withStoredSessionTheSplashOpensTheMainScreen() {
        // Going through onboarding as a guest stores the session that the second launch reads.
        startAsGuest(1);
        String userId = component().session().getUserId();

        StartUpActivity splash = launch(StartUpActivity.class);
        launch(nextStarted(splash), MainActivity.class);
        // An unchanged user id shows that the stored session was reused rather than replaced.
        assertEquals(userId, component().session().getUserId());
    }
}
