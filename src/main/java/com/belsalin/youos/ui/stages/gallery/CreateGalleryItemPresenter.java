/*
 * Presenter for adding and editing gallery items on a gallery stage. Adding turns the picked image
 * Uri into a file through ImageService, uploads it through StageService, then sends a create
 * request with the returned file URL and builds a local GalleryItem for the view. Updating sends
 * caption, tags and sort order for an existing item. Both paths share the running flag and
 * progress display, wrap their request in repeatOnStageSessionError for the gallery stage, deliver
 * results on the main thread, and send failures to doOnError, which hides progress and clears the
 * running flag.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.net.Uri;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.rest.CreateGalleryItemRequest;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.model.rest.UpdateGalleryItemRequest;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@PerFragment
public class CreateGalleryItemPresenter extends SingleViewPresenter<CreateGalleryItemPresenter.View> {
    /**
     * Holds the gallery stage session whose key is read each time a create or update request is
     * built.
     */
    private StageSessions stageSessions;
    private ApiClient<GalleryStageApi> galleryStageClient;
    private ImageService imageService;
    public static final String TAG = "gallery-item";
    private Database database;

    @Inject
    public CreateGalleryItemPresenter(YouOSApplication application, ApplicationErrorHandler errorHandler, Database database, ApiClient<YouosApi> youosClient, Session session, ApiClient<GalleryStageApi> galleryStageClient, LoginService loginService, StageService stageService, ImageService imageService, StageSessions stageSessions) {
        super(application, errorHandler, youosClient, session, loginService, stageService);
        this.galleryStageClient = galleryStageClient;
        this.imageService = imageService;
        this.stageSessions = stageSessions;
        this.database = database;

    }

    /**
     * Only delegates to the superclass; doOnError reaches it for every error except an invalid tag
     * character.
     */
    @Override
    protected void handleError(ApplicationError error) {
        super.handleError(error);
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    /**
     * Returns without doing anything if a request is already running or no file was picked.
     */
    public void addGalleryItem(final String stageId, final Uri fileUri, final String caption, final List<String> tags) {
        if (!isRunning()) {
            if (fileUri != null) {
                setRunning(true);
                setErrorPrefix(application.getString(R.string.upload_image_error));
                showProgress();

                // The request is passed as a factory rather than a built Observable, so each call
                // of it builds a fresh chain and reads the current gallery session key.
                subscription = repeatOnStageSessionError(() -> uploadImage(stageId, fileUri, caption, tags), StageType.GALLERY)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(galleryItem -> {
                            getView().onGalleryItemAdded(galleryItem);
                        }, throwable -> {
                            doOnError(throwable);
                        });

                // Logged as soon as the upload starts, before its outcome is known.
                AnalyticsHelper.logEvent("gallery_item_added");
            }
        }
    }

    /**
     * Runs three steps in order, each starting only after the previous one emits: get a local
     * file, upload it as JPEG to the stage, then create the item with the uploaded file's URL. An
     * error at any step ends the chain and reaches doOnError.
     */
    private Observable<GalleryItem> uploadImage(final String stageId, final Uri fileUri, final String caption, final List<String> tags) {
        return imageService.downloadImage(fileUri, "gallery-item-image.tmp.jpg").flatMap(file -> {
            return stageService.uploadImage(file, "image/jpeg", stageId).flatMap(uploadFileResponse -> {
                return createGalleryItem(stageId, uploadFileResponse.getFileUrl(), caption, tags);
            });
        });
    }

    /**
     * MIME type and sort order are fixed: every new item is JPEG with sort order 1.
     */
    private Observable<GalleryItem> createGalleryItem(final String stageId, final String path, final String caption, final List<String> tags) {
        StageSession stageSession = stageSessions.getSession(StageType.GALLERY.getStageType());

        final CreateGalleryItemRequest request = new CreateGalleryItemRequest();
        request.setTags(tags);
        request.setMimeType("image/jpeg");
        request.setName(caption);
        request.setSortOrder(1);
        request.setStageId(stageId);
        request.setUrl(path);
        request.setDeviceId(session.getDeviceId());
        request.setSessionKey(stageSession.getSessionKey());

        // Only the id comes from the server response; the rest is copied from the request, with
        // zero reactions, the device clock as creation date and the current role id as creator.
        return galleryStageClient.getApi().createGalleryItem(request).map(r -> {
            GalleryItem galleryItem = new GalleryItem();
            galleryItem.setId(r.getId());
            galleryItem.setTags(request.getTags());
            galleryItem.setMimeType(request.getMimeType());
            galleryItem.setName(request.getName());
            galleryItem.setSortOrder(request.getSortOrder());
            galleryItem.setStageId(request.getStageId());
            galleryItem.setUrl(request.getUrl());
            galleryItem.setNumReactions(0);
            galleryItem.setCreationDate(new Date());
            galleryItem.setCreatorId(session.getRoleId());

            return galleryItem;
        });
    }

    /**
     * Unlike adding, this needs no file and leaves the image alone; it is ignored while another
     * request is running.
     */
    public void updateGalleryItem(final String galleryItemId, final String caption, final List<String> tags, final Integer sortOrder) {
        if (!isRunning()) {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.update_error));
            showProgress();

            subscription = repeatOnStageSessionError(() -> updateGalleryItemObservable(galleryItemId, caption, tags, sortOrder), StageType.GALLERY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        getView().onGalleryItemUpdated();
                    }, throwable -> {
                        doOnError(throwable);
                    });

            AnalyticsHelper.logEvent("gallery_item_updated");
        }
    }

    /**
     * An invalid tag character gets its own message instead of the general error handling; both
     * branches then hide progress and clear the running flag so later calls are accepted again.
     */
    private void doOnError(Throwable throwable) {
        if (errorHandler.isInvalidTagCharacter(throwable)) {
            showError(application.getString(R.string.invalid_tagname_character));

        } else {
            ApplicationError error = errorHandler.handleError(throwable);
            handleError(error);

        }

        hideProgress();
        setRunning(false);
    }

    /**
     * Returns the raw response, so the view is told of success without any item data.
     */
    private Observable<Response> updateGalleryItemObservable(String galleryItemId, String caption, List<String> tags, Integer sortOrder) {
        StageSession stageSession = stageSessions.getSession(StageType.GALLERY.getStageType());

        UpdateGalleryItemRequest updateRequest = new UpdateGalleryItemRequest();
        updateRequest.setSessionKey(stageSession.getSessionKey());
        updateRequest.setDeviceId(session.getDeviceId());
        updateRequest.setTags(tags);
        updateRequest.setItemId(galleryItemId);
        updateRequest.setName(caption);
        updateRequest.setSortOrder(sortOrder);
        return galleryStageClient.getApi().updateGalleryItem(updateRequest);
    }

    /**
     * Callbacks for successful add and update, invoked on the main thread.
     */
    public interface View extends AbstractPresenter.View {
        void onGalleryItemAdded(GalleryItem galleryItem);

        void onGalleryItemUpdated();
    }
}
