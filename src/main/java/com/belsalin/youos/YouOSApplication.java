/*
 * Builds the dependency graph when the process starts, fills this application's own injected
 * fields from it, and offers version strings plus sign-out and push-token registration built on
 * the shared session and database. Other components reach the graph through the static
 * getAppComponent, which works only in a process whose Application is this class. signout and
 * resetPushValues read the injected session, so they can run only after onCreate has injected it.
 */
package com.belsalin.youos;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.component.DaggerYouOSAppComponent;
import com.belsalin.youos.di.component.YouOSAppComponent;
import com.belsalin.youos.di.module.ApplicationModule;
import com.belsalin.youos.di.module.DataModule;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.tasks.LogoutUserTask;
import com.belsalin.youos.service.tasks.RegisterPushTokenTask;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Inject;

/**
 * Builds the application component once and hands it out to activities, fragments, adapters and
 * services.
 */
public class YouOSApplication extends Application {

    @Inject Database database;
    @Inject Session session;
    @Inject ApiClient<YouosApi> superServerApi;
    @Inject StageSessions stageSessions;

    /**
     * Set once in onCreate and null before it, so getAppComponent returns null if called earlier.
     */
    private YouOSAppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsHelper.init(this);
        appComponent = DaggerYouOSAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .dataModule(new DataModule())
                .build();
        // Fills database, session, superServerApi and stageSessions from the graph just built;
        // until this line they are null.
        appComponent.inject(this);
    }

    public static YouOSAppComponent getAppComponent(Context context) {
        // Any context of the app works, since its application context is cast; the cast fails with
        // ClassCastException if the process runs another Application class.
        return ((YouOSApplication) context.getApplicationContext()).appComponent;
    }

    public String getAppVersionName() {
        return getPackageInfo().versionName;
    }

    public String getBuildVersion() {
        PackageInfo info = getPackageInfo();
        // Joins name and code, for example versionName "2.1" and versionCode 42 give "2.1 (42)".
        return info.versionName + " (" + info.versionCode + ")";
    }

    /**
     * Signs the user out: the server sign-out runs as a background task with the old session's
     * keys, the local session is wiped and the app returns to onboarding.
     */
    public void signout() {
        if (session.isValid()) {
            // The user id, session key and device id are read here, before session.delete() below
            // wipes the session; an invalid session skips the server call but is still deleted.
            new LogoutUserTask(session.getUserId(), session.getSessionKey(), session.getDeviceId())
                    .run(this, database);
        }
        session.delete();
        stageSessions.delete();
        Intent intent = new Intent(this, OnboardingActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops the existing back stack so Back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * After a new sign-in the push token is registered again for the new session.
     */
    public void resetPushValues() {
        // getToken can return null while no token has been issued yet; then nothing is registered.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (session.isValid() && token != null) {
            new RegisterPushTokenTask(session.getUserId(), session.getSessionKey(),
                    session.getDeviceId(), token).run(this, database);
        }
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so the checked exception is rethrown unchecked
            // and callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
