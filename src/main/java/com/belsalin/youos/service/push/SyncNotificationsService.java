/*
 * Fetches notifications from the API and turns them into posted Android notifications.
 * getSyncNotifications sorts the server response into a SyncNotifications object by type string.
 * Each build…Messages helper returns a list whose first entry, when present, is a summary line and
 * whose further entries are detail lines, which is the shape buildNotification expects.
 * sendBroadcast wraps the result in an ordered broadcast for PushNotificationReceiver to post
 * under one of the fixed ids. cancelFeedNotifications removes notifications posted under those
 * same ids.
 */
package com.belsalin.youos.service.push;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageMessage;
import com.belsalin.youos.model.SyncNotifications;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.FollowRoleNotification;
import com.belsalin.youos.model.notifications.FollowStageNotification;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.PersonalInvitationNotification;
import com.belsalin.youos.model.notifications.StageInvitationNotification;
import com.belsalin.youos.model.notifications.StageItemReactionNotification;
import com.belsalin.youos.model.notifications.StageMessageNotification;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.notifications.StageReactionNotification;
import com.belsalin.youos.model.notifications.StageUpdatedNotification;
import com.belsalin.youos.model.notifications.TagNotification;
import com.belsalin.youos.model.rest.NotificationsResponse;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Service to sync notifications from the server. */
@Singleton
public class SyncNotificationsService {
  /**
   * Extra key under which sendBroadcast puts the SyncNotifications object, attached whether or not
   * a Notification is included.
   */
  public static final String SYNC_NOTIFICATIONS = "SYNC_NOTIFICATIONS";
  public static final String ACTION_SHOW_PUSH_NOTIFICATION = "com.belsalin.youos.SHOW_PUSH_NOTIFICATION";
  /**
   * Receivers of the ordered broadcast must hold this permission to get it.
   */
  public static final String PRIVATE_PERMISSION = "com.belsalin.youos.PRIVATE";
  
  public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
  /**
   * Serves both as the key for the Notification extra on the broadcast and as the boolean extra
   * set on the MainActivity launch intent.
   */
  public static final String NOTIFICATION = "NOTIFICATION";
  
  /**
   * Notification ids used when posting; posting again under the same id replaces the earlier
   * notification, and cancelFeedNotifications clears all five.
   */
  public static final int STAGE_NOTIFICATION_ID = 234;
  public static final int ENTRIES_NOTIFICATION_ID = 236;
  public static final int TAG_NOTIFICATION_ID = 238;
  public static final int FOLLOW_NOTIFICATION_ID = 240;
  public static final int STAGE_REACTION_NOTIFICATION_ID = 242;
  
  public static final String TAG = "NOTIFIC";

  private ApiClient<YouosApi> client;
  private ProfileService profileService;

  @Inject public SyncNotificationsService(ApiClient<YouosApi> client, ProfileService profileService) {
    this.client = client;
    this.profileService = profileService;
  }

  /** Get new Notifications from the server. */
  public SyncNotifications getSyncNotifications(SyncNotificationsTask task, Session session) throws Exception {
    YouosApi api = client.getApi();
    // Stays empty when the task does not ask for notifications or the server returns nothing;
    // exceptions from the API call propagate to the caller.
    SyncNotifications n = new SyncNotifications();
    if (task.isNotification()) {
      // Synchronous request authenticated by the session key and device id, so session must be
      // non-null here.
      NotificationsResponse nr = api.getNotificationsSync(session.getSessionKey(), session.getDeviceId());
      
      if (nr != null) {
        if (nr.getStageNotifications() != null) {
          for (StageNotification sn : nr.getStageNotifications()) {
            // Each entry is matched by comparing its type string with a NotificationType's
            // toString(); the cast that follows assumes getNotification() returns the subclass
            // belonging to that type.
            String is = sn.getNotificationType();
            if (is.equals(NotificationType.STAGE_INVITATION.toString())) {
              n.addStageInvitationNotification((StageInvitationNotification)sn.getNotification());
            } else if (is.equals(NotificationType.PERSONAL_INVITATION.toString())) {
              n.addPersonalInvitationNotification((PersonalInvitationNotification)sn.getNotification());
            } else if (is.equals(NotificationType.STAGE_MESSAGE.toString())) {
              n.addStageMessageNotification((StageMessageNotification)sn.getNotification());
            } else if (is.equals(NotificationType.STAGE_UPDATED.toString())) {
              n.addStageUpdatedNotification((StageUpdatedNotification)sn.getNotification());
            } else if (is.equals(NotificationType.STAGE_REACTION.toString())) {
              n.addStageReactionNotification((StageReactionNotification)sn.getNotification());
            } else if (is.equals(NotificationType.STAGE_ITEM_REACTION.toString())) {
              n.addStageItemReactionNotification((StageItemReactionNotification)sn.getNotification());
            } else {
              // Unrecognised types are logged and dropped, and the remaining entries are still
              // processed.
              Log.e(TAG, "Unknown stage-notification-type: '" + is + "' (ignoring)");
            }
          }
        }
        if (nr.getTagNotifications() != null) {
          for (TagNotification tn : nr.getTagNotifications()) {
            String is = tn.getNotificationType();
            if (is.equals(NotificationType.TAG_NOTIFICATION.toString())) {
              // Unlike the other branches, this stores the TagNotification itself rather than its
              // getNotification() result.
              n.addTagNotification(tn);
            } else {
              Log.e(TAG,
                  "Unknown tag-notification-type: '" + is + "' (ignoring)");
            }
          }
        }
        if (nr.getFollowNotifications() != null) {
          for (FollowNotification fn : nr.getFollowNotifications()) {
            String is = fn.getNotificationType();
            if (is.equals(NotificationType.FOLLOW_ROLE.toString())) {
              n.addFollowRoleNotification((FollowRoleNotification)fn.getNotification());
            } else if(is.equals(NotificationType.FOLLOW_STAGE.toString())){
              n.addFollowStageNotification((FollowStageNotification) fn.getNotification());
            } else {
              Log.e(TAG, "Unknown follow-notification-type: '" + is + "' (ignoring)");
            }
          }
        }
      }
    }
    return n;
  }

  /** Helper to build stage-notification message-strings to display to the user. */
  public List<String> buildStageMsgNotificationMessages(Resources res, List<ActivityStage> stages) {
    // msgSum totals the unread counts and msgStages counts the stages that contribute to it; both
    // feed plural-aware resource strings.
    int msgSum=0, msgStages=0;
    List<String> messages = new ArrayList<String>();
    for (ActivityStage s : stages) {
      // A stage needs both a non-empty unread list and a positive count. The count, not the list
      // size, goes into msgSum, so the summary total can differ from the number of lines added.
      if (s.getUnreadMessages().isEmpty() || s.getNumUnreadMessages() <= 0) {
        continue;
      }
      msgSum +=s.getNumUnreadMessages();
      msgStages++;
      for (StageMessage m : s.getUnreadMessages()) {
        messages.add(m.toString());
      }
    }
    // Example: stages with 3 and 1 unread messages give msgSum 4 and msgStages 2, and the combined
    // summary is inserted at index 0 ahead of the message lines. With no unread messages the list
    // stays empty.
    if (!messages.isEmpty()) {
      String str0 = res.getQuantityString(
          R.plurals.stage_notification_message_part, msgSum,
          msgSum);
      String str1 = res.getQuantityString(
          R.plurals.stage_notification_stage_part,
          msgStages, msgStages);
      messages.add(0, res.getString(R.string.stage_notification,
          str0, str1));
    }
    return messages;
  }

  public List<String> buildStageReactionNotificationMessages(Resources res, int number) {
    // A zero or negative count yields an empty list, which buildNotification turns into a
    // notification without content text.
    if(number>0) {
      return Collections.singletonList(res.getQuantityString(R.plurals.like_notification, number, number));
    }
    return Collections.emptyList();
  }

  /** Helper to build tag-notification message-strings to display to the user. */
  public List<String> buildTagNotificationMessages(Resources res, List<TagNotification> tagList) {
    // Example: two notifications with tags [a, b] and [c] produce lines "#a", "#b", "#c" after a
    // summary for 3. The summary is added even when total is 0.
    int total = 0;
    List<String> messages = new ArrayList<String>();
    for(TagNotification n: tagList) {
      for(String s: n.getTags()) {
        messages.add("#" + s);
        total++;
      }
    }
    messages.add(0, res.getQuantityString(R.plurals.tag_notification, total, total));
    return messages;
  }
  
  /** Helper to build new-invitation notification message-strings to display to the user. */
  public List<String> buildInvitationNotificationMessages(Resources res, int newInvitations) {
    // The count is passed on unchecked, so zero gives a one-line list built from the plural string
    // for 0.
    List<String> messages = new ArrayList<String>();
    messages.add(res.getQuantityString(R.plurals.invitation_notification,
      newInvitations, newInvitations));
    return messages;
  }

  public List<String> buildFollowRoleNotificationMessages(Resources res, int followRoleCount) {
    // Same single-summary shape as the invitation helper, sized for exactly one entry.
    List<String> messages = new ArrayList<>(1);
    messages.add(res.getQuantityString(R.plurals.follow_notification, followRoleCount, followRoleCount));
    return messages;
  }

  /** Helps to generically create a notification to be displayed to the user. */
  public Notification buildNotification(Context context, List<String> messages) {
    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of its stack instead of
    // stacking a new one. NEW_TASK allows starting it from a non-activity context such as a
    // service.
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(NOTIFICATION, true);
    // Request code and target never change, so intents that differ only in extras map to the same
    // PendingIntent. FLAG_UPDATE_CURRENT keeps it usable for every notification that shares it.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
      .setSmallIcon(R.drawable.notification_icon)
      .setContentTitle(context.getString(R.string.app_name))
      .setAutoCancel(true)
      .setSound(defaultSoundUri)
      .setColor(Utilities.parseColor(context, R.color.primary))
      .setContentIntent(pendingIntent)
      .setWhen(System.currentTimeMillis());
    // An empty list leaves the notification with only the app-name title. Otherwise entry 0 is the
    // collapsed text. With two or more entries, the expanded InboxStyle repeats entry 0 as summary
    // and lists entries 1 onward, so [summary, m1, m2] shows m1 and m2 as lines.
    if(!messages.isEmpty()) {
      notificationBuilder.setContentText(messages.get(0));
      if(messages.size() > 1) {
        NotificationCompat.InboxStyle iStyle = new NotificationCompat.InboxStyle();
        iStyle.setSummaryText(messages.get(0));
        if(messages.size() > 1) {
          for(int j=1; j<messages.size(); j++) {
            iStyle.addLine(messages.get(j));
          }
        }
        notificationBuilder.setStyle(iStyle);
      }
    }

    return notificationBuilder.build();
  }

  /** Sends a SHOW_PUSH_NOTIFICATION-broadcast that may or may not display a notification. */
  public void sendBroadcast(Context context, int notificationId, SyncNotifications notifications,
      Notification notification) {
    // The broadcast starts with result code RESULT_OK and has no final receiver, so the receivers
    // holding PRIVATE_PERMISSION decide whether the notification is shown.
    Intent i = new Intent(ACTION_SHOW_PUSH_NOTIFICATION);
    i.putExtra(NOTIFICATION_ID, notificationId);
    // Without a Notification the extra is left out and PushNotificationReceiver posts nothing, yet
    // the SyncNotifications payload still travels with the broadcast.
    if(notification != null) {
      i.putExtra(NOTIFICATION, notification);
    }
    i.putExtra(SYNC_NOTIFICATIONS, notifications);
    // Broadcast an ordered-broadcast-message (sending it to the PushNotificationReceiver).
    // The PushNotificationReceiver then takes care to call NotificationManager#notify().
    context.sendOrderedBroadcast(i,
        PRIVATE_PERMISSION,
        null, null, Activity.RESULT_OK, null, null);
  }

  public void cancelFeedNotifications(Context applicationContext) {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
    // Cancels by id only, so it clears notifications posted under these five ids and nothing else.
    notificationManager.cancel(STAGE_NOTIFICATION_ID);
    notificationManager.cancel(STAGE_REACTION_NOTIFICATION_ID);
    notificationManager.cancel(ENTRIES_NOTIFICATION_ID);
    notificationManager.cancel(TAG_NOTIFICATION_ID);
    notificationManager.cancel(FOLLOW_NOTIFICATION_ID);
  }
}
