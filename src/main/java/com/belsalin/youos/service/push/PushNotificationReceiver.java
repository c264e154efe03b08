package com.belsalin.youos.service.push;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

/** Receives the ordered SHOW_PUSH_NOTIFICATION broadcast sent by the
 * SyncNotificationsService. The notification carried in the intent is displayed
 * only if the result code is still RESULT_OK, so a receiver handling the broadcast
 * earlier can suppress it by changing the result code. */
public class PushNotificationReceiver extends BroadcastReceiver {

  /**
   * Higher-priority receivers of the ordered broadcast run first. Any of them can stop display by
   * setting a result code other than RESULT_OK.
   */
  @Override public void onReceive(Context c, Intent i) {
    if (getResultCode() != Activity.RESULT_OK) {
      return;
    }
    // A missing id falls back to 0. Reusing an id replaces the earlier notification.
    int notificationId = i.getIntExtra(SyncNotificationsService.NOTIFICATION_ID, 0);
    Notification notification = i.getParcelableExtra(SyncNotificationsService.NOTIFICATION);
    // sendBroadcast omits this extra when it has no notification, so nothing is shown then.
    if (notification == null) {
      return;
    }
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(c);
    notificationManager.notify(notificationId, notification);
  }
}
