package com.belsalin.youos.service.push;

import android.util.Log;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.tasks.RegisterPushTokenTask;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.Lazy;

import javax.inject.Inject;

/** Listens for updates to the FCM token for this device. The token
 *  is registered with our API-endpoint to receive push-messages. */
public class PushInstanceIdListenerService extends FirebaseInstanceIdService {
  private static final String TAG = "WasabiPush";

  @Inject Session session;
  /**
   * This field is Lazy, so the Database is obtained only when a token is actually registered.
   */
  @Inject Lazy<Database> database;

  @Override public void onCreate() {
    super.onCreate();
    YouOSApplication.getAppComponent(this).inject(this);
  }

  /**
   * Without a valid session there is no user, session key or device to register the token for, so
   * the refresh is not sent.
   */
  @Override public void onTokenRefresh() {
    // register the refreshed FCM token
    if (session == null || !session.isValid()) {
      return;
    }
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    // Only the event is logged, never the token value.
    Log.d(TAG, "Refreshed token");
    RegisterPushTokenTask task = new RegisterPushTokenTask(
        session.getUserId(), session.getSessionKey(), session.getDeviceId(), refreshedToken);
    task.run(this, database.get());
  }
}
