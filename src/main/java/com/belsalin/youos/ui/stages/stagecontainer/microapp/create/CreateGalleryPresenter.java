/*
 * Creates or updates a gallery stage for the current session and reports the result to the
 * attached view. Both public entry points work the same way. Each returns early while an earlier
 * request is still running. It then sets the error prefix and the progress text, and shows
 * progress. Next it subscribes to a request observable wrapped by repeatOnSessionError, with
 * results delivered on the Android main thread. Creation posts a CreateStageRequest, subscribes
 * the user to the new stage, and carries its id and title to onCreatedSuccessfully. Updating posts
 * an UpdateStageRequest and hands a null outcome to onUpdatedSuccessfully.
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

public class CreateGalleryPresenter extends SingleViewPresenter<CreateGalleryPresenter.View> {

    /**
     * Callbacks that the view receives once a create or update stream has emitted its result on
     * the main thread.
     */
    public interface View extends AbstractPresenter.View {

        void onGalleryCreatedSuccessfully(String galleryId, String galleryTitle);
        void onGalleryUpdatedSuccessfully();
    }

    /**
     * Injected once and sent with every create request; update requests do not carry a position.
     */
    private final Position currentPosition;

    @Inject
    public CreateGalleryPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, ApiClient<YouosApi> client, Session session, LoginService loginService, StageService stageService, Position currentPosition) {
        super(application, errorHandler, client, session, loginService, stageService);
        this.currentPosition = currentPosition;
    }

    public void createGalleryMicroApp(String parentStageId, String title, StagePrivacySettings privacySettings) {

        // A second tap while a request is running is ignored silently, so only one create or
        // update is in flight at a time.
        if(isRunning()) {
            return;
        }

        setRunning(true);
        setErrorPrefix(application.getString(R.string.error_create_gallery));
        setProgressMessage(application.getString(R.string.creating_gallery));
        showProgress(getProgressMessage());

        // A lambda is passed rather than a built observable, so repeatOnSessionError can call
        // createGalleryMicroAppObservable again, which re-reads the session key; results switch to
        // the main thread before the view is touched.
        subscription = repeatOnSessionError(() -> createGalleryMicroAppObservable(parentStageId, title, privacySettings))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, outcome) -> onCreatedSuccessfully(view, outcome)));

        // Logged as soon as the request is subscribed, whether or not it later succeeds.
        AnalyticsHelper.logEvent("gallery_created");
    }

    protected Observable<CreateGalleryStreamContext> createGalleryMicroAppObservable(String parentStageId, String title, StagePrivacySettings privacySettings) {

        // The permission type is derived from privacySettings, and the settings object itself is
        // sent as well; the fourth argument is left null.
        final CreateStageRequest request = new CreateStageRequest(session.getSessionKey(), session.getDeviceId(), title, null, StageType.GALLERY.getStageType(),
                privacySettings.determinePermissionType().getPermissionType(), currentPosition, privacySettings);

        request.setParentStageId(parentStageId);
        request.setRoleId(session.getRoleId());

        // After creating the gallery, subscribe the user to it and pass on its id and title
        return client.getApi()
                .createStage(request)
                .flatMap(createStageResponse -> {

                    // Holds the id and title across the flatMap, because the subscribe call's own
                    // response is discarded.
                    CreateGalleryStreamContext c = new CreateGalleryStreamContext();

                    c.galleryId = createStageResponse.getId();
                    c.galleryTitle = title;

                    // If subscribing the user fails, the whole stream fails with that error, even
                    // though the stage was already created.
                    return this.stageService
                            .subscribeUserToStage(c.galleryId)
                            .map(response -> c);
                });
    }

    protected void onCreatedSuccessfully(View view, CreateGalleryStreamContext context) {
        view.onGalleryCreatedSuccessfully(context.galleryId, context.galleryTitle);
    }

    /**
     * existingStage must be non-null; only its id is read.
     */
    public void updateGalleryMicroApp(Stage existingStage, String title, StagePrivacySettings privacySettings) {

        if(isRunning()) {
            return;
        }

        setRunning(true);
        setErrorPrefix(application.getString(R.string.error_update_gallery));
        setProgressMessage(application.getString(R.string.updating_gallery));
        showProgress(getProgressMessage());

        subscription = repeatOnSessionError(() -> updateGalleryMicroAppObservable(existingStage, title, privacySettings))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, outcome) -> onUpdatedSuccessfully(view, outcome)));

        AnalyticsHelper.logEvent("gallery_updated");
    }

    protected Observable<Void> updateGalleryMicroAppObservable(Stage existingStage, String title, StagePrivacySettings privacySettings) {

        final UpdateStageRequest request = new UpdateStageRequest(session.getSessionKey(), session.getDeviceId(), existingStage.getId(), title,
                null, null,  privacySettings
                .determinePermissionType().getPermissionType(), privacySettings);

        // Mapping each response to null turns the stream into Observable<Void>, which just signals
        // completion to onUpdatedSuccessfully.
        return client.getApi()
                .updateStage(request)
                .map(updateStageResponse -> null);
    }

    protected void onUpdatedSuccessfully(View view, Void outcome) {
        view.onGalleryUpdatedSuccessfully();
    }

    /**
     * Mutable holder whose package-visible fields are filled inside the create flatMap.
     */
    protected static class CreateGalleryStreamContext {
        String galleryId;
        String galleryTitle;
    }
}
