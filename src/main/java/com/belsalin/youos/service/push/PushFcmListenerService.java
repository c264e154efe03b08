/*
 * Handles incoming FCM data messages. onCreate must inject the database and session before any
 * message arrives. Each message is then accepted only if its payload has a "sync" value and its
 * "deviceId" equals the device id of a valid session. The sync value is parsed as an integer and
 * wrapped in a SyncNotificationsTask. That task runs against the injected database only when it
 * reports at least one kind of change.
 */
package com.belsalin.youos.service.push;

import android.util.Log;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

/** Listens for incoming FCM push-notifications. */
public class PushFcmListenerService extends FirebaseMessagingService {
  private static final String TAG = "PushFcmLsnSrv";

  private static final String PUSH_NOTIFICATION_DEVICE_ID = "deviceId";
  private static final String PUSH_NOTIFICATION_FLAGS = "sync";

  @Inject Database database;
  @Inject Session session;

  @Override public void onCreate() {
    super.onCreate();
    YouOSApplication.getAppComponent(this).inject(this);
  }

  @Override public void onMessageReceived(RemoteMessage msg) {
    Map<String,String> payload = msg.getData();
    String flags = payload.get(PUSH_NOTIFICATION_FLAGS);
    String deviceId = payload.get(PUSH_NOTIFICATION_DEVICE_ID);
    // validate payload, session and destination-device-id
    if (flags == null || session == null || !session.isValid()
        || !session.getDeviceId().equals(deviceId)) {
      Log.e(TAG, "Received invalid push-notification. Ignoring.");
      return;
    }

    // A non-numeric sync value makes parseInt throw NumberFormatException, and nothing in this
    // method catches it.
    Integer pushFlags = Integer.parseInt(flags);
    SyncNotificationsTask task = new SyncNotificationsTask(null, pushFlags);
    if (!task.isNotification() && !task.isProfileChanged()
        && !task.isRolesChanged() && !task.isTagListenerChanged()) {
      return;
    }
    task.run(this, this.database);
  }
}
