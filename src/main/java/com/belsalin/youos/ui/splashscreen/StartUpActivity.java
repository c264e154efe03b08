/*
 * Splash screen that, on each resume, picks the next screen from the session and hands off to it
 * once Google Play services pass their check. A valid session leads to the main screen, and
 * anything else leads to onboarding. When the session's splash flag is set, the hand-off waits a
 * second; otherwise it runs on the next turn of the message loop. Pending hand-offs sit on one
 * Handler and are dropped in onPause, so leaving the screen cancels the switch and the next resume
 * schedules it again.
 */
package com.belsalin.youos.ui.splashscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.YouOSAppComponent;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.login.ConfirmNumberLegacyLoginActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class StartUpActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds, used only while the session still marks the splash as visible.
     */
    private static int SPLASH_TIME_OUT = 1000;

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start_activity);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A null token removes every pending runnable and message, so a queued hand-off cannot
        // start another activity while this one is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        YouOSAppComponent appComponent = YouOSApplication.getAppComponent(this);
        Session session = appComponent.session();

        appComponent.application().getSharedPreferences("MainActivity.preferences", Context.MODE_PRIVATE);
        boolean showConfirmNumber = false;

        Class activityClass;
        if (showConfirmNumber) {
            activityClass = ConfirmNumberLegacyLoginActivity.class;
        } else {
            if (session != null && session.isValid()) {
                activityClass = MainActivity.class;
            } else {
                activityClass = OnboardingActivity.class;
            }
        }

        if (isGoogleApiAvailable()) {
            if (session != null && session.isSplashScreenVisible()) {
                // The flag is cleared before posting, so a later resume in the same session
                // switches without the delay.
                session.setSplashScreenVisible(false);

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showActivity(activityClass);
                    }
                }, SPLASH_TIME_OUT);
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showActivity(activityClass);
                    }
                });
            }
        }
    }

    private void showActivity(Class activityClass) {
        Intent gotoActivity = new Intent(this, activityClass);
        startActivity(gotoActivity);
        // Finishing here keeps back navigation from returning to the splash.
        finish();
    }


    /**
     * Returns true only when Play services report success. For a user-resolvable error it also
     * shows the platform dialog, and cancelling that dialog closes this activity. With any other
     * error it returns false and nothing is scheduled, so the splash stays on screen.
     */
    protected boolean isGoogleApiAvailable() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        int errorCode = apiAvailability.isGooglePlayServicesAvailable(this);
        boolean canProceed = errorCode == ConnectionResult.SUCCESS;
        if (!canProceed) {
            if (apiAvailability.isUserResolvableError(errorCode)) {
                apiAvailability.showErrorDialogFragment(this, errorCode, 0, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }
        return canProceed;
    }
}
