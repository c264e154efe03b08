/*
 * Drives a talk stage screen: entering the stage, reloading and sending messages, adding text and
 * image attachments, pinging the stage service, loading invitations and followers, and starting a
 * private one-on-one chat. Each public action builds an RxJava chain over the main API client or
 * the talk-stage client, wraps it in a retry on session errors, observes on the main thread, and
 * hands the result to the View through one of the inner observer classes. Intermediate results
 * travel down each chain in a mutable StreamContext, or a ChatStreamContext for private chats. The
 * flags running, messageSending and attachmentServiceRunning keep a second call of the same kind
 * from starting while one is in flight. The observers shown here clear messageSending and
 * attachmentServiceRunning when their stream ends or fails.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerActivity;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StageAttachment;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.TalkMessage;
import com.belsalin.youos.model.events.StageEnteredEvent;
import com.belsalin.youos.model.events.TabBadgeCountChangedEvent;
import com.belsalin.youos.model.notifications.NotificationType;
import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.rest.CreateInviteUserToStageRequest;
import com.belsalin.youos.model.rest.CreateMessageResponse;
import com.belsalin.youos.model.rest.CreateStageAttachmentRequest;
import com.belsalin.youos.model.rest.CreateStageAttachmentResponse;
import com.belsalin.youos.model.rest.CreateStageRequest;
import com.belsalin.youos.model.rest.CreateStageResponse;
import com.belsalin.youos.model.rest.EnterStageAggrRequest;
import com.belsalin.youos.model.rest.EnterStageAggrResponse;
import com.belsalin.youos.model.rest.GetMessageReactionsResponse;
import com.belsalin.youos.model.rest.InvitationsResponse;
import com.belsalin.youos.model.rest.SendMessageRequest;
import com.belsalin.youos.model.rest.SubscribeUserToStageResponse;
import com.belsalin.youos.model.rest.UploadFileResponse;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.model.types.TalkMessageType;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.ui.stages.stagecontainer.view.StageActivityPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.BusProvider;
import com.belsalin.youos.util.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Adds talk-specific flows to the generic stage presenter; session, database, stageService,
 * client, subscription and the running, progress and error helpers used throughout are inherited.
 */
@PerActivity
public class TalkStageActivityPresenter extends StageActivityPresenter {

    /**
     * Every enterStage call in this class passes this value, so the stage session that is looked
     * up and possibly replaced there is always the talk one.
     */
    public static final String STAGE_TYPE = StageType.TALK.getStageType();
    /**
     * Name passed to downloadImage for message images; it differs from ATTACHMENT_IMAGE_NAME, and
     * the message and attachment flows are guarded by separate flags, so both can run at once.
     */
    private static final String TALK_IMAGE_NAME = "youos_talk_image.jpg";
    private static final String ATTACHMENT_IMAGE_NAME = "youos_attachment_image.jpg";
    /**
     * Together with PING_DELAY this gives a single two-minute wait before each ping sent by
     * pingServer.
     */
    private static final TimeUnit PING_TIME_UNIT = TimeUnit.MINUTES;
    private static final int PING_DELAY = 2;

    /**
     * Client for the separate talk-stage service. enterStage rebuilds it through
     * StageService.buildStageClient when a new talk stage session arrives, and each chain calls
     * getApi() at the time it is built.
     */
    private final ApiClient<TalkStageApi> talkStageClient;
    private final ImageService imageService;
    /**
     * Sent as the location of each newly created private chat stage.
     */
    private final Position currentPosition;
    /**
     * Set at the start of sendTextMessage or sendImageMessage and cleared by SendMessageObserver
     * on completion or error; while set, further send calls are dropped.
     */
    private boolean messageSending;
    /**
     * Set by addTextAttachment or addImageAttachment and cleared by CreateAttachmentObserver on
     * completion or error; while set, further attachment calls are dropped.
     */
    private boolean attachmentServiceRunning;

    /**
     * Each stream has its own Subscription so cancelling one, such as a pending ping, leaves the
     * others running; the empty placeholders mean destroy and the cancel-before-restart checks
     * never meet null.
     */
    private Subscription messageSubscription = Subscriptions.empty();
    private Subscription attachmentSubscription = Subscriptions.empty();
    private Subscription pingSubscription = Subscriptions.empty();
    private Subscription invitationSubscription = Subscriptions.empty();
    private Subscription followersSubscription = Subscriptions.empty();

    @Inject
    public TalkStageActivityPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler,
                                      ApiClient<YouosApi> client, ApiClient<TalkStageApi> talkStageClient,
                                      Session session, LoginService loginService, StageService stageService,
                                      ImageService imageService, Database database, StageSessions stageSessions,
                                      BusProvider busProvider, Position currentPosition, ProfileService profileService) {
        // Dependencies not kept as fields here are handed to the superclass.
        super(application, errorHandler, client, session, loginService, stageService, database, stageSessions, busProvider,
                profileService);
        this.talkStageClient = talkStageClient;
        this.imageService = imageService;
        this.currentPosition = currentPosition;

    }

    @Override
    public View getView() {
        return (View) super.getView();
    }

    /**
     * Ignored while another running operation is in progress. On success TalkStageEnteredObserver
     * calls onEnteredSuccess; on failure it maps the error kind to a password, restriction,
     * missing-stage or ban dialog.
     */
    @Override
    public void performEnterStage(String stageId, String password) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.enter_post_msg));
            setErrorPrefix(application.getString(R.string.enter_stage_error));
            showProgress(getProgressMessage());

            // The result goes into the inherited subscription, which reloadMessages and
            // createPrivateChat also use; the running check keeps these from overlapping.
            subscription = repeatOnSessionError(() -> enterStageWithPassword(stageId, password))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TalkStageEnteredObserver<>(this::onEnteredSuccess, stageId));
        }
    }

    /**
     * Retry supplier for performEnterStage; it passes the user's password, whereas the re-entry
     * paths pass null.
     */
    Observable enterStageWithPassword(String stageId, String password) {
        return enterStage(stageId, STAGE_TYPE, password);
    }

    /**
     * Calls the aggregated enter endpoint and builds a StreamContext with the stage, the talk
     * stage, merged stored messages, attachments, subscription state, timestamp and creator role.
     * Caching, session storage, feed-item marking and StageEnteredEvent posting all happen inside
     * the first flatMap, so they take place only after the server call succeeds.
     */
    private Observable<StreamContext> enterStage(final String stageId, final String stageType, final String password) {

        // The locally stored iteration and offset for this stage go out as the since-iteration and
        // since-pointer of the request.
        Integer iteration = database.getMessageIteration(stageId);
        Integer offset = database.getMessageOffset(stageId);

        final EnterStageAggrRequest request = new EnterStageAggrRequest();
        request.setDeviceId(session.getDeviceId());
        request.setSessionKey(session.getSessionKey());
        request.setRoleId(session.getRoleId());
        request.setSinceIteration(iteration);
        request.setSincePointer(offset);
        request.setStageId(stageId);

        request.setPassword(password);
        if (password != null) request.setPassword(password);
        // With no stored session for the stage type, the service URL and stage session key stay
        // unset on the request.
        StageSession stageSession = stageSessions.getSession(stageType);
        if (stageSession != null) {
            request.setStageServiceUrl(stageSession.getServiceUrl());
            request.setStageSessionKey(stageSession.getSessionKey());
        }

        YouosApi youOsApi = client.getApi();
        return youOsApi.enterStage(request.asMap()).flatMap(enterStageData -> {

            Stage stage = enterStageData.getStageDetailsData().getStage();
            // When the response carries no separate talk stage, the details stage doubles as the
            // talk stage and both variables refer to the same object.
            final Stage talkStage = (enterStageData.getTalkStageDetailsData() == null) ? stage : enterStageData.getTalkStageDetailsData().getStage();

            // Subscription is judged from the local database, not the response; it picks the cache
            // lifetime below and is reported to the view.
            SubscribedStage subscribedStage = database.getSubscribedStage(session.getUserId(), stageId);
            StreamContext streamContext = new StreamContext();
            streamContext.setTimestamp(enterStageData.getEnterStageData().getTimestamp());
            streamContext.setSubscribedStage(subscribedStage != null);
            // Reaction counts are written to already stored messages before updateStoredMessages
            // merges the messages from the response.
            updateNumReactionsInStoredMessages(talkStage.getId(), enterStageData.getMessageReactionsData());
            streamContext.setMessages(stageService.updateStoredMessages(talkStage.getId(),
                    enterStageData.getMessagesData(), false));
            streamContext.setAttachments(enterStageData.getAttachmentsData().getAttachments());
            // cache for five minutes when not subscribed, for ninety days when subscribed
            stage.setCachedValidUntil((subscribedStage == null ? 300000L :
                    7776000000L) + System.currentTimeMillis());
            // When talkStage is the same object as stage, this one entry already carries the
            // subscriber-dependent lifetime; only a distinct talk stage gets its own five-minute
            // entry below.
            database.addToCache(stage);

            if (!stageId.equals(talkStage.getId())) {
                talkStage.setCachedValidUntil(System.currentTimeMillis() + 300000L);
                database.addToCache(talkStage);
            }
            streamContext.setStage(talkStage);
            streamContext.setDetailsStage(stage);
            // The subscriber count is put on the talk stage, which is the stage
            // onStageEnteredSuccessfully later receives.
            streamContext.getStage().setNumSubscribedUsers(enterStageData.getSubscriberCountData().getNumSubscribedUsers());

            if (enterStageData.getAuthenticateForStageData() != null) {
                final StageSession newSession = new StageSession(enterStageData.getAuthenticateForStageData().getServiceUrl(), enterStageData.getAuthenticateForStageData().getSessionKey());
                // The session is replaced and saved, and for the talk type the talk client
                // rebuilt, only when none was stored or the key changed, so repeated entries with
                // the same key skip the rebuild.
                if (stageSession == null || !stageSession.getSessionKey().equals(newSession.getSessionKey())) {
                    stageSessions.setSession(stageType, newSession);
                    stageSessions.save();
                    if (StageType.getStageTypeByName(stageType) == StageType.TALK) {
                        StageService.buildStageClient(newSession.getServiceUrl(), talkStageClient);
                    }
                }
            }

            // Items from both queries, with the flag false and true, are merged and written back
            // with isRead set on every one of them.
            List<StageNotification> feedItems = database.getFeedItems(session.getUserId(), StageNotification.class, false, stageId);
            feedItems.addAll(database.getFeedItems(session.getUserId(), StageNotification.class, true, stageId));
            for (StageNotification feedItem : feedItems) {
                feedItem.setIsRead(true);
            }
            database.putFeedItems(session.getUserId(), feedItems);

            // Events go out for the requested id and, when it differs, for the talk stage id, so
            // listeners keyed by either stage see the entry.
            busProvider.postOnMain(new StageEnteredEvent(stageId));
            if (!stageId.equals(talkStage.getId())) {
                busProvider.postOnMain(new StageEnteredEvent(talkStage.getId()));
            }

            // Read-only state comes only from the messages part; when that part is absent the talk
            // stage keeps its current value.
            if (enterStageData.getMessagesData() != null) {
                talkStage.setReadOnly(enterStageData.getMessagesData().isReadOnly());
            }
            // Profile extension yields a new list, so it is stored back on the context before the
            // context moves on.
            return profileService  // load profile details if necessary
                    .extendWithProfileDetails(streamContext.getMessages())
                    .map(messages -> { streamContext.setMessages(messages); return  streamContext; });

        }).flatMap(streamContext -> {
            // resolve the stage creator's role through a dummy invitation
            Invitation invitation = new Invitation();
            // Only the creator id and stage are filled in; the role of the first element of the
            // extended list becomes the author.
            Stage detailsStage = streamContext.getDetailsStage();
            invitation.setCreatorId(detailsStage.getCreatorId());
            invitation.setStage(detailsStage);
            invitation.setStageId(detailsStage.getId());
            List<Invitation> invitations = new ArrayList<>();
            invitations.add(invitation);
            return profileService
                    .extendWithProfileDetails(invitations)
                    .map(extendedInvitations -> {
                        streamContext.setAuthor(extendedInvitations.get(0).getRole());
                        return streamContext;
                    });
        });
    }

    /**
     * Writes per-message reaction counts into stored messages. Message positions form a ring of
     * iterationSize slots and the iteration counts wraps; the listed counts cover the positions
     * ending at the response pointer. The walk starts at the oldest listed position, moves
     * forward, and stops at the first position with no stored message.
     */
    private void updateNumReactionsInStoredMessages(String stageId, GetMessageReactionsResponse getMessageReactionsResponse) {
        int iterationSize = getMessageReactionsResponse.getIterationSize();
        int iteration = getMessageReactionsResponse.getIteration();
        // Start position is pointer minus (count - 1), wrapped into 0..iterationSize-1; adding
        // iterationSize before the second modulo turns a negative remainder positive. Example:
        // iterationSize 10, pointer 2 and five counts give (2 - 4) % 10 = -2, then -2 + 10 = 8,
        // then 8 % 10 = 8.
        byte pointer = (byte) ((((getMessageReactionsResponse.getPointer() - (getMessageReactionsResponse.getNumReactions().size() - 1)) % iterationSize) + iterationSize) % iterationSize);

        // When the start wraps back past slot 0, the first counts belong to the previous
        // iteration. In the example 2 < 4, so iteration drops by one; the walk visits slots 8 and
        // 9 there, then slots 0, 1 and 2 of the original iteration.
        if (getMessageReactionsResponse.getPointer() < getMessageReactionsResponse.getNumReactions().size() - 1)
            iteration--;

        for (int numReactions : getMessageReactionsResponse.getNumReactions()) {
            TalkMessage storedMessage = database.getMessage(stageId, iteration, pointer);

            // Only differing counts are written, so unchanged messages cause no database write or
            // view refresh.
            if (storedMessage != null) {
                if (storedMessage.getNumReactions() != numReactions) {
                    storedMessage.setNumReactions(numReactions);
                    database.setMessage(stageId, storedMessage);
                    // The view update is posted to the main looper because this method runs inside
                    // the enter and reload stream callbacks, which need not be on the UI thread;
                    // the view is fetched again there since it may have gone by then.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        View view = getView();
                        if (view != null) view.updateMessage(storedMessage);
                    });
                }
            } else {
                // A missing stored message ends the walk, so counts after it in the list are not
                // applied.
                break;
            }

            // Moves to the next slot; past the last slot it returns to 0 and advances the
            // iteration, mirroring the start computation.
            pointer++;
            if (pointer >= iterationSize) {
                pointer = 0;
                iteration++;
            }
        }
    }

    /**
     * For a password-protected stage, access is recorded for the user and role on the stage and on
     * its parent before the view is told. The view then gets the talk stage with creator and
     * subscription state, then the details stage with messages and attachments.
     */
    void onEnteredSuccess(View view, StreamContext streamContext) {
        if (streamContext.getStage().isPasswordProtected()) {
            database.setStageAccessGranted(session.getUserId(), session.getRoleId(), streamContext.getStage().getStageId());
            if (streamContext.getStage().getParentStageId() != null)
                database.setStageAccessGranted(session.getUserId(), session.getRoleId(), streamContext.getStage().getParentStageId());
        }
        view.onStageEnteredSuccessfully(streamContext.getStage(), streamContext.getAuthor(), streamContext.isSubscribedStage(), streamContext.getTimestamp());
        view.onEnteredTalkStageSuccessfully(streamContext.getDetailsStage(), streamContext.getMessages(), streamContext.getAttachments());
    }

    /**
     * First tries a light refresh through the talk-stage service; the alternate action performs a
     * full enterStage without a password. Either result goes to updateMessages, which only appends
     * messages.
     */
    public void reloadMessages(String stageId) {
        if (!isRunning()) {
            setRunning(true);
            setProgressMessage(application.getString(R.string.load_talk_messages_msg));
            setErrorPrefix(application.getString(R.string.load_talk_messages_error));
            showProgress(getProgressMessage());

            subscription = repeatOnSessionErrorWithAlternateAction(() -> loadMessagesForReload(stageId), () -> enterStageForReload(stageId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TalkStageEnteredObserver<>(this::updateMessages, stageId));
        }
    }

    Observable loadMessagesForReload(String stageId) {
        return loadStageMessages(stageId);
    }

    Observable enterStageForReload(String stageId) {
        return enterStage(stageId, STAGE_TYPE, null);
    }

    /**
     * Reads the stored talk stage session key without a null check, so a talk session must already
     * exist. Fetches reaction counts, applies them, reads stored messages through getTalkMessages,
     * extends them with profile details, then marks feed items read as the value passes.
     */
    private Observable<StreamContext> loadStageMessages(final String stageId) {
        TalkStageApi talkStageApi = talkStageClient.getApi();
        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
        final StreamContext streamContext = new StreamContext();

        return talkStageApi.getMessageReactions(stageSession.getSessionKey(), session.getDeviceId(), stageId)
                .flatMap(messageReactionsData -> updateReactionsAndLoadMessages(stageId, messageReactionsData))
                .flatMap(storedMessages -> profileService.extendWithProfileDetails(storedMessages))   // load profile details if necessary
                .map(storedMessages -> { streamContext.setMessages(storedMessages); return streamContext; })
                .doOnNext(streamContext1 -> { markFeedItemsRead(stageId, streamContext1); });
    }

    /**
     * Counts are applied before the read, so the returned messages already carry them.
     */
    Observable<List<TalkMessage>> updateReactionsAndLoadMessages(String stageId, GetMessageReactionsResponse messageReactionsData){
        updateNumReactionsInStoredMessages(stageId, messageReactionsData);
        return stageService.getTalkMessages(stageId, true);
    }

    /**
     * Only items from the query with flag true are marked read here, and those still flagged new
     * are counted. Example: three new items post TabBadgeCountChangedEvent(0, -3, 0), lowering the
     * second badge count by three.
     */
    void markFeedItemsRead(String stageId, StreamContext ignored) {
        List<StageNotification> feedItems = database.getFeedItems(session.getUserId(), StageNotification.class, true, stageId);
        int countNew = 0;
        for (StageNotification feedItem : feedItems) {
            if (feedItem.isNew()) {
                ++countNew;
            }
            feedItem.setIsRead(true);
        }
        database.putFeedItems(session.getUserId(), feedItems);
        busProvider.postOnMain(new TabBadgeCountChangedEvent(0, -countNew, 0));
    }

    /**
     * An empty reload leaves the view untouched; messageSent false marks these messages as loaded
     * rather than just sent.
     */
    void updateMessages(View view, StreamContext streamContext) {
        if (!streamContext.getMessages().isEmpty()) {
            view.addMessages(streamContext.getMessages(), false);
        }
    }

    /**
     * Null or blank text shows an error without setting the sending flag, and a call made while a
     * send is in progress is dropped. The alternate action re-enters the stage first and marks the
     * context re-entered, so SendMessageObserver redraws the whole stage.
     */
    public void sendTextMessage(String stageId, String message) {
        if (!isMessageSending()) {
            if (message != null && !StringUtils.isBlank(message)) {
                setMessageSending(true);
                setErrorPrefix(application.getString(R.string.send_talk_message_error));

                messageSubscription = repeatOnSessionErrorWithAlternateAction(
                        () -> sendTextMessageOnNewContext(stageId, message), () -> reenterAndSendText(stageId, message))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SendMessageObserver(stageId));
            } else {
                showError(application.getString(R.string.talk_message_empty_error));
            }
        }
    }

    /**
     * A fresh context returns only the sent message to the observer.
     */
    Observable sendTextMessageOnNewContext(String stageId, String message) {
        return sendTextMessageObservable(new StreamContext(), stageId, message);
    }

    /**
     * Re-entry fills the context with stage, messages and author; the send then adds the message
     * to that same context.
     */
    Observable reenterAndSendText(String stageId, String message) {
        return enterStage(stageId, STAGE_TYPE, null)
                .flatMap(streamContext -> sendTextMessageAfterEnter(stageId, message, streamContext))
                .doOnNext(streamContext -> { markReentered(streamContext); });
    }

    Observable<StreamContext> sendTextMessageAfterEnter(String stageId, String message, StreamContext streamContext) {
        return sendTextMessageObservable(streamContext, stageId, message);
    }

    /**
     * The reentered flag is what tells the observer which view update to make.
     */
    static void markReentered(StreamContext streamContext) {
        streamContext.setReenteredStage(true);
    }


    /**
     * Same guard and retry shape as sendTextMessage, but a null uri is ignored without an error
     * message and the upload error prefix is used.
     */
    public void sendImageMessage(String stageId, Uri fileUri, String caption) {
        if (!isMessageSending()) {
            if (fileUri != null) {
                setMessageSending(true);
                setErrorPrefix(application.getString(R.string.upload_image_error));

                messageSubscription = repeatOnSessionErrorWithAlternateAction(
                        () -> uploadImageOnNewContext(stageId, fileUri, caption),
                        () -> reenterAndSendImage(stageId, fileUri, caption)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SendMessageObserver(stageId));
            }
        }
    }

    /**
     * A fresh context returns only the sent image message to the observer.
     */
    Observable uploadImageOnNewContext(String stageId, Uri fileUri, String caption) {
        return uploadImage(new StreamContext(), stageId, fileUri, caption);
    }

    /**
     * Re-enters the stage, uploads and sends the image on the entered context, then marks the
     * context re-entered.
     */
    Observable reenterAndSendImage(String stageId, Uri fileUri, String caption) {
        return enterStage(stageId, STAGE_TYPE, null)
                .flatMap(streamContext -> uploadImageAfterEnter(stageId, fileUri, caption, streamContext))
                .doOnNext(streamContext -> { markReenteredForImage(streamContext); });
    }

    Observable<StreamContext> uploadImageAfterEnter(String stageId, Uri fileUri, String caption, StreamContext streamContext) {
        return uploadImage(streamContext, stageId, fileUri, caption);
    }

    static void markReenteredForImage(StreamContext streamContext) {
        streamContext.setReenteredStage(true);
    }

    /**
     * Three steps run in order: downloadImage turns the uri into a local file under
     * TALK_IMAGE_NAME, stageService.uploadImage stores it as image/jpeg, and the returned file URL
     * becomes the message body with the caption alongside it.
     */
    private Observable<StreamContext> uploadImage(final StreamContext streamContext, final String stageId, final Uri imageUri, final String imageCaption) {
        return imageService.downloadImage(imageUri, TALK_IMAGE_NAME)
                .flatMap(outputImageFile -> uploadDownloadedImage(stageId, outputImageFile))
                .flatMap(uploadImageData -> sendImageAfterUpload(streamContext, stageId, imageCaption, uploadImageData));
    }

    /**
     * The image is uploaded with the fixed image/jpeg type for this stage.
     */
    Observable<UploadFileResponse> uploadDownloadedImage(String stageId, File outputImageFile) {
        return stageService.uploadImage(outputImageFile, "image/jpeg", stageId);
    }

    /**
     * The message text of an image message is the uploaded file URL.
     */
    Observable sendImageAfterUpload(StreamContext streamContext, String stageId, String imageCaption, UploadFileResponse uploadImageData) {
        return sendImageMessageObservable(streamContext, stageId, uploadImageData.getFileUrl(), imageCaption);
    }

    // attachments

    public void addTextAttachment(final String stageId, final String name, final String text, final int sequenceNumber) {
        // Guarded by attachmentServiceRunning, which CreateAttachmentObserver clears. The
        // alternate action re-enters the stage and copies the new attachment onto the entered
        // context.
        if (!attachmentServiceRunning) {
            setAttachmentServiceRunning(true);
            setErrorPrefix(application.getString(R.string.upload_attachment_error));

            attachmentSubscription = repeatOnSessionErrorWithAlternateAction(
                    () -> uploadTextAttachmentOnNewContext(stageId, name, text, sequenceNumber),
                    () -> reenterAndAddTextAttachment(stageId, name, text, sequenceNumber)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreateAttachmentObserver());
        }
    }

    Observable uploadTextAttachmentOnNewContext(String stageId, String name, String text, int sequenceNumber) {
        return uploadTextAttachment(stageId, name, text, sequenceNumber);
    }

    Observable reenterAndAddTextAttachment(String stageId, String name, String text, int sequenceNumber) {
        return enterStage(stageId, STAGE_TYPE, null)
                .flatMap(streamContext -> uploadTextAttachmentAfterEnter(stageId, name, text, sequenceNumber, streamContext))
                .doOnNext(streamContext -> { markReenteredForTextAttachment(streamContext); });
    }

    /**
     * Only the attachment is taken from the upload's own context; stage data comes from the
     * re-entry.
     */
    Observable<StreamContext> uploadTextAttachmentAfterEnter(String stageId, String name, String text, int sequenceNumber, StreamContext streamContext) {
        return uploadTextAttachment(stageId, name, text, sequenceNumber)
                .map(attachmentContext -> { streamContext.setAttachment(attachmentContext.getAttachment()); return streamContext; });
    }

    static void markReenteredForTextAttachment(StreamContext streamContext) {
        streamContext.setReenteredStage(true);
    }

    /**
     * The text file is written when this method is called, because createTemporaryTextFile does
     * its I/O before returning Observable.just; subscribeOn moves only the subscription and the
     * upload chain onto the io scheduler.
     */
    private Observable<StreamContext> uploadTextAttachment(final String stageId, final String name, final String text, final int sequenceNumber) {
        return createTemporaryTextFile(text)
                .subscribeOn(Schedulers.io())
                .flatMap(outputTextFile -> uploadTextFile(stageId, name, sequenceNumber, outputTextFile));
    }

    /**
     * The temporary file is deleted once the upload completes or fails; the attachment is then
     * created from the returned URL alone.
     */
    Observable uploadTextFile(String stageId, String name, int sequenceNumber, File outputTextFile) {
        return stageService.uploadAttachmentToMediaStage(outputTextFile, "text/plain", stageId)
                .doOnTerminate(() -> TalkStageActivityPresenter.deleteTemporaryFile(outputTextFile, null))
                .flatMap(uploadFileResponse -> createTextAttachmentAfterUpload(stageId, name, sequenceNumber, uploadFileResponse));
    }

    private static void deleteTemporaryFile(File outputTextFile, UploadFileResponse uploadFileResp) {
        outputTextFile.delete();
    }

    /**
     * The attachment points at the uploaded file URL, not the local file.
     */
    Observable createTextAttachmentAfterUpload(String stageId, String name, int sequenceNumber, UploadFileResponse uploadFileResponse) {
        return createTextAttachment(stageId, uploadFileResponse.getFileUrl(), name, sequenceNumber);
    }

    /**
     * Writes the text to a uniquely named youos_att file with a .txt suffix in the app cache
     * directory. An IOException becomes Observable.error, so the failure reaches the subscriber's
     * onError instead of being thrown to the caller.
     */
    private Observable<File> createTemporaryTextFile(final String text) {
        File cacheDir = application.getCacheDir();
        BufferedWriter out = null;

        try {
            File outputFile = File.createTempFile("youos_att", ".txt", cacheDir);
            out = new BufferedWriter(new FileWriter(outputFile));
            out.write(text);
            out.close();
            return Observable.just(outputFile);
        } catch (IOException e) {
            return Observable.error(e);
        } finally {
            // Closing again in finally covers a write that throws before the explicit close;
            // closing an already closed BufferedWriter has no effect, and any exception here is
            // swallowed.
            if (out != null) try { out.close();} catch(Exception ignored) {}
        }
    }

    /**
     * Registers the uploaded file as a text/plain attachment with the given name and sequence
     * number, using the stored talk stage session key.
     */
    private Observable<StreamContext> createTextAttachment(final String stageId, final String fileUrl, final String name, final int sequenceNumber) {
        TalkStageApi talkStageApi = talkStageClient.getApi();

        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
        final CreateStageAttachmentRequest createPostAttachmentRequest = new CreateStageAttachmentRequest(
                stageSession.getSessionKey(),
                session.getDeviceId(),
                stageId,
                "text/plain",
                name,
                sequenceNumber,
                fileUrl
        );

        return talkStageApi.createAttachment(createPostAttachmentRequest)
                .flatMap(createPostAttachmentData -> buildTextAttachmentContext(createPostAttachmentRequest, stageId, sequenceNumber, createPostAttachmentData));
    }

    /**
     * The attachment is put together locally from the request values plus the attachment id from
     * the server; the creation date is the device clock and the creator is the current role.
     */
    Observable buildTextAttachmentContext(CreateStageAttachmentRequest createPostAttachmentRequest, String stageId, int sequenceNumber, CreateStageAttachmentResponse createPostAttachmentData) {
        StreamContext streamContext = new StreamContext();
        final StageAttachment attachment = new StageAttachment();

        attachment.setUrl(createPostAttachmentRequest.getUrl());
        attachment.setStageId(stageId);
        attachment.setMimeType(createPostAttachmentRequest.getMimeType());
        attachment.setId(createPostAttachmentData.getAttachmentId());
        attachment.setName(createPostAttachmentRequest.getName());
        attachment.setCreationDate(new Date());
        attachment.setCreatorId(session.getRoleId());
        attachment.setSequenceNumber(sequenceNumber);
        streamContext.setAttachment(attachment);

        return Observable.just(streamContext);
    }

    /**
     * Same guard and retry shape as addTextAttachment; a null uri is ignored without an error
     * message.
     */
    public void addImageAttachment(String stageId, Uri fileUri, String caption, int sequenceNumber) {
        if (!attachmentServiceRunning) {
            if (fileUri != null) {
                setAttachmentServiceRunning(true);
                setErrorPrefix(application.getString(R.string.upload_attachment_error));

                attachmentSubscription = repeatOnSessionErrorWithAlternateAction(
                            () -> uploadImageAttachmentOnNewContext(stageId, fileUri, caption, sequenceNumber),
                            () -> reenterAndAddImageAttachment(stageId, fileUri, caption, sequenceNumber)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CreateAttachmentObserver());
            }
        }
    }

    Observable uploadImageAttachmentOnNewContext(String stageId, Uri fileUri, String caption, int sequenceNumber) {
        return uploadImageAttachment(stageId, fileUri, caption, sequenceNumber);
    }

    /**
     * Re-enters the stage, creates the image attachment, copies it onto the entered context, then
     * marks the context re-entered.
     */
    Observable reenterAndAddImageAttachment(String stageId, Uri fileUri, String caption, int sequenceNumber) {
        return enterStage(stageId, STAGE_TYPE, null)
                .flatMap(streamContext -> uploadImageAttachmentAfterEnter(stageId, fileUri, caption, sequenceNumber, streamContext))
                .doOnNext(streamContext -> { markReenteredForImageAttachment(streamContext); });
    }

    Observable<StreamContext> uploadImageAttachmentAfterEnter(String stageId, Uri fileUri, String caption, int sequenceNumber, StreamContext streamContext) {
        return uploadImageAttachment(stageId, fileUri, caption, sequenceNumber)
                .map(attachmentContext -> { streamContext.setAttachment(attachmentContext.getAttachment()); return streamContext; });
    }

    static void markReenteredForImageAttachment(StreamContext streamContext) {
        streamContext.setReenteredStage(true);
    }


    /**
     * The caption becomes the attachment name. The image goes through stageService.uploadImage,
     * unlike text attachments, which use uploadAttachmentToMediaStage.
     */
    private Observable<StreamContext> uploadImageAttachment(final String stageId, final Uri imageUri, final String imageCaption, final int sequenceNumber) {
        return imageService.downloadImage(imageUri, ATTACHMENT_IMAGE_NAME)
                .flatMap(outputImageFile ->
                                stageService.uploadImage(outputImageFile, "image/jpeg", stageId)
                                        .flatMap(uplaodImageData -> uploadImageFileForAttachment(stageId, imageCaption, sequenceNumber, uplaodImageData))
                );
    }

    Observable uploadImageFileForAttachment(String stageId, String imageCaption, int sequenceNumber, UploadFileResponse uplaodImageData) {
        return createImageAttachmentAfterUpload(stageId, imageCaption, sequenceNumber, uplaodImageData);
    }

    Observable createImageAttachmentAfterUpload(String stageId, String imageCaption, int sequenceNumber, UploadFileResponse uplaodImageData) {
        return createImageAttachment(stageId, uplaodImageData.getFileUrl(), imageCaption, sequenceNumber);
    }


    /**
     * Same request shape as createTextAttachment with type image/jpeg; imageUri here is the
     * uploaded file URL, not the local uri.
     */
    private Observable<StreamContext> createImageAttachment(String stageId, String imageUri, String name, int sequenceNumber) {
        TalkStageApi talkStageApi = talkStageClient.getApi();
        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());

        final CreateStageAttachmentRequest createPostAttachmentRequest = new CreateStageAttachmentRequest(
                stageSession.getSessionKey(),
                session.getDeviceId(),
                stageId,
                "image/jpeg",
                name,
                sequenceNumber,
                imageUri
        );

        return talkStageApi.createAttachment(createPostAttachmentRequest)
                .flatMap(createPostAttachmentData -> buildImageAttachmentContext(createPostAttachmentRequest, stageId, sequenceNumber, createPostAttachmentData));

    }

    /**
     * Mirrors buildTextAttachmentContext: request values plus the server attachment id, the device
     * clock and the current role.
     */
    Observable buildImageAttachmentContext(CreateStageAttachmentRequest createPostAttachmentRequest, String stageId, int sequenceNumber, CreateStageAttachmentResponse createPostAttachmentData) {
        StreamContext streamContext = new StreamContext();

        final StageAttachment attachment = new StageAttachment();

        attachment.setUrl(createPostAttachmentRequest.getUrl());
        attachment.setStageId(stageId);
        attachment.setMimeType(createPostAttachmentRequest.getMimeType());
        attachment.setId(createPostAttachmentData.getAttachmentId());
        attachment.setName(createPostAttachmentRequest.getName());
        attachment.setCreationDate(new Date());
        attachment.setCreatorId(session.getRoleId());
        attachment.setSequenceNumber(sequenceNumber);
        streamContext.setAttachment(attachment);

        return Observable.just(streamContext);
    }


    /**
     * Builds the sender's own copy of a sent message: send time from Utilities.getUtcTime, sender
     * the current role, and iteration and pointer taken from the server response so the copy
     * occupies the same slot as the stored messages.
     */
    private TalkMessage createTalkMessage(String message, TalkMessageType messageType, String imageCaption, int iteration, byte offset) {
        final TalkMessage talkMessage = new TalkMessage();
        talkMessage.setMessageType(messageType.getMessageType());
        talkMessage.setMessage(message);
        talkMessage.setSendTime(new Date(Utilities.getUtcTime()));
        talkMessage.setLocal(true);
        talkMessage.setSenderId(session.getRoleId());
        talkMessage.setImageCaption(imageCaption);
        talkMessage.setIteration(iteration);
        talkMessage.setPointer(offset);
        return talkMessage;
    }

    private Observable<StreamContext> sendTextMessageObservable(StreamContext streamContext, String stageId, String message) {
        return sendMessage(streamContext, stageId, message, TalkMessageType.TEXT, null);
    }

    private Observable<StreamContext> sendImageMessageObservable(StreamContext streamContext, String stageId, String message, String imageCaption) {
        return sendMessage(streamContext, stageId, message, TalkMessageType.IMAGE, imageCaption);
    }

    /**
     * Reads the stored talk stage session key without a null check. The request carries the text
     * or file URL, the message type code and the caption, which is null for text.
     */
    private Observable<StreamContext> sendMessage(StreamContext streamContext, String stageId, String message, TalkMessageType messageType, String imageCaption) {
        TalkStageApi talkStageApi = talkStageClient.getApi();
        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
        final SendMessageRequest sendMessageRequest = new SendMessageRequest(stageSession.getSessionKey(),
                session.getDeviceId(), stageId, message, messageType.getMessageType(), imageCaption);

        return talkStageApi.sendMessage(sendMessageRequest)
                .flatMap(sendMessageData -> buildSentMessageContext(stageId, messageType, imageCaption, message, streamContext, sendMessageData));
    }

    /**
     * If the stage is in the local activity list, a synthetic STAGE_MESSAGE notification is built
     * from the sent message and fed to updateLastMessageFromNotification, so the activity entry
     * shows it as its last message; stages not in the list are left as they are.
     */
    Observable buildSentMessageContext(String stageId, TalkMessageType messageType, String imageCaption, String message, StreamContext streamContext, CreateMessageResponse sendMessageData) {
        final ActivityStage activityStage = database.getActivityStage(session.getUserId(), stageId);
        if (activityStage != null) {
            final StageNotification dummyFeedItem = new StageNotification();
            dummyFeedItem.setNotificationType(NotificationType.STAGE_MESSAGE.getNotificationType());
            dummyFeedItem.setSenderId(session.getRoleId());
            dummyFeedItem.setMessageType(messageType.getMessageType());
            dummyFeedItem.setDatetime(new Date());
            // Item id joins iteration and pointer with a semicolon, the byte pointer widened to
            // int; iteration 3 and pointer 7 give "3;7".
            dummyFeedItem.setItemId(sendMessageData.getIteration() + ";" + (int) sendMessageData.getPointer());
            // For images the caption serves as the text and the message body is the image URL.
            if (messageType == TalkMessageType.IMAGE) {
                dummyFeedItem.setText(imageCaption);
                dummyFeedItem.setImageUrl(message);
            } else {
                dummyFeedItem.setText(message);
            }
            activityStage.updateLastMessageFromNotification(application.getResources(), dummyFeedItem, false);
            database.addActivityStages(session.getUserId(), Collections.singletonList(activityStage));
        }
        // The message goes onto the caller's context, so a re-entered context carries both the
        // entered stage and the sent message.
        streamContext.setMessage(createTalkMessage(message, messageType, imageCaption, sendMessageData.getIteration(), sendMessageData.getPointer()));
        return Observable.just(streamContext);
    }

    /**
     * Cancels any pending ping so that only one timer is live, then after two minutes sends a
     * single ping using the talk session read at call time, not when the timer fires.
     * PingServerObserver then calls handlePingResponse whether the ping succeeded or failed.
     */
    public void pingServer(final String stageId) {
        if (!pingSubscription.isUnsubscribed()){
            pingSubscription.unsubscribe();
        }
        StageSession stageSession = stageSessions.getSession(StageType.TALK.getStageType());
        pingSubscription = Observable.timer(PING_DELAY,PING_TIME_UNIT)
                .flatMap(val -> sendPing(stageSession, stageId, val))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PingServerObserver());
    }

    /**
     * The timer's emitted value is ignored.
     */
    Observable sendPing(StageSession stageSession, String stageId, Long val) {
        return talkStageClient.getApi().sendPing(stageSession.getSessionKey(), session.getDeviceId(), stageId);
    }

    public boolean isMessageSending() {
        return messageSending;
    }

    public void setMessageSending(boolean messageSending) {
        this.messageSending = messageSending;
    }

    public boolean isAttachmentServiceRunning() {
        return attachmentServiceRunning;
    }

    public void setAttachmentServiceRunning(boolean attachmentServiceRunning) {
        this.attachmentServiceRunning = attachmentServiceRunning;
    }

    /**
     * Cancels each stream this class owns after the superclass cleanup, so these streams stop
     * delivering to their observers.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (!messageSubscription.isUnsubscribed()) messageSubscription.unsubscribe();
        if (!attachmentSubscription.isUnsubscribed()) attachmentSubscription.unsubscribe();
        if (!pingSubscription.isUnsubscribed()) pingSubscription.unsubscribe();
        if (!invitationSubscription.isUnsubscribed()) invitationSubscription.unsubscribe();
        if (!followersSubscription.isUnsubscribed()) followersSubscription.unsubscribe();
    }

    /**
     * Cancels an earlier invitation request before starting a new one, so only the latest result
     * reaches the view. No running check applies, so it can run alongside other actions.
     */
    public void loadExistingInvitation(String stageId) {
        if (!invitationSubscription.isUnsubscribed()) invitationSubscription.unsubscribe();

        setProgressMessage(application.getString(R.string.load_stage_invitation_msg));
        setErrorPrefix(application.getString(R.string.load_invitations_error));
        showProgress(getProgressMessage());
        YouosApi youOsApi = client.getApi();
        invitationSubscription = youOsApi.getStageInvitations(session.getSessionKey(), session.getDeviceId(),
                stageId, session.getCurrentPlaceId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(TalkStageActivityPresenter::notifyInvitationsLoaded));
    }

    static void notifyInvitationsLoaded(View view, InvitationsResponse invitationsData) {
        view.invitationsLoaded(invitationsData.getInvitations());
    }

    /**
     * Same cancel-then-restart pattern as loadExistingInvitation; the followers are extended with
     * profile details before delivery.
     */
    public void loadFollowers(String stageId) {
        if (!followersSubscription.isUnsubscribed()) followersSubscription.unsubscribe();

        setProgressMessage(application.getString(R.string.load_followers_msg));
        setErrorPrefix(application.getString(R.string.load_followers_error));
        showProgress(getProgressMessage());
        YouosApi youOsApi = client.getApi();
        followersSubscription = youOsApi.getStageFollowers(session.getSessionKey(), session.getDeviceId(),
                stageId)
                .map(followersResponse -> followersResponse.getFollowers())
                .flatMap(profileService::extendWithProfileDetails)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(TalkStageActivityPresenter::notifyFollowersLoaded));
    }

    static void notifyFollowersLoaded(View view, List<Role> followersData) {
        view.onFollowersLoaded(followersData);
    }

    /**
     * Builds a chat title, authenticates for the talk stage type, then runs the creation inside
     * two retry layers, stage-session errors outside and login-session errors inside. When
     * getSessionCopyIfIsValid yields null, the call ends quietly after clearing running and hiding
     * progress.
     */
    public void createPrivateChat(String chatPartnerId, String chatPartnerRoleId, String message, Uri imageUri) {
        if (!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.creating_private_chat_failed));
            showProgress(getProgressMessage());

            Session sessionCopy = session.getSessionCopyIfIsValid();
            if (sessionCopy != null) {
                String partnerId;
                // The partner id falls back to the role id when blank, and the user's own part
                // falls back from the public name to the user id.
                if (StringUtils.isNoneBlank(chatPartnerId)) partnerId = chatPartnerId;
                else partnerId = chatPartnerRoleId;
                String ownId;
                if (StringUtils.isNoneBlank(sessionCopy.getUserPublicName())) ownId = sessionCopy.getUserPublicName();
                else ownId = sessionCopy.getUserId();
                // Example: partner "p1" and own name "me" give the private_chat_stage_title
                // resource formatted with "p1" first and "me" second.
                String chatStageTitle = application.getString(R.string.private_chat_stage_title, partnerId, ownId);

                subscription =
                        stageService.authenticateUserWithStageType(StageType.TALK)
                                .flatMap(stageSession -> createPrivateChatWithSession(sessionCopy,chatStageTitle,chatPartnerRoleId,message,imageUri,stageSession))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultDataViewObserver<View, Object>((view, chatCreateData) -> privateChatCreated(view, (ChatStreamContext) chatCreateData)));
            } else {
                setRunning(false);
                hideProgress();
            }
        }
    }

    /**
     * The outer retry covers talk stage session errors around the whole creation.
     */
    Observable createPrivateChatWithSession(Session sessionCopy, String chatStageTitle, String chatPartnerRoleId, String message, Uri imageUri, StageSession stageSession) {
        return stageService.repeatOnStageSessionError(
                () -> repeatPrivateChatOnSessionError(sessionCopy, chatStageTitle, chatPartnerRoleId, message, imageUri),
                StageType.TALK);
    }

    /**
     * The inner retry covers login session errors around the creation and invitation.
     */
    Observable repeatPrivateChatOnSessionError(Session sessionCopy, String chatStageTitle, String chatPartnerRoleId, String message, Uri imageUri) {
        return loginService.repeatOnSessionError(
                () -> createPrivateChatAndInvite(sessionCopy, chatStageTitle, chatPartnerRoleId, message, imageUri));
    }

    Observable createPrivateChatAndInvite(Session sessionCopy, String chatStageTitle, String chatPartnerRoleId, String message, Uri imageUri) {
        return createPrivateChatAndInviteUser(sessionCopy, chatStageTitle, chatPartnerRoleId, message,imageUri);
    }

    private void privateChatCreated(View view, ChatStreamContext chatStreamContext) {
        setRunning(false);
        view.stageCreated(chatStreamContext.getChatStageId());
    }

    /**
     * Creates a ONE_ON_ONE stage with private permission at the current position using the passed
     * session, subscribes the user to it, sends any initial content under its own stage-session
     * retry, then invites the partner role with the TALK type. Each step runs only after the
     * previous one succeeds, and the final value is the chat context carrying the new stage id.
     */
    private Observable<ChatStreamContext> createPrivateChatAndInviteUser(final Session session, final String chatTitle, final String chatPartnerRoleId, String message, Uri imageUri) {
        final CreateStageRequest createStageReq = new CreateStageRequest(session.getSessionKey(),
                session.getDeviceId(), chatTitle, chatTitle,
                StageType.ONE_ON_ONE.getStageType(), TalkPermissionType.PRIVATE.getPermissionType(), currentPosition, null);
        createStageReq.setRoleId(session.getRoleId());


        return client.getApi().createStage(createStageReq)
                .flatMap(createStageResponse -> subscribeCreatedStage(createStageResponse))
                .flatMap(chatStreamContext -> repeatPostCreateActions(imageUri, message, chatStreamContext))
                .flatMap(streamContext1 -> inviteUserAfterCreate(session, chatPartnerRoleId, streamContext1));
    }

    /**
     * The subscribe response is discarded; the chat context with the new id continues down the
     * chain.
     */
    Observable<ChatStreamContext> subscribeCreatedStage(CreateStageResponse createStageResponse) {
        ChatStreamContext chatStreamContext = new ChatStreamContext();
        chatStreamContext.setChatStageId(createStageResponse.getId());
        return stageService.subscribeUserToStage(createStageResponse.getId())
                .map(streamContext -> { return chatStreamContext; });
    }

    Observable<ChatStreamContext> repeatPostCreateActions(Uri imageUri, String message, ChatStreamContext chatStreamContext) {
        return stageService.repeatOnStageSessionError(() -> sendInitialContent(imageUri, chatStreamContext, message), StageType.TALK);
    }

    /**
     * An image takes precedence: with both an image and text, the text becomes the caption and no
     * separate text message is sent. With neither, the context passes through unchanged.
     */
    Observable<ChatStreamContext> sendInitialContent(Uri imageUri, ChatStreamContext chatStreamContext, String text) {
        return
            imageUri != null ?
            uploadImage(new StreamContext(), chatStreamContext.getChatStageId(), imageUri, text)
                .map(streamContext -> copyImageMessageToChat(chatStreamContext, streamContext))
            :
            text != null ?
                sendTextMessageObservable(new StreamContext(), chatStreamContext.getChatStageId(), text)
                    .map(streamContext -> copyTextMessageToChat(chatStreamContext, streamContext))
                :
                Observable.just(chatStreamContext);
    }


    /**
     * The sent message is kept on the chat context; privateChatCreated reads only the stage id.
     */
    static ChatStreamContext copyImageMessageToChat(ChatStreamContext chatStreamContext, StreamContext streamContext) {
        chatStreamContext.setTalkMessage(streamContext.getMessage());
        return chatStreamContext;
    }

    static ChatStreamContext copyTextMessageToChat(ChatStreamContext chatStreamContext, StreamContext streamContext) {
        chatStreamContext.setTalkMessage(streamContext.getMessage());
        return chatStreamContext;
    }

    Observable inviteUserAfterCreate(Session session, String chatPartnerRoleId, ChatStreamContext chatStreamContext1) {
        return inviteUserToStage(session, chatPartnerRoleId, chatStreamContext1);
    }
    /**
     * The request is built from the session passed in, which shadows the presenter's session
     * field.
     */
    private Observable<ChatStreamContext> inviteUserToStage(final Session session, final String roleId, final ChatStreamContext chatStreamContext) {

        final CreateInviteUserToStageRequest inviteRequest = new CreateInviteUserToStageRequest(session.getSessionKey(),
                session.getDeviceId(), chatStreamContext.getChatStageId(), StageType.TALK.getStageType(), roleId);
        YouosApi youOsApi = client.getApi();
        return youOsApi.inviteUserToStage(inviteRequest)
                .map(response -> { return chatStreamContext; });
    }

    /**
     * Mutable carrier filled piece by piece along a chain: enterStage sets stage, detailsStage,
     * messages, attachments, author, timestamp and subscription state; sends set message;
     * attachment flows set attachment; re-entry paths set reenteredStage. Fields a path does not
     * set stay null or false, so the observers branch on reenteredStage before reading stage data.
     */
    static class StreamContext {

        private List<TalkMessage> messages;
        private TalkMessage message;
        private Stage stage;
        private Stage detailsStage;
        private Role author;
        private long timestamp;
        private boolean reenteredStage;
        private StageAttachment attachment;
        private List<StageAttachment> attachments;
        private boolean subscribedStage;

        public StreamContext() {
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public boolean isSubscribedStage() {
            return subscribedStage;
        }

        public void setSubscribedStage(boolean subscribedStage) {
            this.subscribedStage = subscribedStage;
        }

        public List<TalkMessage> getMessages() {
            return messages;
        }

        public void setMessages(List<TalkMessage> messages) {
            this.messages = messages;
        }

        public TalkMessage getMessage() {
            return message;
        }

        public void setMessage(TalkMessage message) {
            this.message = message;
        }

        public boolean isReenteredStage() {
            return reenteredStage;
        }

        public void setReenteredStage(boolean reenteredStage) {
            this.reenteredStage = reenteredStage;
        }

        public Stage getStage() {
            return stage;
        }

        public void setStage(Stage stage) {
            this.stage = stage;
        }

        public StageAttachment getAttachment() {
            return attachment;
        }

        public void setAttachment(StageAttachment attachment) {
            this.attachment = attachment;
        }

        public List<StageAttachment> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<StageAttachment> attachments) {
            this.attachments = attachments;
        }

        public Stage getDetailsStage() {
            return detailsStage;
        }

        public void setDetailsStage(Stage detailsStage) {
            this.detailsStage = detailsStage;
        }

        public Role getAuthor() {
            return author;
        }

        public void setAuthor(Role author) {
            this.author = author;
        }
    }

    /**
     * Carries the new private chat's stage id and its initial message through
     * createPrivateChatAndInviteUser; the private constructor limits creation to this presenter.
     */
    static class ChatStreamContext{
        private String chatStageId;
        private TalkMessage talkMessage;
        private ChatStreamContext(){}
        public String getChatStageId() {
            return chatStageId;
        }

        public void setChatStageId(String chatStageId) {
            this.chatStageId = chatStageId;
        }

        public TalkMessage getTalkMessage() {
            return talkMessage;
        }

        public void setTalkMessage(TalkMessage talkMessage) {
            this.talkMessage = talkMessage;
        }
    }

    /**
     * Callbacks the presenter makes on the talk screen, on top of the generic stage view ones.
     */
    public interface View extends StageActivityPresenter.View {

        void onEnteredTalkStageSuccessfully(Stage stage, List<TalkMessage> messages, List<StageAttachment> attachments);

        void addAttachment(StageAttachment attachment);

        void updateMessage(TalkMessage message);

        void invitationsLoaded(List<Invitation> invitations);

        /**
         * messageSent is true for the sender's just-sent message and false for messages from a
         * reload.
         */
        void addMessages(List<TalkMessage> messages, boolean messageSent);

        void onFollowersLoaded(List<Role> followers);

        void stageCreated(String id);

        /**
         * Called when a scheduled ping completes or fails.
         */
        void handlePingResponse();
    }


    /**
     * Serves entering and reloading, with success handled by the base observer through the given
     * action; it keeps stageId so the error dialogs can load that stage's details.
     */
    private final class TalkStageEnteredObserver<V extends View, D> extends DefaultDataViewObserver<V, D> {

        private final String stageId;


        public TalkStageEnteredObserver(DataObserverAction<V, D> action, String stageId) {
            super(action);
            this.stageId = stageId;
        }

        @Override
        public void onError(Throwable throwable) {
            final ApplicationError error = errorHandler.handleError(throwable);
            hideProgress();
            setRunning(false);
            // Error kinds are checked in order and only the first match acts: login or session
            // failures sign out, a required password opens the password dialog, a wrong password
            // is reported, age or gender limits open the restriction dialog with both flags, then
            // come the missing-stage and ban dialogs. Anything else is logged and passed to the
            // generic handler with the prefix.
            if (errorHandler.isWrongLoginKeyError(error) || errorHandler.isSessionInvalidError(error)) {
                application.signout();
            } else if (errorHandler.isPasswordRequiredError(error)) {
                View view = getView();
                if (view != null) loadStageDetailsForEnterPasswordDialog(stageId);
            } else if (errorHandler.isWrongStagePasswordError(error)) {
                View view = getView();
                if (view != null) view.onStagePasswordIncorrect();
            } else if (errorHandler.isStageLimitedByAgeError(error) || errorHandler.isStageLimitedByGenderError(error)) {
                View view = getView();
                if (view != null) {
                    boolean limitedByAge = errorHandler.isStageLimitedByAgeError(error);
                    boolean limitedByGender = errorHandler.isStageLimitedByGenderError(error);
                    loadStageDetailsForLimitedStageDialog(stageId, limitedByAge, limitedByGender);
                }
            } else if (errorHandler.isObjectDoesntExist(error)) {
                View view = getView();
                if (view != null) view.showMissingStageErrorDialog();
            } else if (errorHandler.isBannedFromStage(error)) {
                View view = getView();
                if (view != null) view.showBannedUserErrorDialog();
            } else {
                Log.e(TalkStageActivityPresenter.class.getName(), error.getMessage(), throwable);
                appendErrorPrefix(error);
                handleError(error);
            }
        }
    }

    /**
     * The ping response body is ignored; the view is told the same way on success and on failure.
     */
    private final class PingServerObserver extends SingleViewPresenter<StageActivityPresenter.View>.SingleViewObserver<Response> {

        @Override
        public void onNext(Response postPingData) {
        }

        @Override
        public void onError(Throwable throwable) {
            View view = getView();
            if (view != null) {
                view.handlePingResponse();
            }
        }

        @Override
        public void onCompleted() {
            View view = getView();
            if (view != null) {
                view.handlePingResponse();
            }
        }
    }

    /**
     * On a re-entered context the whole stage is redrawn from the entry data instead of appending
     * the single attachment. The flag is cleared on both completion and error, after the base
     * handling.
     */
    private final class CreateAttachmentObserver extends SingleViewPresenter<StageActivityPresenter.View>.SingleViewObserver<StreamContext> {

        @Override
        public void onNext(StreamContext streamContext) {
            super.onNext(streamContext);
            View view = getView();
            if (view != null) {
                if (streamContext.isReenteredStage()) {
                    view.onStageEnteredSuccessfully(streamContext.getStage(), streamContext.getAuthor(), streamContext.isSubscribedStage(),
                            streamContext.getTimestamp());
                    view.onEnteredTalkStageSuccessfully(streamContext.getDetailsStage(), streamContext.getMessages(), streamContext.getAttachments());
                } else {
                    view.addAttachment(streamContext.getAttachment());
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            setAttachmentServiceRunning(false);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            setAttachmentServiceRunning(false);
        }
    }

    private final class SendMessageObserver extends SingleViewPresenter<StageActivityPresenter.View>.SingleViewObserver<StreamContext> {

        private final String stageId;

        public SendMessageObserver(String stageId) {
            this.stageId = stageId;
        }

        @Override
        public void onNext(StreamContext streamContext) {
            super.onNext(streamContext);
            View view = getView();
            if (view != null) {
                // On re-entry the sent message is appended to the freshly loaded list before the
                // stage is redrawn; this path does not write the message to the database or log it
                // for analytics.
                if (streamContext.isReenteredStage()) {
                    streamContext.getMessages().add(streamContext.getMessage());
                    view.onStageEnteredSuccessfully(streamContext.getStage(), streamContext.getAuthor(), streamContext.isSubscribedStage(),
                            streamContext.getTimestamp());
                    view.onEnteredTalkStageSuccessfully(streamContext.getDetailsStage(), streamContext.getMessages(), streamContext.getAttachments());
                } else {
                    // The direct path appends the message, saves it as both the stage's last
                    // message and a stored message, then logs it.
                    view.addMessages(Collections.singletonList(streamContext.getMessage()), true);
                    database.setLastMessage(stageId, streamContext.getMessage());
                    database.setMessage(stageId, streamContext.getMessage());

                    AnalyticsHelper.logSentMessage(streamContext.getMessage());
                }
            }
        }

        /**
         * A wrong password here also opens the password dialog, unlike entry errors, and
         * not-in-stage shows the ban dialog. Running and sending flags are cleared for every error
         * kind.
         */
        @Override
        public void onError(Throwable throwable) {
            final ApplicationError error = errorHandler.handleError(throwable);
            hideProgress();
            if (errorHandler.isWrongLoginKeyError(error) || errorHandler.isSessionInvalidError(error)) {
                application.signout();
            } else if (errorHandler.isPasswordRequiredError(error) || errorHandler.isWrongStagePasswordError(error)) {
                View view = getView();
                if (view != null) loadStageDetailsForEnterPasswordDialog(stageId);
            } else if (errorHandler.isStageLimitedByAgeError(error) || errorHandler.isStageLimitedByGenderError(error)) {
                View view = getView();
                if (view != null) {
                    boolean limitedByAge = errorHandler.isStageLimitedByAgeError(error);
                    boolean limitedByGender = errorHandler.isStageLimitedByGenderError(error);
                    loadStageDetailsForLimitedStageDialog(stageId, limitedByAge, limitedByGender);
                }
            } else if (errorHandler.isNotInStage(error)) {
                View view = getView();
                if (view != null) view.showBannedUserErrorDialog();
            } else {
                appendErrorPrefix(error);
                handleError(error);
            }
            setRunning(false);
            setMessageSending(false);
        }

        /**
         * Completion clears only messageSending; running is left as it was.
         */
        @Override
        public void onCompleted() {
            super.onCompleted();
            setMessageSending(false);
        }
    }


}
