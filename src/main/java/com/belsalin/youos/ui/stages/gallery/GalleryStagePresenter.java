/*
 * Presenter for the gallery stage. It lists, deletes and shows details for gallery items, and
 * records the user's like. Each public action first checks the shared running flag and then sets
 * it. It then authenticates the user for the GALLERY stage type and flatMaps the resulting stage
 * session into a GalleryStageApi call. That call carries the session key and the device id and is
 * wrapped in repeatOnStageSessionError. Results are observed on the Android main thread and passed
 * to the attached View through the base-class observers.
 */
package com.belsalin.youos.ui.stages.gallery;

import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.model.rest.GetUserReactionToGalleryItemResponse;
import com.belsalin.youos.model.rest.SetUserReactionResponse;
import com.belsalin.youos.model.rest.SetUserReactionToGalleryItemRequest;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.GalleryStageApi;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Performs actions and hold state of the {@link View}
 */
@PerFragment
public class GalleryStagePresenter extends SingleViewPresenter<GalleryStagePresenter.View> {
    /**
     * Value returned by logTag, used as this presenter's log tag.
     */
    public static final String TAG = "view-gallery";

    private ProfileService profileService;

    /**
     * Client for the gallery-stage endpoints. It is kept apart from the YouosApi client, which is
     * handed to the base class.
     */
    private ApiClient<GalleryStageApi> galleryStageClient;

    private Database database;

    /**
     * Injected constructor. The collaborators shared by all presenters go to the superclass, and
     * the gallery-specific ones are kept here.
     */
    @Inject
    public GalleryStagePresenter(final YouOSApplication application,
                                 final ApplicationErrorHandler errorHandler,
                                 final Database database,
                                 final ApiClient<YouosApi> client,
                                 final Session session,
                                 final ApiClient<GalleryStageApi> galleryStageClient,
                                 final LoginService loginService,
                                 final StageService stageService,
                                 final ProfileService profileService) {

        super(application, errorHandler, client, session, loginService, stageService);
        this.galleryStageClient = galleryStageClient;
        this.database = database;
        this.profileService = profileService;
    }

    @Override
    protected void handleError(ApplicationError error) {
        super.handleError(error);
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    /**
     * Calls the service to get the gallery images
     */
    public void getGalleryItems(String stageId) {
        // While a request is in flight, further calls return without doing anything. They are not
        // queued, so repeated taps cannot start duplicate requests.
        if (isRunning()) {
            return;
        }
        setRunning(true);
        showProgress();
        // The chain is handed over as a lambda, so repeatOnStageSessionError gets a way to build
        // the authenticate-then-fetch stream rather than one prebuilt stream. Each build takes the
        // session key from the stage session just obtained.
        stageService
            .repeatOnStageSessionError(() ->
                stageService.authenticateUserWithStageType(StageType.GALLERY)
                    .flatMap(stageSession ->
                        galleryStageClient.getApi().getGalleryItems(
                            stageSession.getSessionKey(),
                            session.getDeviceId(),
                            stageId
                        )), StageType.GALLERY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultDataViewObserver<>((view, r) -> {
                // The readOnly flag from the response goes to the view along with the items.
                view.showGalleryItems(r.getItems(), r.isReadOnly());
            }));
    }

    public void deleteGalleryItem(String itemId) {
        if (isRunning()) {
            return;
        }
        setRunning(true);
        showProgress();
        stageService
            .repeatOnStageSessionError(() ->
                    stageService.authenticateUserWithStageType(StageType.GALLERY)
                        .flatMap(stageSession ->
                                galleryStageClient.getApi().deleteGalleryItem(
                                    stageSession.getSessionKey(),
                                    session.getDeviceId(),
                                    itemId
                                )), StageType.GALLERY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultViewObserver<>(GalleryStageMvpView ->
                GalleryStageMvpView.onGalleryItemDeleted(itemId)));
        // This is logged right after subscribing, so it records each delete that was started,
        // whatever its outcome. It is skipped only when the running guard returned early.
        AnalyticsHelper.logEvent("gallery_item_deleted");
    }

    /**
     * Updates the view with like count, hearted boolean & author
     *
     * @param galleryItem GalleryItem selected by the user
     */
    public void getGalleryItemDetails(GalleryItem galleryItem) {
        if (isRunning()) {
            return;
        }
        setRunning(true);
        showProgress();

        // zipWith emits only once both the reaction response and the author's role details have
        // arrived. If either source fails, the combined stream fails. The profile lookup is
        // created outside the lambda, so it is not part of what repeatOnStageSessionError
        // receives.
        stageService
            .repeatOnStageSessionError(() ->
                stageService.authenticateUserWithStageType(StageType.GALLERY)
                    .flatMap(stageSession ->
                        galleryStageClient.getApi().getUserReactionToGalleryItem(
                            stageSession.getSessionKey(),
                            session.getDeviceId(),
                            galleryItem.getStageId(),
                            galleryItem.getId()
                        )), StageType.GALLERY)
            .zipWith(profileService.getRoleDetails(galleryItem.getCreatorId()),
                (GetUserReactionToGalleryItemResponse response, Role author) ->
                    new StreamContext(response.getReaction(), author))
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultDataViewObserver<>((view, sc) -> {
                    // The count shown is the item's local numReactions, not a server value. Liked
                    // is true only when the reaction string is exactly "like".
                    view.updateGalleryItemDetails(
                        galleryItem.getId(),
                        galleryItem.getNumReactions(),
                        sc.reaction.equals("like"),
                        sc.author);
                }));
    }

    /**
     * Updates the view with either the current like count + user
     * like, or the current like count - user like
     *
     * @param galleryItem GalleryItem selected by the user
     * @param like Like Value
     */
    public void setUserReaction(GalleryItem galleryItem, boolean like) {
        if (isRunning()) {
            return;
        }
        setRunning(true);

        // Optimistic update that changes the item object itself. For example, a count of 5 becomes
        // 6 for a like and 4 for an unlike. The view is refreshed before the server answers, with
        // a null author.
        galleryItem.setNumReactions(galleryItem.getNumReactions() + (like ? 1 : -1));
        getView().updateGalleryItemDetails(
            galleryItem.getId(),
            galleryItem.getNumReactions(),
            like,
            null
        );

        stageService
            .repeatOnStageSessionError(() ->
                stageService.authenticateUserWithStageType(StageType.GALLERY)
                    .flatMap(stageSession -> {
                        // The request is built inside flatMap, so every run of the chain uses that
                        // run's session key.
                        SetUserReactionToGalleryItemRequest request = new SetUserReactionToGalleryItemRequest(
                            stageSession.getSessionKey(),
                            session.getDeviceId());

                        request.setItemId(galleryItem.getId());
                        request.setStageId(galleryItem.getStageId());
                        request.setItemSenderId(galleryItem.getCreatorId());
                        // Removing a like is sent as the reaction "none", not as a delete.
                        request.setReaction(like ? "like" : "none");
                        return galleryStageClient.getApi().setUserReactionToGalleryItem(request);
                    }), StageType.GALLERY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultDataViewObserver<GalleryStagePresenter.View, SetUserReactionResponse>((view, r) -> {
                // The server's total replaces the optimistic count on screen. The item object
                // keeps the optimistically adjusted value.
                view.updateGalleryItemDetails(
                    galleryItem.getId(),
                    r.getSumLikes(),
                    like,
                    null
                );
            }) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Show the reaction state from before the optimistic update
                    if (GalleryStagePresenter.this.getView() != null) {
                        // The item still holds the optimistic count, so applying the opposite step
                        // restores the earlier state. For example, a like from 5 made it 6, and
                        // here the view gets 5 and not-liked. The view is null-checked because it
                        // may have detached by the time the error arrives.
                        GalleryStagePresenter.this.getView().updateGalleryItemDetails(
                            galleryItem.getId(),
                            galleryItem.getNumReactions() + (like ? -1 : 1),
                            !like,
                            null
                        );
                    }
                }
            });
    }

    /**
     * Carries both zipped results, the reaction string and the author role, so one observer
     * callback receives them together.
     */
    class StreamContext {
        String reaction;
        Role author;

        public StreamContext(String reaction, Role author) {
            this.reaction = reaction;
            this.author = author;
        }
    }

    /**
     * Methods the presenter requires its view to implement
     *
     */
    public interface View extends AbstractPresenter.View {
        /**
         * Receives the item list and whether the stage is read-only for this user.
         */
        void showGalleryItems(List<GalleryItem> items, boolean readOnly);
        /**
         * Called with the id that was sent for deletion, once the delete call reports success.
         */
        void onGalleryItemDeleted(String itemId);
        /**
         * In this presenter, author is non-null only on the details path. The reaction paths
         * always pass null.
         */
        void updateGalleryItemDetails(String id, int numReactions, boolean liked, Role author);
    }

}
