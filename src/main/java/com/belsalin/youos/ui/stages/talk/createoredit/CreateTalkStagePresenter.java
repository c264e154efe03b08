/*
 * Creates and edits talk stages (posts, groups and events) on behalf of a single view. editTalk
 * runs a reactive chain: an optional image download and upload, then a stage update retried on
 * session errors, then an optional invitation update, and finally it closes the view on the main
 * thread. The three create methods all funnel into createTalk, which checks the tags, fills a
 * CreateStageTask from its arguments and the injected current position, runs it, and shows
 * progress whose callback returns to MainActivity. Both editTalk and createTalk share the
 * inherited running flag, return early while it is set, and set it before starting work.
 * handleThrowableError clears the flag again after a failure.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.content.Intent;
import android.net.Uri;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Invitation;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.rest.UpdateInvitationRequest;
import com.belsalin.youos.model.rest.UpdateStageRequest;
import com.belsalin.youos.model.rest.UploadFileResponse;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.TalkStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.service.tasks.CreateStageTask;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.ui.main.MainActivity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class CreateTalkStagePresenter extends SingleViewPresenter<CreateTalkStagePresenter.View> {
    public static final String TAG = "edit-talk";
    /**
     * Local file name under which a picked image is downloaded before it is uploaded in editTalk.
     */
    private static final String TALK_STAGE_IMAGE_NAME = "youos_talk_stage_image.jpg";
    /**
     * Character limit used by getTalkTitle before it appends an ellipsis.
     */
    private static final int MAX_TITLE_LENGTH = 80;
    /**
     * Radius handed to createTalk by every create method; none of them lets the caller choose a
     * different one.
     */
    private static final float DEFAULT_RADIUS = 25000.0F;
    /**
     * Matches '#' followed by letters, marks, '*', digits, '_' or '-', ending at a word boundary.
     * Backtracking therefore drops trailing non-word characters: "#go-" matches "#go", and
     * "#Café-Night!" matches "#Café-Night".
     */
    private final Pattern tagPattern = Pattern.compile("#[[\\p{L}\\p{M}*]\\p{N}_-]+\\b");

    private ApiClient<TalkStageApi> talkStageClient;
    private ImageService imageService;
    private StageSessions stageSessions;
    /**
     * Injected position that createTalk copies into every CreateStageTask as the author's current
     * location, separate from any event position.
     */
    private Position currentPosition;
    private Database database;


    @Inject
    public CreateTalkStagePresenter(final YouOSApplication application,
                                    final ApplicationErrorHandler errorHandler,
                                    final Database database,
                                    final ApiClient<YouosApi> apiClient,
                                    final Session session,
                                    final ApiClient<TalkStageApi> talkStageClient,
                                    final LoginService loginService,
                                    final StageService stageService,
                                    final ImageService imageService,
                                    final StageSessions stageSessions,
                                    final Position currentPosition) {
        super(application, errorHandler, apiClient, session, loginService, stageService);
        this.talkStageClient = talkStageClient;
        this.imageService = imageService;
        this.stageSessions = stageSessions;
        this.currentPosition = currentPosition;
        this.database = database;
    }

    @Override
    protected void handleError(final ApplicationError error) {
        super.handleError(error);
    }

    @Override
    protected String logTag() { return TAG; }

    /**
     * imageUri and eventPosition are not final, but the lambdas below can still capture them
     * because they are never reassigned.
     */
    public void editTalk(final String stageId,
                         final String title,
                         final String message,
                         Uri imageUri,
                         final boolean setDefaultImage,
                         final List<String> tags,
                         final Long eventDateStart,
                         final String positionName,
                         Position eventPosition,
                         final StagePrivacySettings visibilityOptionsSettings,
                         final StagePrivacySettings combinedPrivacySettings,
                         final Invitation invitation) {
        // Ignores the call while another create or edit is marked running on this presenter.
        if (isRunning()) {
            return;
        }
        // Trimming dereferences message, so a null message throws here before any state changes.
        final String trimmedMessage = message.trim();

        if (isRunning()) {
            return;
        }

        // The flag is set before the progress dialog appears, so further taps during the request
        // return early.
        setRunning(true);
        setErrorPrefix(application.getString(R.string.post_edit_error));
        setProgressMessage(application.getString(R.string.edit_post_msg));
        showProgress(getProgressMessage());

        final Observable<UploadFileResponse> prepareImageObservable;

        // The image is downloaded and uploaded only when a URI is given and setDefaultImage is
        // true. Otherwise a single null flows on, so the next step always runs.
        if (imageUri != null && setDefaultImage) {
            prepareImageObservable = imageService
                    .downloadImage(imageUri, TALK_STAGE_IMAGE_NAME)
                    .flatMap(file -> stageService.uploadImage(file, "image/jpeg", stageId));
        } else {
            prepareImageObservable = Observable.just(null);
        }

        prepareImageObservable
                .flatMap(uploadFileResponse -> {

                    final String imageUrl;
                    if (uploadFileResponse == null) {
                        // With no upload, setDefaultImage true sends an empty URL and false sends
                        // null. For example, setDefaultImage true with a null imageUri yields "".
                        imageUrl = setDefaultImage ? "" : null;
                    } else {
                        imageUrl = uploadFileResponse.getFileUrl();
                    }

                    final TalkPermissionType newVisibility = visibilityOptionsSettings == null ? null : visibilityOptionsSettings.determinePermissionType();
                    final TalkPermissionType oldVisibility = combinedPrivacySettings == null ? null : combinedPrivacySettings.determinePermissionType();
                    // The visibility string is sent only when it changes. Old null and new
                    // non-null sends the new type's string, while equal old and new types send
                    // null.
                    final String newVisibilityString = newVisibility != null && (oldVisibility == null || oldVisibility != newVisibility)
                            ?
                            newVisibility.getPermissionType()
                            :
                            null;

                    // Building the request inside the lambda means each invocation reads the
                    // session key and device id current at that moment.
                    return loginService.repeatOnSessionError(() -> {
                                final UpdateStageRequest updateStageRequest = new UpdateStageRequest(session.getSessionKey(), session.getDeviceId(),
                                        stageId, title, trimmedMessage, imageUrl, newVisibilityString, visibilityOptionsSettings);

                                // With a single argument, isNoneBlank is true only for a non-null
                                // name that contains non-whitespace, so blank names are left
                                // unset.
                                if(StringUtils.isNoneBlank(positionName)) {
                                    updateStageRequest.setPositionName(positionName);
                                }
                                if(eventDateStart != null) {
                                    updateStageRequest.setEventDateStart(new Date(eventDateStart));
                                }
                                // Position is set unconditionally, so a null eventPosition is
                                // passed to the request as null.
                                updateStageRequest.setPosition(eventPosition);
                                return client.getApi().updateStage(updateStageRequest);
                            }
                    );
                })
                .flatMap(updateStageResponse -> {
                    Observable<Response> updateInvitationResponse;
                    // Only invitation-backed stages get a second request; otherwise the stage
                    // update's response is passed straight through.
                    if (invitation != null) {
                        final UpdateInvitationRequest updateInvitationRequest = new UpdateInvitationRequest();
                        updateInvitationRequest.setInvitationId(invitation.getInvitationId());
                        updateInvitationRequest.setSessionKey(session.getSessionKey());
                        updateInvitationRequest.setDeviceId(session.getDeviceId());
                        updateInvitationRequest.setTags(tags);
                        updateInvitationRequest.setRadius(invitation.getRadius());
                        updateInvitationRequest.setPosition(eventPosition == null ? null : eventPosition);
                        if(eventDateStart != null) {
                            // The invitation expires 12 hours after the event start. For example,
                            // a start at 18:00 gives 06:00 the next day; without a start date,
                            // validUntil is sent as null.
                            updateInvitationRequest.setValidUntil(DateUtils.addHours(new Date(eventDateStart), 12));
                        } else {
                            updateInvitationRequest.setValidUntil(null);
                        }
                        updateInvitationResponse = client.getApi().updateInvitation(updateInvitationRequest);
                    } else {
                        updateInvitationResponse = Observable.just(updateStageResponse);
                    }
                    return updateInvitationResponse;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultViewObserver<CreateTalkStagePresenter.View>(view -> {
                    view.finishActivity();
                }));
    }

    /**
     * Returns distinct lowercase tags without the hash. For example, "#Fun and #fun, #go-" gives
     * {"fun", "go"}; text without tags gives an empty set.
     */
    public Set<String> parseTagsFromText(final String text) {
        Set<String> tags = new HashSet<>();
        Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(0);
            String tagInLowerCase = removeLeadingHashAndConvertToLowercase(tag);
            tags.add(tagInLowerCase);
        }
        return tags;
    }

    private String removeLeadingHashAndConvertToLowercase(String tag) {
        String tagInLowerCase = tag.toLowerCase();
        // Every match from tagPattern starts with '#', so this strips it; lowercasing leaves '#'
        // unchanged.
        if (tagInLowerCase.startsWith("#")) {
            tagInLowerCase = tagInLowerCase.substring(1);
        }
        return tagInLowerCase;
    }


    /**
     * Event stages are the only kind created here with a start date, place name and event
     * position; eventDateStart is boxed to the Long createTalk expects.
     */
    public long createEvent(final String parentStageId,
                            final String title,
                            final String message,
                            final long eventDateStart,
                            final String positionName,
                            final Position position,
                            final List<String> tags,
                            final Uri imageUri,
                            final StagePrivacySettings visibilityOptionsSettings,
                            final StagePrivacySettings combinedPrivacySettings) {

        return createTalk(parentStageId, title, message, StageType.CONTENT_EVENT.getStageType(),
                tags, DEFAULT_RADIUS, imageUri, null,
                visibilityOptionsSettings, combinedPrivacySettings,
                eventDateStart, positionName, position);
    }


    /**
     * Groups need a parent stage but carry no event date or positions.
     */
    public long createGroup(final String parentStageId,
                            final String title,
                            final String message,
                            final List<String> tags,
                            final Uri imageUri,
                            final StagePrivacySettings visibilityOptionsSettings,
                            final StagePrivacySettings combinedPrivacySettings) {

        return createTalk(parentStageId, title, message, StageType.CONTENT_GROUP.getStageType(),
                tags, DEFAULT_RADIUS, imageUri, null,
                visibilityOptionsSettings, combinedPrivacySettings,
                null, null, null);
    }

    /**
     * Posts have no parent stage, so createTalk leaves the task's parent unset.
     */
    public long createPost(final String title,
                           final String message,
                           final List<String> tags,
                           final Uri imageUri,
                           final StagePrivacySettings visibilityOptionsSettings,
                           final StagePrivacySettings combinedPrivacySettings) {

        return createTalk(null, title, message, StageType.CONTENT_POST.getStageType(),
                tags, DEFAULT_RADIUS, imageUri, null,
                visibilityOptionsSettings, combinedPrivacySettings,
                null, null, null);
    }


    /**
     * Return codes: -1 when an operation is already running, 0 when tags are missing (an error is
     * shown), and otherwise the id of the started task. validUntilDate is null from every create
     * method in this class.
     */
    private long createTalk(final String parentStageId,
                            final String title,
                            final String message,
                            final String stageType,
                            final List<String> tags,
                            final double radius,
                            final Uri imageUri,
                            final Date validUntilDate,
                            final StagePrivacySettings visibilityOptionsSettings,
                            final StagePrivacySettings combinedPrivacySettings,
                            final Long eventDate,
                            final String positionName,
                            final Position eventPosition) {

        if (isRunning()) {
            return -1;
        }
        // message and, later, title are trimmed, so both must be non-null.
        final String trimmedMessage = message.trim();
        // visibilityOptionsSettings is dereferenced before the tag check and must not be null.
        final TalkPermissionType talkPermissionType = visibilityOptionsSettings.determinePermissionType();

        // Tags are validated before the running flag is set, so a missing-tags error leaves the
        // presenter free for another attempt.
        if(tags == null || tags.isEmpty()) {
            showError(application.getString(R.string.tags_field_empty_error));
            return 0;
        }

        if (isRunning()) {
            return -1;
        }

        setRunning(true);
        setErrorPrefix(application.getString(R.string.stage_create_error));
        setProgressMessage(application.getString(R.string.create_post_msg));


        // The task is keyed to the logged-in user id taken from the session.
        CreateStageTask backgroundTask = new CreateStageTask(session.getUserId());
        if (parentStageId != null) {
            backgroundTask.setParentStageId(parentStageId);
        }

        backgroundTask.setTitle(title.trim());
        backgroundTask.setMessage(trimmedMessage);
        backgroundTask.setTags(tags);
        backgroundTask.setRadius(radius);
        backgroundTask.setPermissionType(talkPermissionType);
        // The URI is stored as a string, or null when no image was chosen.
        backgroundTask.setImageUri(imageUri == null ? null : imageUri.toString());
        backgroundTask.setValidUntilDate(validUntilDate);
        backgroundTask.setCurrentPosition(currentPosition);
        backgroundTask.setStagePrivacySettings(visibilityOptionsSettings);
        backgroundTask.setOldStagePrivacySettings(combinedPrivacySettings);
        backgroundTask.setStageType(stageType);
        backgroundTask.setPositionName(positionName);
        backgroundTask.setEventDate(eventDate);
        backgroundTask.setEventPosition(eventPosition);
        backgroundTask.run(application, database);

        // The progress dialog's listener hides it and opens MainActivity. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing MainActivity and removes the activities above it.
        showProgress(getProgressMessage(), (di, i) -> {
            hideProgress();

            getView().showActivity(MainActivity.class, true,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        });
        // The task id lets the caller follow the creation that was just started.
        return backgroundTask.getTaskId();

    }
    
    /**
     * Cuts long messages to 80 characters and appends an ellipsis. For example, a 100-character
     * message becomes 81 characters; a message of 80 or fewer characters is returned unchanged.
     */
    private String getTalkTitle(String message) {
        String talkTitle;
        if (message.length() > MAX_TITLE_LENGTH) {
            talkTitle = message.substring(0, MAX_TITLE_LENGTH) + "\u2026";
        } else {
            talkTitle = message;
        }
        return talkTitle;
    }

    /**
     * Clearing the running flag and the progress first lets the user retry after any failure.
     */
    public void handleThrowableError(final Throwable throwable) {
        setRunning(false);
        hideProgress();
        // Invalid tag characters get their own message; every other throwable is converted by the
        // error handler and shown through handleError.
        if (errorHandler.isInvalidTagCharacter(throwable)) {
            showError(application.getString(R.string.invalid_tagname_character));
        } else {
            final ApplicationError error = errorHandler.handleError(throwable);
            handleError(error);
        }
    }

    /**
     * Adds nothing to AbstractPresenter.View; the presenter calls only finishActivity and
     * showActivity on it here.
     */
    public static interface View extends AbstractPresenter.View {
    }
}
