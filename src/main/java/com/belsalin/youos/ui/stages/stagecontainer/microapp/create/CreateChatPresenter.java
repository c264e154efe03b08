/*
 * Runs create and update requests for chat stages on behalf of one view. Each public call is
 * ignored while another is running; otherwise it shows progress and builds an Observable through
 * repeatOnSessionError. Results are delivered on the Android main thread to a success handler that
 * calls the view. Creating posts a TALK stage request, then subscribes the user to the new stage,
 * carrying the id and title in a CreateChatStreamContext. Updating posts the new title and
 * discards the response.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.rest.CreateStageRequest;
import com.belsalin.youos.model.rest.UpdateStageRequest;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CreateChatPresenter extends SingleViewPresenter<CreateChatPresenter.View> {

    /**
     * Injected position attached to every create request; updates do not use it.
     */
    private final Position currentPosition;

    @Inject
    public CreateChatPresenter(YouOSApplication application,
                               ApplicationErrorHandler errorHandler,
                               ApiClient<YouosApi> client,
                               Session session,
                               LoginService loginService,
                               StageService stageService,
                               Position currentPosition) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.currentPosition = currentPosition;
    }

    public void createChatMicroApp(String parentStageId, String title, StagePrivacySettings privacySettings) {
        // A call made while one is already running returns without doing anything, so a double
        // save sends only one request.
        if (isRunning()) return;
        setRunning(true);

        setErrorPrefix(application.getString(R.string.error_create_chat));
        setProgressMessage(application.getString(R.string.creating_chat));
        showProgress(getProgressMessage());

        // The observable is passed as a supplier rather than built here, so repeatOnSessionError
        // controls when and how often it is built. The session key is read each time it is built.
        subscription = repeatOnSessionError(()
                -> createChatMicroAppObservable(parentStageId, title, privacySettings))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(this::onChatCreatedSuccessfully));
        // The event is logged when the request starts, not when it succeeds.
        AnalyticsHelper.logEvent("chat_added");
    }

    protected Observable<CreateChatStreamContext> createChatMicroAppObservable(
            String parentStageId, String title, StagePrivacySettings privacySettings){

        // The description is null, and the permission type is derived from the privacy settings.
        CreateStageRequest request = new CreateStageRequest(session.getSessionKey(),
                session.getDeviceId(),
                title,
                null,
                StageType.TALK.getStageType(),
                privacySettings.determinePermissionType().getPermissionType(),
                currentPosition,
                privacySettings);
        request.setParentStageId(parentStageId);
        request.setRoleId(session.getRoleId());

        // The subscription step can only start once the stage exists, because it needs the new id.
        // Its response is replaced by the context, so onChatCreatedSuccessfully receives the id
        // from createStage and the caller's title.
        return client.getApi().createStage(request)
                .flatMap(createStageResponse -> {
                    CreateChatStreamContext c = new CreateChatStreamContext();
                    c.chatId = createStageResponse.getId();
                    c.chatTitle = title;

                    return stageService.subscribeUserToStage(c.chatId).map(response -> c);
                });
    }

    protected void onChatCreatedSuccessfully(CreateChatPresenter.View view, CreateChatStreamContext context) {
        view.onChatCreatedSuccessfully(context.chatId, context.chatTitle);
    }

    public void updateChatMicroApp(Stage existingStage, String title, StagePrivacySettings privacySettings) {
        if (isRunning()) return;
        setRunning(true);

        setErrorPrefix(application.getString(R.string.error_update_chat));
        setProgressMessage(application.getString(R.string.updating_chat));
        showProgress(getProgressMessage());

        subscription = repeatOnSessionError(()
                -> updateChatMicroAppObservable(existingStage, title, privacySettings))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>(this::onChatUpdatedSuccessfully));
        AnalyticsHelper.logEvent("chat_updated");
    }

    protected Observable<Void> updateChatMicroAppObservable(Stage existingStage, String title, StagePrivacySettings privacySettings) {
        UpdateStageRequest request = new UpdateStageRequest(session.getSessionKey(),
                session.getDeviceId(),
                existingStage.getId(),
                title,
                null,
                null,
                privacySettings.determinePermissionType().getPermissionType(),
                privacySettings);

        // The response is mapped to null, so the stream emits a Void value that triggers
        // onChatUpdatedSuccessfully.
        return client.getApi().updateStage(request)
                .map(response -> null);
    }

    protected void onChatUpdatedSuccessfully(CreateChatPresenter.View view, Void v) {
        view.onChatUpdatedSuccessfully();
    }

    /**
     * Carries the new chat's id and title from the flatMap step to the success handler.
     */
    protected static class CreateChatStreamContext {
        String chatId;
        String chatTitle;
    }

    /**
     * Callbacks the fragment implements, called from the success handlers after results move to
     * the main thread.
     */
    public interface View extends AbstractPresenter.View {
        void onChatCreatedSuccessfully(String chatId, String chatTitle);
        void onChatUpdatedSuccessfully();
    }

}
