/*
 * Runs queued background tasks, one intent at a time. An intent either carries one task or, when
 * none is attached, starts a pass over every task stored in the database. handleTask routes each
 * task by its status and type to a handler, but only if the task has no user, is a logout, or
 * belongs to the user of the current valid session. Multi-step handlers record their next step on
 * the task with continueWithStep and then run again, so a later retry resumes at the step that
 * failed. Errors the handlers catch go to handleThrowable, which either reschedules the task
 * through AlarmManager with a doubling delay or drops it and shows a notification with retry and
 * cancel actions.
 */
package com.belsalin.youos.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.exception.InvalidTaskIdException;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SyncNotifications;
import com.belsalin.youos.model.TagListener;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.events.NotificationReceivedEvent;
import com.belsalin.youos.model.events.TaskCompletedEvent;
import com.belsalin.youos.model.notifications.FollowNotification;
import com.belsalin.youos.model.notifications.FollowStageNotification;
import com.belsalin.youos.model.notifications.INotification;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageInvitationNotification;
import com.belsalin.youos.model.notifications.StageItemReactionNotification;
import com.belsalin.youos.model.notifications.StageMessageNotification;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.notifications.StageReactionNotification;
import com.belsalin.youos.model.notifications.StageUpdatedNotification;
import com.belsalin.youos.model.rest.AddTagListenerRequest;
import com.belsalin.youos.model.rest.AddTagListenerResponse;
import com.belsalin.youos.model.rest.CreateInvitationRequest;
import com.belsalin.youos.model.rest.CreateStageRequest;
import com.belsalin.youos.model.rest.RegisterPushServiceTokenRequest;
import com.belsalin.youos.model.rest.UpdateGalleryStageRequest;
import com.belsalin.youos.model.rest.UpdatePositionRequest;
import com.belsalin.youos.model.rest.UpdateStageRequest;
import com.belsalin.youos.model.rest.UpdateTalkStageRequest;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.push.SyncNotificationsService;
import com.belsalin.youos.service.tasks.AbstractYouosTask;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.service.tasks.LeaveStageTask;
import com.belsalin.youos.service.tasks.LogoutUserTask;
import com.belsalin.youos.service.tasks.RegisterPushTokenTask;
import com.belsalin.youos.service.tasks.SyncNotificationsTask;
import com.belsalin.youos.service.tasks.UpdatePositionTask;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class YouosTaskHandlerService extends IntentService {
    /**
     * Number of hours added to an event's start date to get the expiry of the invitation created
     * in step 8 of stage creation. For example, an event starting at 18:00 gives an invitation
     * valid until 06:00 the next day.
     */
    public final static int EVENT_VALID_UNTIL_EXTRA_HOURS = 12;

    protected static final String TAG = "YouOSTaskHandler";
    /**
     * Time window for suppressing repeated follow notifications. Only stored follow notifications
     * younger than 3,600,000 ms (one hour) put their content ids into the set that addFeedItems
     * uses to skip duplicates.
     */
    private static final long DUPLICATE_NOTIFICATION_HIDE_DURATION = 3600 * 1000; // in milliseconds
    /**
     * File name used when the stage image is downloaded in step 3 of stage creation, before it is
     * uploaded as JPEG.
     */
    private static final String TALK_STAGE_IMAGE_NAME = "youos_talk_stage_image.jpg";
    /**
     * Upper bound for the retry delay in handleThrowable. The delay doubles after each scheduled
     * retry, and a task whose stored delay has reached 1,200,000 ms (20 minutes) is no longer
     * rescheduled.
     */
    private static final long MAX_BACKOFF_TIME = 1200000L; // in milliseconds
    /**
     * All injected fields stay null until onCreate has run the application component's inject
     * call, so nothing may use them before onCreate.
     */
    @Inject
    BusProvider busProvider;
    @Inject
    ImageService imageService;
    @Inject
    StageService stageService;
    @Inject
    ProfileService profileService;
    @Inject
    ApiClient<YouosApi> client;
    @Inject
    LoginService loginService;
    @Inject
    Database database;
    @Inject
    ApplicationErrorHandler errorHandler;
    @Inject
    StageSessions stageSessions;
    @Inject
    ApiClient<TalkStageApi> talkStageClient;
    @Inject
    ApiClient<GalleryStageApi> galleryStageClient;
    @Inject
    SyncNotificationsService syncNotificationsService;
    @Inject
    Session session;

    /**
     * IntentService uses the name passed here for its worker thread, so TAG serves as both thread
     * name and log tag.
     */
    public YouosTaskHandlerService() {
        super(TAG);
    }

    /**
     * Returns an explicit intent for this service with no task extras attached.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, YouosTaskHandlerService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection has to come after super.onCreate and before the first onHandleIntent, because
        // every handler reads the injected fields.
        YouOSApplication.getAppComponent(this).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Holds a lock on the shared TAG string for the whole run, so any other code that locks
        // the same object cannot run alongside a task.
        synchronized (TAG) {
            // When offline, only cancellation intents go on. Cancelling needs no network, and it
            // has to clear the task's notification even without a connection.
            if (!Utilities.isNetworkAvailableAndConnected(this)) {
                // If we are offline, no need to try to upload the image now
                // or to execute the sync.
                // However, tasks with status 2 (cancelled) still need handling.
                if (AbstractYouosTask.getNewStatusFromIntent(intent) != 2) {
                    return;
                }
            }

            try {
                // A null result means the intent carried no task. In that case every task returned
                // by popTasks is handled in order, on this one thread.
                AbstractYouosTask task = AbstractYouosTask.popTaskFromIntent(intent, database);
                if (task == null) {
                    // this is a sync-call, just handle all tasks from the database
                    List<AbstractYouosTask> tasks = database.popTasks();
                    for (AbstractYouosTask taskFromDb : tasks) {
                        handleTask(taskFromDb);
                    }
                } else {
                    handleTask(task);
                }
            } catch (InvalidTaskIdException e) {
                // intents with an invalid task id are ignored
            }
        }
    }

    /**
     * Dispatches on status. 2 clears the notification and drops the step; 1 stores the task again
     * as paused; every other status runs the handler for the task's type. Status 3 first removes
     * the error notification shown by sendErrorNotification, which uses the task id as its
     * notification id.
     */
    private void handleTask(AbstractYouosTask task) {
        if (task.getStatus() == 2) {
            // user canceled task
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel((int) task.getTaskId());

            // dropStep is called only to log the step; the task is not stored again, which is what
            // completes the cancellation.
            Log.d(TAG, "Task " + task.getTaskType() + " step " + task.dropStep() + " has been deleted.");
        } else if (task.getStatus() == 1) {
            // task has been paused, just put it back in the db
            task.continueInPause(database);
        } else {
            if (task.getStatus() == 3) {
                // cancel the notification to indicate an async. retry
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel((int) task.getTaskId());
            }

            // A LogoutUserTask passes this check even when no session is valid, because logout
            // must still run after the session is gone. A task bound to another user is only
            // logged; nothing in this branch stores it again.
            if (task instanceof LogoutUserTask || task.getUserId() == null || (session.isValid() && task.getUserId().equals(session.getUserId()))) {
                if (task instanceof CreateStageTask) {
                    handleCreateStageTask((CreateStageTask) task);
                } else if (task instanceof SyncNotificationsTask) {
                    handleSyncNotificationsTask((SyncNotificationsTask) task);
                } else if (task instanceof LogoutUserTask) {
                    handleLogoutUserTask((LogoutUserTask) task);
                } else if (task instanceof LeaveStageTask) {
                    handleLeaveStageTask((LeaveStageTask) task);
                } else if (task instanceof UpdatePositionTask) {
                    handleUpdatePositionTask((UpdatePositionTask) task);
                } else if (task instanceof RegisterPushTokenTask) {
                    handleRegisterPushTokenTask((RegisterPushTokenTask) task);
                } else {
                    Log.e(TAG, "Received intent with unknown task-type: " + task.getTaskType());
                }
            } else {
                Log.e(TAG, "Task " + task + " has been created for another user. User has probably logged out. Task will be cancelled.");
            }
        }
    }

    /**
     * Two steps. Step 0 fetches the notifications and keeps them on the task. Step 1 merges them
     * into the stored feed, updates activity stages, builds system notifications and posts the
     * unread counters. The task is recorded at step 1 before step 1 runs, so a failure there
     * re-runs only the merge, with the fetched result it has kept.
     */
    private void handleSyncNotificationsTask(SyncNotificationsTask task) {
        if (task.isSet()) {
            int currentStep = task.dropStep();
            // A copy of the session is taken once, so the user id used for every database call in
            // this run stays fixed even if the live session changes meanwhile.
            Session sessionCopy = this.session.getSessionCopyIfIsValid();

            try {
                if (currentStep == 0) {
                    SyncNotifications syncNotifications = syncNotificationsService.getSyncNotifications(task, sessionCopy);
                    task.setResultSyncNotifications(syncNotifications);
                    // Storing the result and step 1 on the task before calling step 1 means a
                    // retry after a failure in the merge does not fetch from the server again.
                    task.continueWithStep(1, true);
                    // fallthrough for the internal retrying logic;
                    // since we are inside an intent service, we can guarantee linear
                    // execution and may just proceed with the next step.
                    handleSyncNotificationsTask(task);
                } else {

                    SyncNotifications syncNotifications = task.getResultSyncNotifications();
                    String userId = sessionCopy.getUserId();

                    // All nine notification kinds are collected only so they can be flagged as new
                    // below. The lists used for storing are read from syncNotifications again, so
                    // the flag is set on those same objects.
                    List<INotification> allNotifications = new ArrayList<>();
                    allNotifications.addAll(syncNotifications.getStageInvitationNotifications());
                    allNotifications.addAll(syncNotifications.getPersonalInvitationNotifications());
                    allNotifications.addAll(syncNotifications.getStageMessageNotifications());
                    allNotifications.addAll(syncNotifications.getStageUpdatedNotifications());
                    allNotifications.addAll(syncNotifications.getStageReactionNotifications());
                    allNotifications.addAll(syncNotifications.getStageItemReactionNotifications());
                    allNotifications.addAll(syncNotifications.getTagNotifications());
                    allNotifications.addAll(syncNotifications.getFollowRoleNotifications());
                    allNotifications.addAll(syncNotifications.getFollowStageNotifications());

                    for (INotification baseNotification : allNotifications) {
                        // Every notification from the sync must be a FeedItem. Any other type
                        // throws ClassCastException, which the catch below hands to
                        // handleThrowable.
                        FeedItem feedItem = (FeedItem) baseNotification;
                        feedItem.setIsNew(true);
                    }

                    // The stored feed is read before any new items are added, so the counters
                    // below first reflect only what the database already held.
                    List<StageNotification> dbStageNotifications = database.getFeedItems(userId, StageNotification.class);
                    List<FollowNotification> dbFollowNotifications = database.getFeedItems(userId, FollowNotification.class);

                    Set<String> dbStageNotificationContentIds = new HashSet<>();
                    Set<String> dbFollowNotificationContentIds = new HashSet<>();

                    int newStageInvitations = 0;
                    int newStageReactions = 0;

                    // The event gets its counters from several places: stored unread items first,
                    // then the items added in each section below, and finally unread activity
                    // chats.
                    NotificationReceivedEvent event = new NotificationReceivedEvent(syncNotifications);

                    // Every stored stage notification adds its content id to the duplicate set,
                    // whatever its age. Only unread ones are counted. Invitations with reason
                    // matchingTags and personal invitations count toward the new feed; other
                    // invitations, and stage or item reactions, count toward the you feed.
                    for (StageNotification notification : dbStageNotifications) {
                        dbStageNotificationContentIds.add(notification.contentId());
                        if (notification.isNew()) {
                            if (notification.getNotificationType().equals(NotificationType.PERSONAL_INVITATION.getNotificationType()) || notification.getNotificationType().equals(NotificationType.STAGE_INVITATION.getNotificationType())) {
                                newStageInvitations++;
                                if ((notification.getReason() != null && notification.getReason().equals("matchingTags")) || notification.getNotificationType().equals(NotificationType.PERSONAL_INVITATION.getNotificationType())) {
                                    event.numUnreadNewFeedItems++;
                                } else {
                                    event.numUnreadYouFeedItems++;
                                }
                            } else if (notification.getNotificationType().equals(NotificationType.STAGE_REACTION.getNotificationType()) || notification.getNotificationType().equals(NotificationType.STAGE_ITEM_REACTION.getNotificationType())) {
                                newStageReactions++;
                                event.numUnreadYouFeedItems++;
                            }
                        }
                    }

                    long now = new Date().getTime();
                    for (FollowNotification notification : dbFollowNotifications) {
                        // Example: a follow notification stored 40 minutes ago is 2,400,000 ms
                        // old, below the limit, so a new one with the same content id is skipped.
                        // One stored two hours ago is not in the set, so a repeat of it is stored
                        // again.
                        if (now - notification.getDatetime().getTime() < DUPLICATE_NOTIFICATION_HIDE_DURATION) {
                            dbFollowNotificationContentIds.add(notification.contentId());
                        }

                        // Unread follow notifications are counted whatever their age; the one-hour
                        // window only affects duplicate suppression.
                        if (notification.isNew()) {
                            event.numUnreadYouFeedItems++;
                        }
                    }

                    // Every section below needs task.isNotification(). Without it, step 1 only
                    // flags the fetched items as new and counts what is stored, and posts no
                    // event.
                    if (task.isNotification() && syncNotifications.hasStageMessageNotifications()) {
                        handleStageMessageNotifications(userId, syncNotifications.getStageMessageNotifications(), event);
                    }

                    if (task.isNotification() && (syncNotifications.hasStageReactionNotifications() || syncNotifications.hasStageItemReactionNotifications())) {
                        // newStageReactions already holds the unread reactions found in the
                        // database (and counted above). The count passed to the notification text
                        // therefore covers both stored and just-added reactions; the counters get
                        // only the just-added ones.
                        int addedStageReactions = addStageReactionNotificationsToFeed(userId, syncNotifications.getStageReactionNotifications());
                        // Stage and item reactions are filtered and stored in two separate calls,
                        // and their stored counts are added together, so reactions to messages
                        // from other roles never reach the counters.
                        addedStageReactions += addStageReactionNotificationsToFeed(userId, syncNotifications.getStageItemReactionNotifications());
                        newStageReactions += addedStageReactions;
                        event.numUnreadYouFeedItems += addedStageReactions;
                        event.numNewUnreadYouFeedItems += addedStageReactions;

                        Notification notification = syncNotificationsService.buildNotification(this,
                                syncNotificationsService.buildStageReactionNotificationMessages(getResources(), newStageReactions)
                        );
                        // Each notification category passes its own constant id to sendBroadcast,
                        // as the other sections do with theirs.
                        syncNotificationsService.sendBroadcast(this, 242, syncNotifications, notification);
                    }

                    if (task.isNotification() && syncNotifications.hasStageUpdatedNotifications()) {
                        // Evicts and reloads the changed stages and refreshes the activity-stage
                        // previews. It changes no counter.
                        handleStageUpdatedNotifications(userId, syncNotifications.getStageUpdatedNotifications());
                    }

                    if (task.isNotification() && (syncNotifications.hasPersonalInvitationNotifications() || syncNotifications.hasStageInvitationNotification())) {
                        List<StageInvitationNotification> stageInvitationNotifications = syncNotifications.getStageInvitationNotifications();
                        List<StageInvitationNotification> nonChildStageInvs = new ArrayList<>();
                        List<StageInvitationNotification> newChildStageInvs = new ArrayList<>();

                        for (StageInvitationNotification notification : stageInvitationNotifications) {
                            // Invitations to child stages of a followed parent are kept apart.
                            // They are counted in bulk below, while the other invitations are
                            // counted one by one, by reason, before they are stored.
                            if (notification.getReason().equals("followParent")) {
                                newChildStageInvs.add(notification);
                            } else {
                                nonChildStageInvs.add(notification);

                                if (notification.getReason().equals("matchingTags")) {
                                    event.numUnreadNewFeedItems++;
                                    event.numNewUnreadNewFeedItems++;
                                } else {
                                    event.numUnreadYouFeedItems++;
                                    event.numNewUnreadYouFeedItems++;
                                }
                            }
                        }


                        // Child invitations are stored first and add their ids to the shared set,
                        // so a non-child or personal invitation with the same content id in this
                        // batch is not stored a second time. newStageInvitations adds the counts
                        // actually stored, while the event counters add the full list sizes.
                        newStageInvitations += addFeedItems(userId, newChildStageInvs, dbStageNotificationContentIds);
                        event.numUnreadYouFeedItems += newChildStageInvs.size();
                        event.numNewUnreadYouFeedItems += newChildStageInvs.size();

                        newStageInvitations += addFeedItems(userId, nonChildStageInvs, dbStageNotificationContentIds);

                        newStageInvitations += addFeedItems(userId, syncNotifications.getPersonalInvitationNotifications(), dbStageNotificationContentIds);
                        event.numUnreadNewFeedItems += syncNotifications.getPersonalInvitationNotifications().size();
                        event.numNewUnreadNewFeedItems += syncNotifications.getPersonalInvitationNotifications().size();

                        // newStageInvitations also includes stored unread invitations counted
                        // earlier, so a system notification is shown as long as any invitation is
                        // still unread, even if this batch stored nothing new.
                        if (newStageInvitations > 0) {
                            Notification stageInvitationNotification = syncNotificationsService.buildNotification(this,
                                    syncNotificationsService.buildInvitationNotificationMessages(getResources(), newStageInvitations)
                            );
                            syncNotificationsService.sendBroadcast(this, 236, syncNotifications, stageInvitationNotification);
                        }
                    }

                    if (task.isNotification() && syncNotifications.hasFollowNotifications()) {
                        int newFollowers = 0;

                        List<FollowStageNotification> followParentStageNotifications = new ArrayList<>(syncNotifications.getFollowStageNotifications().size());

                        // Blocks until the stage details are fetched, because the filters below
                        // read getStage(). A notification whose stage could not be resolved keeps
                        // a null stage and is left out of both lists.
                        List<FollowStageNotification> followStageNotifications = stageService.extendWithStageDetails(syncNotifications.getFollowStageNotifications())
                                .toBlocking()
                                .first();

                        // First pass: follows of top-level stages (no parent) that are not
                        // one-on-one are stored first, which puts their content ids into the
                        // duplicate set.
                        for (FollowStageNotification notification : followStageNotifications) {
                            FollowNotification followNotific = ((FollowNotification) notification);
                            if (followNotific.getStage() != null && notification.getParentStageId() == null &&  (!followNotific.getStage().getStageType().equals(StageType.ONE_ON_ONE.getStageType()))) {
                                followParentStageNotifications.add(notification);
                            }
                        }

                        newFollowers += addFeedItems(userId, followParentStageNotifications, dbFollowNotificationContentIds);

                        List<FollowStageNotification> filteredNotifications = new ArrayList<>(followStageNotifications.size() - followParentStageNotifications.size());

                        // Second pass: keeps follows of non-one-on-one stages whose content id,
                        // built from follower role and parent stage, is not yet in the set. A
                        // child-stage follow is skipped when a follow of its parent by the same
                        // role is already known. Top-level follows from the first pass may qualify
                        // again, but addFeedItems skips them because their ids are already in the
                        // set.
                        for (FollowStageNotification notification : followStageNotifications) {
                            FollowNotification followNotific = ((FollowNotification) notification);
                            if (followNotific.getStage() != null &&
                                    !followNotific.getStage().getStageType().equals(StageType.ONE_ON_ONE.getStageType())
                                    && !dbFollowNotificationContentIds.contains(FollowNotification.contentId(notification.getFollowerRoleId(), notification.getParentStageId()))) {
                                filteredNotifications.add(notification);
                            }
                        }

                        // Role follows go in before the filtered stage follows, so they claim
                        // their content ids first in the shared set.
                        newFollowers += addFeedItems(userId, syncNotifications.getFollowRoleNotifications(), dbFollowNotificationContentIds);
                        newFollowers += addFeedItems(userId, filteredNotifications, dbFollowNotificationContentIds);

                        event.numUnreadYouFeedItems += newFollowers;
                        event.numNewUnreadYouFeedItems += newFollowers;

                        if (newFollowers > 0) {
                            Notification stageFollowRoleNotification = syncNotificationsService.buildNotification(this,
                                    syncNotificationsService.buildFollowRoleNotificationMessages(getResources(), newFollowers)
                            );
                            syncNotificationsService.sendBroadcast(this, 240, syncNotifications, stageFollowRoleNotification);
                        }
                    }

                    if (task.isNotification()) {
                        // Counts every stored activity stage with at least one unread message,
                        // whether or not this sync changed it.
                        List<ActivityStage> activityStages = database.getActivityStages(userId);
                        for (ActivityStage activStage : activityStages) {
                            if (activStage.getNumUnreadMessages() > 0) {
                                event.numUnreadActivityChats++;
                            }
                        }

                        // The chat summary notification is built only when this sync brought
                        // something new or a message for an unknown stage. Whether it is sent
                        // still depends on the message list not being empty.
                        if (event.getNumNewUnreadActivityChats() > 0 || event.getNumNewUnreadYouFeedItems() > 0 || event.getNumNewUnreadNewFeedItems() > 0 || event.getNumUnknownStageNotifications() > 0) {
                            List<String> messages = syncNotificationsService.buildStageMsgNotificationMessages(getResources(), activityStages);
                            if (!messages.isEmpty()) {
                                Notification stageMsgNotification = syncNotificationsService.buildNotification(this, messages);
                                syncNotificationsService.sendBroadcast(this, 234, syncNotifications, stageMsgNotification);
                                busProvider.postOnMain(new NotificationReceivedEvent(syncNotifications));
                            }
                        }

                        // The counter event is posted whenever notifications are enabled for the
                        // task, even when no system notification was shown.
                        busProvider.postOnMain(event);
                    }
                }
            } catch (Exception e) {
                handleThrowable(e, task, currentStep);
            }
        }
    }

    /**
     * Enriches the messages with profile details (blocking), then updates the matching activity
     * stage only when the message is newer than the stage's last activity. Messages for stages
     * missing from the database, and messages that are not newer, count as unknown stage
     * notifications. These count alone is enough to trigger the chat summary notification.
     */
    private void handleStageMessageNotifications(String userId, List<StageMessageNotification> newNotifications, NotificationReceivedEvent event) {
        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();

        for (StageMessageNotification msg : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, msg.getStageId());
            if (activityStage != null && msg.getDatetime().after(activityStage.getLastActivity())) {
                activityStage.updateLastMessageFromNotification(getResources(), (StageNotification) msg);
                event.numNewUnreadActivityChats++;
                database.addActivityStages(userId, Collections.singletonList(activityStage));
            } else {
                event.numUnknownStageNotifications++;
            }
        }
    }

    /**
     * Evicting every changed stage from the cache before the batch fetch makes the fetch load
     * fresh data instead of the cached copies. The previews are updated afterwards, so they use
     * the enriched notifications.
     */
    private void handleStageUpdatedNotifications(String userId, List<StageUpdatedNotification> newNotifications) {
        for (StageUpdatedNotification notification : newNotifications) {
            database.deleteFromCache(Stage.class, notification.getStageId());
        }

        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();
        stageService.getStageDetailsBatch(newNotifications).toBlocking().first();

        for (StageUpdatedNotification notification : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, notification.getStageId());
            if (activityStage != null && notification.getDatetime().after(activityStage.getLastActivity())) {
                activityStage.updateLastMessageFromNotification(getResources(), (StageNotification) notification);
                database.addActivityStages(userId, Collections.singletonList(activityStage));
            }
        }
    }

    private void handleNewChildStageInvitations(String userId, List<StageInvitationNotification> newNotifications) {
        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();
        stageService.getStageDetailsBatch(newNotifications).toBlocking().first();

        for (StageInvitationNotification notification : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, notification.getStage().getParentStageId());
            if (activityStage != null && notification.getDatetime().after(activityStage.getLastActivity())) {
                activityStage.updateLastMessageFromNotification(getResources(), (StageNotification) notification);
                database.addActivityStages(userId, Collections.singletonList(activityStage));
            }
        }
    }

    private int handleStageReactionNotification(String userId, List<StageReactionNotification> newNotifications) {
        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();
        int numLikes = 0;
        for (StageReactionNotification notification : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, notification.getStageId());
            if (activityStage != null && notification.getDatetime().after(activityStage.getLastActivity()) && activityStage.getNumUnreadMessages() == 0) {
                activityStage.updateLastMessageFromNotification(getResources(), (StageNotification) notification);
                database.addActivityStages(userId, Collections.singletonList(activityStage));
                numLikes++;
            }
        }

        return numLikes;
    }

    private int handleStageItemReactionNotification(String userId, List<StageItemReactionNotification> newNotifications) {
        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();
        int numLikes = 0;
        for (StageItemReactionNotification notification : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, notification.getStageId());
            if (activityStage != null && notification.getDatetime().after(activityStage.getLastActivity()) && activityStage.getNumUnreadMessages() == 0) {
                activityStage.updateLastMessageFromNotification(getResources(), (StageNotification) notification);
                database.addActivityStages(userId, Collections.singletonList(activityStage));
                numLikes++;
            }
        }

        return numLikes;
    }

    private int handleFollowStageNotifications(String userId, List<FollowStageNotification> newNotifications) {
        profileService.extendWithProfileDetails(newNotifications).toBlocking().first();
        int numFollowNotifications = 0;
        for (FollowStageNotification notification : newNotifications) {
            ActivityStage activityStage = database.getActivityStage(userId, notification.getFollowedStageId());
            if (activityStage != null && notification.getDatetime().after(activityStage.getLastActivity()) && activityStage.getNumUnreadMessages() == 0) {
                activityStage.updateLastMessageFromNotification(getResources(), (FollowNotification) notification);
                database.addActivityStages(userId, Collections.singletonList(activityStage));
                numFollowNotifications++;
            }
        }

        return numFollowNotifications;
    }

    /**
     * Stores reactions in the feed and returns how many were stored. Plain stage reactions are
     * always kept. An item reaction is kept only if the liked message exists locally and was sent
     * by the current role.
     */
    private <T extends INotification> int addStageReactionNotificationsToFeed(String userId, List<T> newNotifications) {
        List<StageNotification> newFilteredNotifications = new ArrayList<>(newNotifications.size());
        for (T baseNotification : newNotifications) {
            StageNotification notification = (StageNotification) baseNotification;
            if (notification.getNotificationType().equals(NotificationType.STAGE_ITEM_REACTION.getNotificationType())) {
                // The item id must have the form "<int>;<byte>". For example, "17;3" looks up
                // message 17 with the second part 3 in the reaction's stage. A missing ';' or a
                // non-numeric part throws, and the caller's catch hands that to handleThrowable.
                String[] splittedItemId = notification.getItemId().split(";");

                TalkMessage likedMessage = database.getMessage(notification.getStageId(), Integer.parseInt(splittedItemId[0]), Byte.parseByte(splittedItemId[1]));
                if (likedMessage != null && likedMessage.getSenderId() != null && this.session != null &&
                        likedMessage.getSenderId().equals(this.session.getRoleId())) {
                    newFilteredNotifications.add(notification);
                }
            } else {
                newFilteredNotifications.add(notification);
            }
        }

        // putFeedItems is called even when the filtered list is empty.
        database.putFeedItems(userId, newFilteredNotifications);
        return newFilteredNotifications.size();
    }

    /**
     * Stores only items whose content id is not in feedItemsAddedIds and adds each stored id to
     * that set. The set is shared across calls, so items within one batch are deduplicated too.
     * Example: set {A}, input [A, B, B] stores [B], returns 1 and leaves the set as {A, B}. A null
     * collection stores an empty list and returns 0.
     */
    private <N extends INotification> int addFeedItems(String userId, Collection<N> feedItems, Set<String> feedItemsAddedIds) {
        List<FeedItem> newFeedItems = new ArrayList<>(feedItems == null ? 0 : feedItems.size());

        if (feedItems != null) {
            for (INotification baseItem : feedItems) {
                FeedItem feedItem = (FeedItem) baseItem;
                if (!feedItemsAddedIds.contains(feedItem.contentId())) {
                    feedItemsAddedIds.add(feedItem.contentId());
                    newFeedItems.add(feedItem);
                }
            }
        }

        database.putFeedItems(userId, newFeedItems);

        return newFeedItems.size();
    }

    /**
     * A step machine that runs one network step per call. Each step's success callback records the
     * next step, and the subscriber calls this method again. Paths by step: 0 creates the stage; 1
     * creates the child chat stage; 2 creates the gallery stage (content event or content group
     * only); 3 uploads the image; 4 updates the stage; 5 subscribes the user; 6 sets child
     * read-only flags (only for read-only stages); 7 registers tags; 8 creates the invitation; 9
     * finishes. For example, a talk stage without an image runs 0, 1, 5, 7, 8, 9.
     */
    private void handleCreateStageTask(CreateStageTask task) {
        int currentStep = task.dropStep();
        Log.i(TAG, "Handling task " + task.getTaskType() + " step " + currentStep + "...");

        final StagePrivacySettings stagePrivacySettings = task.getStagePrivacySettings();
        final StagePrivacySettings oldStagePrivacySettings = task.getOldStagePrivacySettings();
        final TalkPermissionType permissionType = task.getPermissionType();
        final Position currentPosition = task.getCurrentPosition();
        // The image URI is stored on the task as a string and parsed once per call. A null URI
        // makes steps 1 and 2 skip the upload and update steps.
        final Uri imageUri = task.getImageUri() == null ? null : Uri.parse(task.getImageUri());
        final String stageType = task.getStageType();
        final List<String> tags = task.getTags();
        final Session sessionCopy = this.session.getSessionCopyIfIsValid();
        final String parentStageId = task.getParentStageId();

        // Without a valid session the task is only logged. It is neither continued nor
        // rescheduled, so creation stops at this step.
        if (sessionCopy == null) {
            Log.e(TAG, "No valid session for current task " + task.toString() + ". Task will be cancelled.");
        } else {
            Observable<?> observable;

            if (currentStep == 0) {
                // create stage
                final String title = task.getTitle();
                final String message = task.getMessage();

                // repeatOnSessionError takes a factory rather than a built request, so a repeated
                // attempt builds the request again from sessionCopy.
                observable = this.loginService.repeatOnSessionError(() -> {
                    CreateStageRequest request = new CreateStageRequest(sessionCopy.getSessionKey(),
                            sessionCopy.getDeviceId(), title, message, stageType,
                            permissionType.getPermissionType(), currentPosition, stagePrivacySettings);
                    if (task.getEventDate() != null) {
                        request.setEventDateStart(new Date(task.getEventDate()));
                    }
                    if (task.getEventPosition() != null) {
                        request.setPosition(task.getEventPosition());
                    }
                    request.setRoleId(sessionCopy.getRoleId());
                    request.setPositionName(task.getPositionName());
                    request.setTags(task.getTags());
                    if (parentStageId != null) {
                        request.setParentStageId(parentStageId);
                    }

                    return this.client.getApi().createStage(request);
                })
                        .doOnNext(createStageResponse -> {
                            // The new stage id has to be on the task before the step advances,
                            // because every later step reads it through getResultStageId.
                            task.setResultStageId(createStageResponse.getId());
                            task.continueWithStep(currentStep + 1, true);
                        });
            } else if (currentStep == 1) {
                // create child chat-stage
                observable = this.loginService.repeatOnSessionError(() -> {
                    CreateStageRequest request = new CreateStageRequest(sessionCopy.getSessionKey(),
                            sessionCopy.getDeviceId(), getString(R.string.chat), null,
                            StageType.TALK.getStageType(), permissionType.getPermissionType(), currentPosition, stagePrivacySettings);
                    request.setParentStageId(task.getResultStageId());
                    request.setRoleId(sessionCopy.getRoleId());
                    request.setPositionName(task.getPositionName());
                    request.setTags(task.getTags());
                    // The sort order puts the chat child first (1) and the gallery child second
                    // (2) under the parent stage.
                    request.setSortOrder((byte) 1);

                    return this.client.getApi().createStage(request);
                })
                        .doOnNext(createStageResponse -> {
                            task.setResultChildTalkStageId(createStageResponse.getId());
                            // Only content events and content groups get a gallery child. For
                            // other types, without an image, step 1 + 4 jumps to step 5
                            // (subscribe); with an image, step 1 + 2 jumps to step 3 (upload). The
                            // gallery stage id then stays null, and steps 5 and 6 check for that.
                            if (stageType.equals(StageType.CONTENT_EVENT.getStageType()) || stageType.equals(StageType.CONTENT_GROUP.getStageType())) {
                                // create a gallery stage only when stagetype is content_group or content_event
                                task.continueWithStep(currentStep + 1, true);
                            } else {
                                if (imageUri == null) {
                                    task.continueWithStep(currentStep + 4, true);
                                } else {
                                    task.continueWithStep(currentStep + 2, true);
                                }
                            }
                        });
            } else if (currentStep == 2) {
                // create child gallery-stage
                final String galleryTitle = getString(R.string.gallery);
                observable = this.loginService.repeatOnSessionError(() -> {
                    CreateStageRequest request = new CreateStageRequest(sessionCopy.getSessionKey(),
                            sessionCopy.getDeviceId(), galleryTitle, null,
                            StageType.GALLERY.getStageType(), permissionType.getPermissionType(), currentPosition, stagePrivacySettings);
                    request.setParentStageId(task.getResultStageId());
                    request.setRoleId(sessionCopy.getRoleId());
                    request.setPositionName(task.getPositionName());
                    request.setTags(task.getTags());
                    request.setSortOrder((byte) 2);

                    return this.client.getApi().createStage(request);
                })
                        .doOnNext(createStageResponse -> {
                            task.setResultChildGalleryStageId(createStageResponse.getId());

                            // Without an image, step 2 + 3 = 5 skips both the upload and the stage
                            // update.
                            if (imageUri == null) {
                                // skip image upload and stage update if no image set
                                task.continueWithStep(currentStep + 3, true);
                            } else {
                                task.continueWithStep(currentStep + 1, true);
                            }
                        });
            } else if (currentStep == 3) {
                // download and upload new stage image
                observable = this.imageService.downloadImage(imageUri, TALK_STAGE_IMAGE_NAME)
                        .flatMap(file -> this.stageService.uploadImage(file, "image/jpeg", task.getResultStageId()))
                        .doOnNext(uploadFileResponse -> {
                            task.setResultImageUrl(uploadFileResponse.getFileUrl());
                            task.continueWithStep(currentStep + 1, true);
                        });
            } else if (currentStep == 4) {
                // The permission type is sent only when it differs from the one the old settings
                // give. Example: no old settings and new settings that give OPEN sends OPEN; old
                // and new both giving OPEN sends null. Without new settings, null is sent.
                final TalkPermissionType settingsPermissionType = stagePrivacySettings == null ? null : stagePrivacySettings.determinePermissionType();
                final String newPermissionType = settingsPermissionType != null && (oldStagePrivacySettings == null || oldStagePrivacySettings.determinePermissionType() != settingsPermissionType) ? settingsPermissionType.getPermissionType() : null;

                observable = this.loginService.repeatOnSessionError(() -> {
                    UpdateStageRequest updateStageRequest = new UpdateStageRequest(sessionCopy.getSessionKey(), sessionCopy.getDeviceId(),
                            task.getResultStageId(), null, null, task.getResultImageUrl(), newPermissionType, stagePrivacySettings);
                    return this.client.getApi().updateStage(updateStageRequest);
                })
                        .doOnNext(response -> task.continueWithStep(currentStep + 1, true));
            } else if (currentStep == 5) {
                // subscribe newly created stage
                observable = this.loginService.repeatOnSessionError(() -> stageService.subscribeUserToStage(task.getResultStageId()))
                        .flatMap(response -> task.getResultChildTalkStageId() == null ? Observable.just(null)
                                : stageService.subscribeUserToStage(task.getResultChildTalkStageId()))
                        .flatMap(response -> task.getResultChildGalleryStageId() == null ? Observable.just(null)
                                : stageService.subscribeUserToStage(task.getResultChildGalleryStageId()))
                        .doOnNext(response -> {
                            final boolean readOnly = task.getStagePrivacySettings() != null && task.getStagePrivacySettings().isReadOnly();
                            task.continueWithStep(currentStep + (readOnly ? 1 : 2), true);
                        });
            } else if (currentStep == 6) {
                // readOnly is read here because step 6 also runs when a stored task resumes at
                // this step after a retry.
                final boolean readOnly = task.getStagePrivacySettings() != null && task.getStagePrivacySettings().isReadOnly();
                // Seeded with just(null) so the gallery update can be chained after the talk
                // update, or run alone when there is no talk child. Each child first authenticates
                // for its own stage type, so the request uses that type's stage session key.
                Observable<Object> theObservable = Observable.just(null);
                if (task.getResultChildTalkStageId() != null) {
                    theObservable = stageService.authenticateUserWithStageType(StageType.TALK)
                            .flatMap(authenticatedSession ->
                                    this.stageService.repeatOnStageSessionError(() -> {
                                        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
                                        UpdateTalkStageRequest updateStageRequest = new UpdateTalkStageRequest(stageSession.getSessionKey(), sessionCopy.getDeviceId(),
                                                task.getResultChildTalkStageId(), readOnly);
                                        return this.talkStageClient.getApi().updateTalkStage(updateStageRequest);
                                    }, StageType.TALK));
                }
                if (task.getResultChildGalleryStageId() != null) {
                    theObservable = theObservable.flatMap(authResult -> stageService.authenticateUserWithStageType(StageType.GALLERY)
                            .flatMap(authenticatedSession ->
                                    this.stageService.repeatOnStageSessionError(() -> {
                                        StageSession stageSession = stageSessions.getSession(StageType.GALLERY.getStageType());
                                        UpdateGalleryStageRequest updateStageRequest = new UpdateGalleryStageRequest(stageSession.getSessionKey(), sessionCopy.getDeviceId(),
                                                task.getResultChildGalleryStageId(), readOnly);
                                        return this.galleryStageClient.getApi().updateGalleryStage(updateStageRequest);
                                    }, StageType.GALLERY)));
                }
                observable = theObservable.doOnNext(response -> task.continueWithStep(currentStep + 1, true));
            } else if (currentStep == 7) {
                // register location-based stage tags
                TagListener tagListener = new TagListener(task.getRadius(), tags);
                // The listener uses the task's radius and tags. It is built once outside the
                // factory, so every repeated attempt sends the same request object.
                AddTagListenerRequest request = new AddTagListenerRequest(sessionCopy, null, tagListener);
                observable = this.loginService.repeatOnSessionError(() ->
                        client.getApi().addTagListener(request).onErrorResumeNext(throwable -> {
                                    // A listener that already exists is treated as success, so a
                                    // retry of this step after a partial success still moves on to
                                    // step 8.
                                    if (errorHandler.isTagListenerAlreadyExistsError(throwable)) {
                                        return Observable.just(null);
                                    } else {
                                        return Observable.error(throwable);
                                    }
                                }
                        )
                ).doOnNext((AddTagListenerResponse response) -> task.continueWithStep(currentStep + 1, true));
            } else if (currentStep == 8) {
                final Observable<?> theObservable;

                // An invitation is created only for open, limited and password stages. Other
                // permission types pass a null item so the task still moves on to step 9.
                if (permissionType == TalkPermissionType.OPEN || permissionType == TalkPermissionType.LIMITED || permissionType == TalkPermissionType.PASSWORD) {
                    CreateInvitationRequest request = new CreateInvitationRequest();

                    request.setSessionKey(sessionCopy.getSessionKey());
                    request.setDeviceId(sessionCopy.getDeviceId());
                    request.setRoleId(sessionCopy.getRoleId());
                    request.setLocationId(sessionCopy.getCurrentPlaceId());
                    request.setRadius(task.getRadius());
                    // An event position, when set, replaces the device's current position as the
                    // place of the invitation.
                    Position invitationPosition = currentPosition;
                    if (task.getEventPosition() != null) {
                        invitationPosition = task.getEventPosition();
                    }
                    request.setPosition(invitationPosition);
                    request.setStageId(task.getResultStageId());
                    request.setStageType(task.getStageType());

                    if (task.getEventDate() != null) {
                        request.setValidUntil(DateUtils.addHours(new Date(task.getEventDate()), EVENT_VALID_UNTIL_EXTRA_HOURS));
                    } else {
                        request.setValidUntil(task.getValidUntilDate());
                    }

                    theObservable = this.loginService.repeatOnSessionError(() -> this.client.getApi().createInvitation(request));
                } else {
                    theObservable = Observable.just(null);
                }

                observable = theObservable.doOnNext(response -> task.continueWithStep(currentStep + 1, true));
            } else if (currentStep == 9) {
                // add new feed item
                this.stageService.createFeedItemForStage(task.getResultStageId(), session.getRoleId(), new Date(), true);

                // everything is successfully done
                busProvider.postOnMain(new TaskCompletedEvent(task.getTaskType(), task.getTaskId()));

                Log.i(TAG, "Finished task " + task.getTaskType() + " successfully.");
                return;
            } else {
                // An unknown step returns without handleThrowable, so the task is not recorded
                // again and is lost.
                Log.e(TAG, "Unknown step " + currentStep + " for task " + task.getTaskType() + ". Dropping task.");
                return;
            }

            // Results are delivered on the main thread. Success re-enters this method, which reads
            // the step the callback just recorded. An error re-records the step that failed, so a
            // retry runs it again.
            observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> handleCreateStageTask(task),
                            throwable -> handleThrowable(throwable, task, currentStep)
                    );
        }
    }

    /**
     * Two steps. Step 0 clears the cached stages and roles. Step 1 signs out on the server using
     * the session key and device id kept on the task, since the live session may already be gone.
     * Step 1 is recorded before it runs, so a retry after a failed sign-out does not clear the
     * cache again.
     */
    private void handleLogoutUserTask(LogoutUserTask task) {
        // Skip the logout if the same user has logged in again in the meantime.
        if (session.isValid() && session.getUserId().equals(task.getUserId())) {
            Log.w(TAG, "Logout task will be skipped. User has already logged in again.");
        } else {
            int currentStep = task.dropStep();
            try {
                if (currentStep == 0) {
                    this.database.deleteAllFromCache(Stage.class);
                    this.database.deleteAllFromCache(Role.class);

                    task.continueWithStep(currentStep + 1, true);

                    // fallthrough for the internal retrying logic;
                    // since we are inside an intent service, we can guarantee linear
                    // execution and may just proceed with the next step.
                    handleLogoutUserTask(task);
                } else {
                    YouosApi api = this.client.getApi();
                    api.signOutSync(task.getSessionKey(), task.getDeviceId());
                }
            } catch (Exception e) {
                handleThrowable(e, task, currentStep);
            }
        }
    }

    private void handleLeaveStageTask(LeaveStageTask task) {
        try {
            // Only gallery stages use the gallery API; every other stage type leaves through the
            // talk stage API. The stage session key comes from the task, not the live session.
            if (task.getStageType().equals(StageType.GALLERY.getStageType())) {
                GalleryStageApi api = this.galleryStageClient.getApi();
                api.leaveStageSync(task.getStageSessionKey(), task.getDeviceId(), task.getStageId(), task.getTimestamp());
            } else {
                TalkStageApi api = this.talkStageClient.getApi();
                api.leaveStageSync(task.getStageSessionKey(), task.getDeviceId(), task.getStageId(), task.getTimestamp());
            }
        } catch (Exception e) {
            // The step passed to handleThrowable comes from dropStep, so a retry resumes from the
            // task's own recorded step.
            handleThrowable(e, task, task.dropStep());
        }
    }

    private void handleUpdatePositionTask(UpdatePositionTask task) {
        try {
            YouosApi api = this.client.getApi();
            UpdatePositionRequest request = new UpdatePositionRequest();
            // Unlike the other one-shot tasks, this uses the live session's key and device id, not
            // values kept on the task.
            request.setSessionKey(session.getSessionKey());
            request.setDeviceId(session.getDeviceId());
            request.setLocationId(task.getLocationId());
            request.setPosition(task.getPosition());
            api.updatePositionSync(request);
            // The position event is posted only after the synchronous call returns without
            // throwing. On failure, handleThrowable takes over.
            busProvider.postOnMain(new DevicePositionChangedEvent(task.getPosition()));
        } catch (Exception e) {
            handleThrowable(e, task, task.dropStep());
        }
    }

    private void handleRegisterPushTokenTask(RegisterPushTokenTask task) {
        try {
            RegisterPushServiceTokenRequest request = new RegisterPushServiceTokenRequest();
            // Device id, session key and token all come from the task, so registration does not
            // depend on the live session.
            request.setDeviceId(task.getDeviceId());
            request.setSessionKey(task.getSessionKey());
            request.setToken(task.getToken());

            YouosApi api = this.client.getApi();
            api.registerPushServiceTokenSync(request);
        } catch (Exception e) {
            handleThrowable(e, task, task.dropStep());
        }
    }

    /**
     * Schedules a retry with exponential backoff for technical errors, otherwise drops the task
     * and shows an error notification.
     */
    private void handleThrowable(Throwable throwable, AbstractYouosTask task, int currentStep) {
        // The failed step is re-recorded before anything else, so both a scheduled retry and the
        // retry action of the error notification resume exactly at this step.
        task.continueWithStep(currentStep, false);
        ApplicationError error = errorHandler.handleError(throwable);
        // Only internal and network errors are retried automatically. Any other error code drops
        // the task at once and leads to the error notification.
        boolean backoffMakesSense = error.getCode().equals("error.internal")
                || error.getCode().equals("error.network");

        int backoffTimeMs = task.getBackoffTime();

        // Example starting at 300,000 ms: retry in 300 s and store 600,000; retry in 600 s and
        // store 1,200,000; the next failure is not below the limit, so the task is dropped and
        // reported.
        if (backoffTimeMs < MAX_BACKOFF_TIME && backoffMakesSense) {
            Log.w(TAG, "Error occurred on task " + task.toString() + ". Next attempt in " + backoffTimeMs / 1000.0F + " seconds.", throwable);

            // elapsedRealtime and the ELAPSED_REALTIME alarm type share one clock, so the delay is
            // not affected by changes to the wall clock. This alarm type does not wake a sleeping
            // device.
            long nextAttempt = SystemClock.elapsedRealtime() + backoffTimeMs;
            backoffTimeMs *= 2;
            task.setBackoffTime(backoffTimeMs);

            PendingIntent retryPendingIntent = task.pendingIntent(this, database);
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, nextAttempt, retryPendingIntent);
        } else {
            // The completion event carries the throwable, so listeners on the main thread can tell
            // a failed task from a finished one.
            busProvider.postOnMain(new TaskCompletedEvent(task.getTaskType(), task.getTaskId(), throwable));
            Log.e(TAG, "Error occurred on task " + task.toString() + ". " + (backoffMakesSense ? "Maximum backoff-time reached. Task will be dropped." :
                    "Task will be dropped due to a non-technical error: " + error.getMessage() + " (" + error.getCode() + ")"), throwable);
            sendErrorNotification(task);
        }
    }

    /**
     * Shown only when the task gives an error message; otherwise the dropped task is gone. The
     * task is stored as paused first, so retry or cancel later find it in the database.
     */
    private void sendErrorNotification(AbstractYouosTask task) {
        CharSequence errorMessage = task.getErrorMessage(getResources());
        if (errorMessage != null) {
            task.continueInPause(database);

            // Cancel is both an action and the delete intent, so swiping the notification away
            // cancels the task. setAutoCancel(false) keeps a tap on the notification body from
            // dismissing it.
            PendingIntent retryPendingIntent = task.retryPendingIntent(this, null);
            PendingIntent cancelPendingIntent = task.cancelPendingIntent(this, null);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_error_white_24dp)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(errorMessage)
                    .setAutoCancel(false)
                    .setColor(Utilities.parseColor(this, R.color.buttonbar_foreground_error))
                    .setCategory("err")
                    .setPriority(Notification.PRIORITY_LOW)
                    .setWhen(System.currentTimeMillis())
                    .setDeleteIntent(cancelPendingIntent)
                    .addAction(R.drawable.ic_cancel_white_18dp, getString(R.string.task_cancel_action), cancelPendingIntent)
                    .addAction(R.drawable.ic_refresh_white_18dp, getString(R.string.task_retry_action), retryPendingIntent);

            final Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the task id cast to int. handleTask cancels the same id for
            // cancelled and retried tasks.
            notificationManager.notify((int) task.getTaskId(), notification);
        }
    }
}
