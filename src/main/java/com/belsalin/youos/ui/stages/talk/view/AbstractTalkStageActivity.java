/*
 * Base screen for a talk stage's chat. It connects the send bar, image picking and captioning, the
 * options menu and push broadcasts to a TalkStageActivityPresenter, and receives the presenter's
 * results through View callbacks that it forwards to a StageChatFragment supplied by the subclass.
 * onCreate hands the presenter to the base class, registers the broadcast receiver and then calls
 * setView; onDestroy unregisters the receiver, destroys the presenter and releases the sound pool.
 * Entering a stage ends in onEnteredTalkStageSuccessfully, which stores the details, refreshes the
 * menu and fills the chat, and from then on pings repeat through handlePingResponse. Sending an
 * image takes two activity results, first the pick or capture and then the caption, with
 * nextImageFile shared between the steps and kept in saved state.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SyncNotifications;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.events.TabBadgeCountChangedEvent;
import com.belsalin.youos.model.notifications.StageItemReactionNotification;
import com.belsalin.youos.model.notifications.StageMessageNotification;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.activity.stages.ConfirmDeleteStageDialog;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.imageviewer.ImageActivity;
import com.belsalin.youos.ui.mine.profile.PublicProfileActivity;
import com.belsalin.youos.ui.stages.chat.StageChatFragment;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity;
import com.belsalin.youos.ui.stages.talk.createoredit.CreateTalkStageActivity;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.ImageUtils;
import com.belsalin.youos.util.ViewUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractTalkStageActivity extends AbstractStageActivity
        implements TalkStageActivityPresenter.View, StageChatFragment.StageChatFragmentListener {

    private static final String TAG = "TalkStageActivity";
    /**
     * Intent extra whose text is read into chatMessage, but only on first creation when there is
     * no saved state.
     */
    public static final String CHAT_MESSAGE = "chat_message";

    /**
     * Intent extra holding a serialized Role, read into chatWithRole on first creation and kept
     * across recreation under CHAT_WITH_ROLE_BUNDLE_KEY.
     */
    public static final String EXTRA_CHAT_WITH_ROLE =
            "com.belsalin.youos.ui.fragment.talkstagefragment.chatWithRole";
    /** Number of unread messages for this stage. */
    public static final String EXTRA_NUM_UNREAD_MESSAGE =
            "com.belsalin.youos.ui.fragment.chatstagefragment.num_unread_messages";

    /**
     * Request codes that onActivityResult tells apart: SELECT_IMAGE_FILE leads to
     * SET_IMAGE_CAPTION, and ADD_ATTACHMENT leads to SET_IMAGE_CAPTION_FOR_ATTACHMENT.
     */
    private static final int SELECT_IMAGE_FILE = 0;
    private static final int SET_IMAGE_CAPTION = 1;
    private static final int ADD_ATTACHMENT = 2;
    private static final int SET_IMAGE_CAPTION_FOR_ATTACHMENT = 3;

    /**
     * Vibrator pattern of 0 ms delay followed by 50 ms of vibration; playSound passes repeat index
     * -1, so it buzzes once.
     */
    private static final long[] VIBRATION_PATTERN = new long[]{0, 50};

    // Bundle keys
    private static final String CHAT_WITH_ROLE_BUNDLE_KEY = "chatWithRole";
    /**
     * Keys under which onSaveInstanceState stores stageDetails, chatWithRole and nextImageFile;
     * setParameters reads them back on recreation.
     */
    private static final String STAGE_DETAILS_BUNDLE_KEY = "stageDetails";
    public static final String NEXT_IMAGE_URI_BUNDLE_KEY = "nextImageUri";

    // Fields for chat beep
    private SoundPool soundPool;
    /**
     * Set by the SoundPool load listener; playSound skips the beep until the sample has finished
     * loading, since load() returns before loading completes.
     */
    private boolean chatSoundLoaded = false;
    private int soundId;

    /**
     * True between onResume and onPause; the push receiver acts only while this is true.
     */
    private boolean inFront = false;

    @SuppressWarnings("deprecation")
    @Deprecated protected Role chatWithRole;
    protected String chatMessage;

    @Inject protected BusProvider busProvider;
    @Inject protected TalkStageActivityPresenter talkPresenter;
    @Inject protected StageSessions stageSessions;
    /**
     * Full stage details from the last successful talk entry or from saved state; the edit, delete
     * and access menu items and the delete dialog all wait for it to be non-null.
     */
    protected Stage stageDetails;
    /**
     * Highest-scoring invitation found by invitationsLoaded, handed to the edit screen.
     */
    protected Invitation bestStageInvitation;

    @BindView(R.id.messageText) EditText messageText;
    @BindView(R.id.sendMessageBar) View sendMessageBar;
    @BindView(R.id.sendMessageButton) ImageView sendMessageButton;

    /**
     * Lets onDestroy unregister the receiver only if registerPushNotificationReceiver actually
     * ran.
     */
    private boolean receiverRegistered;
    /**
     * Reacts to the app's push broadcast: a new message for this stage reloads the chat and beeps,
     * and a reaction on this stage only reloads it.
     */
    private BroadcastReceiver pushNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the stage is entered or while the screen is in the
            // background are dropped.
            if (isStageEntered && inFront) {
                SyncNotifications syncNotifications = (SyncNotifications) intent.getSerializableExtra(
                        "SYNC_NOTIFICATIONS");
                if (syncNotifications == null) {
                    return;
                }
                // Returns early when neither kind of notification is flagged, so the two lists
                // below are only read when at least one kind is present.
                if (!syncNotifications.hasStageMessageNotifications() &&
                        !syncNotifications.hasStageItemReactionNotifications()) {
                    return;
                }

                List<StageMessageNotification> stageMessageNotifications =
                        syncNotifications.getStageMessageNotifications();
                List<StageItemReactionNotification> stageItemReactionNotifications =
                        syncNotifications.getStageItemReactionNotifications();
                boolean playSound = false;
                boolean reloadMessages = false;

                // One matching message is enough to both reload and beep; the loop stops at the
                // first match.
                for (StageMessageNotification stageMessageNotification : stageMessageNotifications) {
                    if (stageId.equals(stageMessageNotification.getStageId())) {
                        reloadMessages = true;
                        playSound = true;
                        break;
                    }
                }

                // reload list if stage items were updated
                if (!reloadMessages) {
                    // Reactions are only checked when no message matched, and they trigger a
                    // reload without a sound.
                    for (StageItemReactionNotification notification : stageItemReactionNotifications) {
                        if (!stageId.equals(notification.getStageId())) {
                            continue;
                        }
                        reloadMessages = true;
                        break;
                    }
                }

                if (reloadMessages) {
                    // Clear the stored unread messages of this stage and update the tab badge.
                    ActivityStage as = database.getActivityStage(session.getUserId(), stageId);
                    if (as != null && as.getNumUnreadMessages() > 0) {
                        as.clearUnreadMessages();
                        database.addActivityStages(session.getUserId(), Collections.singletonList(as));
                        busProvider.postOnMain(new TabBadgeCountChangedEvent(-1, 0, 0));
                    }

                    talkPresenter.reloadMessages(stageId);
                }

                if (playSound) {
                    setResultCode(0);
                    playSound();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class's presenter field now points at the same talk presenter, so base-class
        // calls such as deleteStage reach it.
        presenter = talkPresenter;

        // The send button is disabled while the message text is empty.
        ViewUtils.disableViewOnEmptyText(messageText, sendMessageButton);

        // Starts loading the beep early, so it is more likely ready when the first notification
        // arrives.
        initChatSound();

        // Reloads messages and plays a sound on push notifications while shown
        registerPushNotificationReceiver();

        // The presenter receives its view last, after the receiver and sound are set up.
        talkPresenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the push receiver; onPause clears the flag again.
        inFront = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setParameters(Bundle savedInstanceState) {
        super.setParameters(savedInstanceState);

        // On first creation the role and message come from the launching intent. On recreation the
        // role, the stage details and any pending capture file come from saved state, so a capture
        // started before recreation can still be found in onActivityResult.
        if(savedInstanceState == null) {
            chatWithRole = (Role) getIntent().getSerializableExtra(EXTRA_CHAT_WITH_ROLE);
            chatMessage  = getIntent().getStringExtra(CHAT_MESSAGE);
        } else {
            chatWithRole = (Role) savedInstanceState.getSerializable(CHAT_WITH_ROLE_BUNDLE_KEY);
            stageDetails = (Stage) savedInstanceState.getSerializable(STAGE_DETAILS_BUNDLE_KEY);
            nextImageFile = (ImageUtils.NextImageFile) savedInstanceState.getSerializable(NEXT_IMAGE_URI_BUNDLE_KEY);
        }
    }

    @Override
    protected void handleDeleteStageItemClicked() {
        // Does nothing until stage details have loaded, since the dialog needs the Stage.
        if(stageDetails != null) {
            showConfirmDeleteDialog(stageDetails);
        }
    }

    private void showConfirmDeleteDialog(Stage stage) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmDeleteStageDialog confirmDeleteStageDialog = ConfirmDeleteStageDialog.newInstance(stage);
        // On confirmation the stage is deleted by the id the dialog reports; the position argument
        // is not used.
        confirmDeleteStageDialog.setConfirmDeleteStageDialogListener((stageId, position) -> presenter.deleteStage(stageId));
        confirmDeleteStageDialog.show(fm, "confirm_delete_stage");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_talk_stage, menu);
        return true;
    }

    /* Called when invalidateOptionsMenu() is triggered */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Edit, delete and access items are configured only when both stage and stageDetails
        // exist, the user's role owns the stage, and it is not one-on-one; in any other case the
        // items keep the visibility given by the menu resource.
        if (stage != null && stageDetails != null && stageDetails.isOwnStage(session.getRoleId())
                && !StageType.ONE_ON_ONE.getStageType().equals(stage.getStageType())) {
            // Edit item

            MenuItem itemAction = menu.findItem(R.id.action_edit_stage);
            itemAction.setVisible(true);
            // Zero means no type matched, and the item then keeps the title from the menu
            // resource.
            int editStageTitle = 0;

            if (stageDetails.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
                editStageTitle = R.string.edit_event;
            }
            else if (stageDetails.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
                editStageTitle = R.string.edit_group;
            }

            else if (stageDetails.getStageType().equals(StageType.CONTENT_POST.getStageType())) {
                editStageTitle = R.string.edit_moment;
            }
            else if (stageDetails.getStageType().equals(StageType.TALK.getStageType())) {
                editStageTitle = R.string.edit_chat;
            }

            if (editStageTitle != 0) {
                itemAction.setTitle(getString(editStageTitle));
            }

            // Delete item
            MenuItem deleteItemAction = menu.findItem(R.id.action_delete_stage);

            // The delete item becomes visible only when a type matches; for example CONTENT_GROUP
            // gives the delete_group title and shows the item, while an unknown type leaves it as
            // the resource defines it.
            int deleteStageTitle = 0;
            if (stage.getStageType().equals(StageType.CONTENT_EVENT.getStageType())) {
                deleteStageTitle = R.string.delete_event;
            }
            else if (stage.getStageType().equals(StageType.CONTENT_GROUP.getStageType())) {
                deleteStageTitle = R.string.delete_group;
            }
            else if(stageDetails.getStageType().equals(StageType.CONTENT_POST.getStageType())){
                deleteStageTitle = R.string.delete_post;
            }
            else if (stageDetails.getStageType().equals(StageType.TALK.getStageType())) {
                deleteStageTitle = R.string.delete_chat;
            }

            if (deleteStageTitle != 0) {
                deleteItemAction.setTitle(getString(deleteStageTitle));
                deleteItemAction.setVisible(true);
            }

            // Access item
            MenuItem shareItem = menu.findItem(R.id.action_access);
            // isOwnStage was already checked to enter this block, so here this always shows the
            // access item.
            shareItem.setVisible(stageDetails.isOwnStage(session.getRoleId()));
        }

        return true;
    }

    private void registerPushNotificationReceiver() {
        // Passing the permission means only senders holding the app's PRIVATE permission can
        // deliver this broadcast.
        IntentFilter intentFilter = new IntentFilter("com.belsalin.youos.SHOW_PUSH_NOTIFICATION");
        // Only receive from senders holding the app's private permission.
        registerReceiver(pushNotificationReceiver, intentFilter,
                "com.belsalin.youos.PRIVATE", null);
        receiverRegistered = true;
    }

    @SuppressWarnings("deprecation")
    private void initChatSound() {
        // While this screen is shown, the hardware volume keys adjust the notification stream,
        // which is the stream the beep plays on.
        setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);
        // Allows one stream at a time, which is enough for a single short beep.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        soundPool.setOnLoadCompleteListener((soundPool1, sampleId, status) -> chatSoundLoaded = true);
        soundId = soundPool.load(getApplicationContext(), R.raw.chat_notification, 1);
    }

    /**
     * Follows the ringer mode: in silent mode nothing happens, in vibrate mode the short pattern
     * plays once, and in normal mode the beep plays if it has loaded.
     */
    private void playSound() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT: return;
            case AudioManager.RINGER_MODE_VIBRATE:
                Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) v.vibrate(VIBRATION_PATTERN, -1);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (chatSoundLoaded) {
                    float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                    // The playback volume is the stream's current volume as a fraction of its
                    // maximum; for example 5 of 7 gives about 0.71 on both channels. The sound
                    // plays once, with priority 1, at normal rate.
                    float volume = actualVolume / maxVolume;
                    soundPool.play(soundId, volume, volume, 1, 0, 1);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused and the receiver is disabled together, so no reloads run while
        // the screen is hidden.
        talkPresenter.pause();
        inFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that was never registered throws, hence the flag check.
        if (receiverRegistered) {
            unregisterReceiver(pushNotificationReceiver);
            receiverRegistered = false;
        }

        talkPresenter.destroy();

        // Frees the native audio resources; soundPool cannot be used after this.
        soundPool.release();
        soundPool = null;
    }

    @Override
    protected void performEnterStage(String stageId, String stageWithPassword) {

        // The id from loaded details takes precedence over the passed id; when both are null no
        // entry is attempted.
        if(stageDetails != null){
            talkPresenter.performEnterStage(stageDetails.getId(), stageWithPassword);
        }
        else if(stageId != null ) {
            talkPresenter.performEnterStage(stageId, stageWithPassword);
        }
    }

    @Override
    public void onStageEnteredSuccessfully(Stage stage, Role stageOwner,
            boolean subscribed, long notificationCount) {
        super.onStageEnteredSuccessfully(stage, stageOwner, subscribed, notificationCount);

        // Starts the ping loop; each reply comes back through handlePingResponse, which pings
        // again.
        if (stageId != null) {
            talkPresenter.pingServer(stageId);
        }
    }

    @Override
    public void onEnteredTalkStageSuccessfully(Stage stageDetails, List<TalkMessage> messages,
            List<StageAttachment> attachments) {
        // A null argument keeps the earlier details; reloadStageChatMessages passes null with
        // empty lists to show an empty chat when no stage id is known.
        if (stageDetails != null) {
            this.stageDetails = stageDetails;
        }
        invalidateOptionsMenu();

        StageChatFragment chatFragment = getChatFragment();
        // Fragment updates are skipped when the fragment is not valid, for example while it is not
        // attached.
        if (ViewUtils.isValidFragment(chatFragment)) {
            chatFragment.updateStage(stage);

            // Adjust the visibility of the message bar
            invalidateMessageBar();
            chatFragment.setMessages(messages);
        }
    }

    @Override
    public boolean toggleLike(Stage stage, TalkMessage message) {
        return userReactionsService.toggleLike(stage, message);
    }

    @Override
    public void addMessages(List<TalkMessage> talkMessages, boolean sentByUser) {
        // The input is cleared only for messages the user sent, so typed text survives incoming
        // messages.
        if(sentByUser) {
            clearTextField();
        }

        StageChatFragment chatFragment = getChatFragment();
        if (ViewUtils.isValidFragment(chatFragment)) {
            chatFragment.addMessages(talkMessages, sentByUser);
        }

        // Sending a message to a stage the user has not subscribed to subscribes them; received
        // messages do not.
        if (!isStageSubscribed){
            if (sentByUser) {
                talkPresenter.subscribeStage(stage, false);
            }
        }
    }

    @Override
    public void updateMessage(TalkMessage message) {
        StageChatFragment chatFragment = getChatFragment();
        if (ViewUtils.isValidFragment(chatFragment)) {
            chatFragment.updateMessage(message);
        }
    }

    @Override
    public void addAttachment(StageAttachment stageAttachment) {
    }

    abstract protected StageChatFragment getChatFragment();

    @Override
    public void handlePingResponse() {
        // The loop stops as soon as the stage is no longer entered, because no new ping is sent.
        if (talkPresenter != null && isStageEntered) {
            talkPresenter.pingServer(stageId);
        }
    }

    @Override
    public void invitationsLoaded(List<Invitation> invitations) {

        // Starting at 0 means only invitations with a positive score can be chosen, and on equal
        // scores the first one wins; an empty list keeps the previous choice.
        float maxScore = 0f;
        for (Invitation invitation : invitations) {
            if (invitation.getScore() > maxScore) {
                maxScore = invitation.getScore();
                bestStageInvitation = invitation;
            }
        }
    }

    @Override
    public void onFollowersLoaded(List<Role> followers) {

    }

    @Override
    public void onStageChatProfileClicked(TalkMessage talkMessage) {
        startActivity(PublicProfileActivity.newIntent(this, talkMessage.getSenderId()));
    }

    @OnClick(R.id.sendMessageButton)
    protected void sendTextMessage() {
        // Guests get a registration prompt instead of sending.
        if(session.isUserGuest()) {
            showRegisterGuestDialog();
        } else if (stage != null) {
            // The text is sent unchanged; the field is cleared later, when addMessages reports the
            // user's own messages.
            talkPresenter.sendTextMessage(stageId, messageText.getText().toString());
        }
    }

    protected void sendImageMessage(Uri imageUri, String caption) {
        talkPresenter.sendImageMessage(stageId, imageUri, caption);
    }

    @OnClick(R.id.sendImageButton) void sendImage() {
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
            return;
        } else {
            // A capture file is reserved before launching so a camera has a target to write to; a
            // picker may instead return a URI in the result data.
            nextImageFile = ImageUtils.getNextImageFile(this);
            Intent intent = ImageUtils.newSelectImageIntent(getApplicationContext(), true,
                    nextImageFile.uri());
            startActivityForResult(intent, SELECT_IMAGE_FILE);
        }
    }

    @Override
    public void reloadStageChatMessages() {
        // If the stage is not entered yet, it is entered again when its id is known, and a
        // successful entry delivers the messages; otherwise the chat is emptied. An entered stage
        // just reloads.
        if(stage == null || !isStageEntered) {
            if(stageId != null) {
                performEnterStage(stageId, null);
            }
            else {
                onEnteredTalkStageSuccessfully(null, Collections.emptyList(), Collections.emptyList());
            }
        }
        else {
            talkPresenter.reloadMessages(stageId);
        }
    }

    protected boolean isMessageBarVisible() {
        // Only invite write messages to stages where they are allowed to do so, unless ones own stage.
        return stage != null && (!stage.isReadOnly() || stage.isOwnStage(session.getRoleId()));
    }

    protected final void invalidateMessageBar() {
        sendMessageBar.setVisibility(isMessageBarVisible() ? View.VISIBLE : View.GONE);
    }


    @Override public void hideProgress() {
        super.hideProgress();

        AbstractFragment fragment = getChatFragment();
        if (ViewUtils.isValidFragment(fragment)) {
            fragment.hideProgress();
        }
    }

    protected final void clearTextField() {
        messageText.setText("");
    }

    /** Non-null while/if there is an active capture intent */
    private ImageUtils.NextImageFile nextImageFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step of sending an image: a cancelled pick drops the pending capture target.
        if (requestCode == SELECT_IMAGE_FILE) {
            if (resultCode != Activity.RESULT_OK) {
                nextImageFile = null;
                return;
            }

            // Prefer the captured file if it exists, otherwise use the URI returned in `data`.
            Uri capturedImage = null;
            // An existing capture file means the camera wrote the image; only when there is no
            // such file is the URI returned in the data used.
            if (nextImageFile != null && new File(nextImageFile.file.getPath()).exists()) {
                capturedImage = nextImageFile.uri();
                // Add to gallery only if it isn't just being captured in the cache.
                if (!nextImageFile.inCache) {
                    ImageUtils.addImageToAndroidGallery(this, nextImageFile.uri());
                    Log.d(TAG, "Image capture has been saved to:\n" + nextImageFile);
                }
            } else {
                if (data != null && data.getData() != null) {
                    capturedImage = data.getData();
                } else {
                    showError(getResources().getString(R.string.error_image_select));
                    return;
                }
            }

            // Verify image mime type
            if (ImageUtils.isImageMimeType(getContentResolver(), capturedImage)) {

                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("com.belsalin.youos.ui.fragment.imagefragment.image_uri", capturedImage);
                // The caption screen is opened with the caption optional; its result comes back as
                // SET_IMAGE_CAPTION.
                intent.putExtra("com.belsalin.youos.ui.fragment.imagefragment.allow_caption", true);
                startActivityForResult(intent, SET_IMAGE_CAPTION);
            }
            else {
                showError(getResources().getString(R.string.wrong_image_type));
            }
        }

        else if (requestCode == SET_IMAGE_CAPTION || requestCode == SET_IMAGE_CAPTION_FOR_ATTACHMENT) {
            // A cancelled caption deletes the captured file, since the image will not be sent.
            if (resultCode != Activity.RESULT_OK) {
                if(nextImageFile != null) {
                    // Remove the now redundant image file.
                    new File(nextImageFile.file.getPath()).delete();
                    nextImageFile = null;
                }
                return;
            }

            Uri imageUri = data.getData();
            String caption = data.getStringExtra("com.belsalin.youos.ui.fragment.imagefragment.caption");

            // Only the plain caption flow sends an image message; the attachment caption result
            // stops here.
            if(requestCode == SET_IMAGE_CAPTION) {
                sendImageMessage(imageUri, caption);
            }
        }

        else if (requestCode == ADD_ATTACHMENT) {
            if (resultCode != Activity.RESULT_OK) {
                nextImageFile = null;
                return;
            }

            // Results typed text/plain are ignored rather than treated as images.
            if(data != null && data.getType() != null && data.getType().equals("text/plain")) {
                return;
            }

            Uri capturedImage = null;

            if (nextImageFile != null && new File(nextImageFile.file.getPath()).exists()) {
                capturedImage = nextImageFile.uri();
                // Unlike the select path, this adds the capture to the gallery without checking
                // inCache.
                ImageUtils.addImageToAndroidGallery(this, nextImageFile.uri());
                Log.d(TAG, "Image capture has been saved to:\n" + nextImageFile);
            } else {
                if (data != null && data.getData() != null) {
                    capturedImage = data.getData();
                } else {
                    showError(getResources().getString(R.string.error_image_select));
                    return;
                }
            }
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("com.belsalin.youos.ui.fragment.imagefragment.image_uri", capturedImage);
            // Here the caption is forced rather than optional, and the result returns as
            // SET_IMAGE_CAPTION_FOR_ATTACHMENT.
            intent.putExtra("com.belsalin.youos.ui.fragment.imagefragment.force_caption", true);
            startActivityForResult(intent, SET_IMAGE_CAPTION_FOR_ATTACHMENT);
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);

        // All three values are stored as Serializable and read back in setParameters.
        outState.putSerializable(STAGE_DETAILS_BUNDLE_KEY, stageDetails);
        outState.putSerializable(CHAT_WITH_ROLE_BUNDLE_KEY, chatWithRole);
        outState.putSerializable(NEXT_IMAGE_URI_BUNDLE_KEY, nextImageFile);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Only edit is handled here; every other item, delete included, goes to the base
            // class.
            case R.id.action_edit_stage:
                handleEditStageItemClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    protected void handleEditStageItemClicked() {
        if(stageDetails != null) {
            Intent editStageIntent = new Intent(this, CreateTalkStageActivity.class);
            // The edit screen receives the details and the best invitation, which may be null if
            // no invitation scored above zero.
            editStageIntent.putExtra("stage", stageDetails);
            editStageIntent.putExtra("invitation", bestStageInvitation);
            startActivity(editStageIntent);
        }
    }

    /**
     * After a new stage is created, the input is cleared, the new id is adopted and that stage is
     * entered.
     */
    @Override public void stageCreated(String stageId) {
        clearTextField();
        this.stageId = stageId;
        performEnterStage(stageId, null);
    }
}
