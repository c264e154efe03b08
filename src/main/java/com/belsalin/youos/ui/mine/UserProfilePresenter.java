/*
 * Loads, saves and updates a user's profile and profile picture, reporting each result to a
 * fragment view. Loading fetches the user, caches it in the database, fetches the roles and shows
 * the first one. Saving can first square and upload an image, then saves the user before the role
 * and stores the public name in the session. Picking a picture is two steps:
 * initiateProfileImageUpload must run first to set nextImageFile, then activity results go to
 * handleProfileImageUploadActivityResult, which starts a crop and uploads the cropped file. A
 * shared running flag makes load, save and picture upload ignore new calls until the current one
 * clears it.
 */
package com.belsalin.youos.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.di.PerFragment;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.exception.ApplicationErrorHandler;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.rest.SaveUserRequest;
import com.belsalin.youos.model.rest.UpdateRoleRequest;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.service.LoginService;
import com.belsalin.youos.service.ProfileService;
import com.belsalin.youos.service.StageService;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.SingleViewPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.ImageUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for the user profile.
 * <p>
 * Loads and saves the user profile and uploads a profile image.
 * </p>
 *
 */
@PerFragment
public class UserProfilePresenter
    extends SingleViewPresenter<UserProfilePresenter.View>
{

    /**
     * Callbacks the presenter drives on the main thread: showUserWithRole after a load,
     * profileSaved after a full save and pictureUpdated after a picture-only upload.
     */
    public interface View
        extends AbstractPresenter.View
    {

        void showUserWithRole(User                  user,
                              Role                  role);

        void profileSaved();

        void pictureUpdated(Uri                     uri);

        void refresh();

    }

    /**
     * Compared with the activity's result code, not the request code, to spot a crop that rejected
     * the image type.
     */
    public static final  int    CROP_UNSUPPORTED_TYPE_ERROR_CODE = 404;
    private static final String TAG                              = UserProfilePresenter.class.getSimpleName();
    /**
     * Both save paths write the squared download under this one name before uploading it.
     */
    private static final String USER_PROFILE_IMAGE_NAME          = "wasabi_user_image.jpg";
    /**
     * Request code used both when starting the image picker and when matching its result.
     */
    public static final  int    USER_PROFILE_SELECT_IMAGE_FILE   = 989;

    private final ProfileService              profileService;
    private       Database                    database;
    private       ImageService                imageService;
    /**
     * The file waiting for an image: first the camera target, then the crop output. Cleared on
     * cancel or crop error, but not after a successful upload.
     */
    private       ImageUtils.NextImageFile    nextImageFile;

    @Inject
    public UserProfilePresenter(final YouOSApplication               application,
                                final ApplicationErrorHandler  errorHandler,
                                final ApiClient<YouosApi>      client,
                                final Session                  session,
                                final LoginService             loginService,
                                final StageService             stageService,
                                final ImageService             imageService,
                                final Database                 database,
                                final ProfileService           profileService)
    {
        // The base presenter keeps these services; this class later reads application,
        // errorHandler, client, session and stageService from it.
        super(application,
              errorHandler,
              client,
              session,
              loginService,
              stageService);
        this.imageService    = imageService;
        this.database        = database;
        this.profileService  = profileService;
    }

    /**
     * Starts the process of saving a user to the server.
     * <p>
     * <p>
     * If there is a profile image selected this image is uploaded first to the server.
     * If the upload is successful the user profile gets updated.
     * As soon as it is successfully saved to the server the profileSaved() method
     * of the registered view is called.
     * </p>
     */
    public void saveUserProfile(final Activity                         activity,
                                final User                             user,
                                final Role                             role,
                                final Uri                              uri)
    {
        // While any operation is running the call does nothing at all; it is neither queued nor
        // reported.
        if (!isRunning())
        {
            setRunning(true);
            setProgressMessage(application.getString(R.string.save_user_profile_msg));
            setErrorPrefix(application.getString(R.string.save_user_profile_error));
            showProgress(getProgressMessage());

            // The whole upload-and-save chain is passed as a lambda, so repeatOnSessionError
            // builds it. Results come back on the main thread, where the view callbacks run.
            repeatOnSessionError(() -> uploadImageAndSaveUserObservable(user,
                                                                        role,
                                                                        uri))

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> doOnProfileChangeNext(),
                               throwable -> doOnProfileChangeError(activity,
                                                                   throwable));
        }
    }

    /**
     * Notifies the view that the profile has been saved.
     */
    private void doOnProfileChangeNext()
    {
        // The view is told first, and only then is the running flag cleared so a new operation can
        // start.
        getView().profileSaved();
        setRunning(false);
        hideProgress();
    }

    /**
     * Shows an error if the profile has been changed too often.
     */
    private void doOnProfileChangeError(final Activity activity,
                                        final Throwable throwable)
    {
        // The too-often case gets its own message. All other errors go to the general handler. In
        // every case the running flag is cleared and the progress hidden.
        if (errorHandler.isProfileChangeTooOften(throwable))
        {
            activity.runOnUiThread(() ->
                                   {
                                       // The too-often case replaces the generic error text that
                                       // handleError would show.
                                       showError(application.getString(R.string.profile_changed_too_often_error));
                                   });
        }
        else
        {
            final ApplicationError error = errorHandler.handleError(throwable);
            handleError(error);
        }
        // Cleared in both branches, so one failed save does not block the next one.
        setRunning(false);
        hideProgress();
    }

    /**
     * Uploads only the picture and updates the role, without saving the user data. The role passed
     * in is changed in place, so the caller's object holds the new URL.
     */
    public void saveProfilePicture(Role role, final Uri uri)
    {
        if (!isRunning())
        {
            setRunning(true);
            setProgressMessage(application.getString(R.string.save_profile_picture));
            setErrorPrefix(application.getString(R.string.save_profile_picture_failed));
            showProgress(getProgressMessage());

            // The square download runs once, outside repeatOnSessionError. Only the upload and the
            // role update are wrapped, so a repeat after a session error does not download again.
            Observable<File> fileObservable = imageService.downloadSquareImage(uri,
                                                                               USER_PROFILE_IMAGE_NAME);
            fileObservable.flatMap(file -> repeatOnSessionError(() -> stageService.uploadProfileImage(file,
                                                                                                      "image/jpeg")
                                                                                  .flatMap(
                                                                                          uploadFileResponse ->
                                                                                          {
                                                                                              // The URL is set before updateRole runs, so the role
                                                                                              // keeps the uploaded URL even if that update later
                                                                                              // fails.
                                                                                              role.setPicture(
                                                                                                      uploadFileResponse.getFileUrl());
                                                                                              return client.getApi()
                                                                                                           .updateRole(
                                                                                                                   new UpdateRoleRequest(
                                                                                                                           session,
                                                                                                                           role.getPicture()));
                                                                                          })))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(response -> doOnSavePictureNext(uri),
                             throwable -> doOnSaveProfilePictureError(throwable));
        }
    }

    private void doOnSavePictureNext(final Uri uri)
    {
        // The view gets the local crop file URI it already has, not the server URL that was stored
        // in the role.
        getView().pictureUpdated(uri);
        hideProgress();
        setRunning(false);
        // The analytics event is logged only on success, never on the error path.
        AnalyticsHelper.logEvent("profile_picture_uploaded");
    }

    private void doOnSaveProfilePictureError(final Throwable throwable)
    {
        // An image the server finds too small gets its own message; every other error goes to the
        // generic handler.
        if (errorHandler.isImageTooSmall(throwable))
        {
            showError(application.getString(R.string.image_too_small));
        }
        else
        {
            final ApplicationError error = errorHandler.handleError(throwable);
            handleError(error);
        }
        hideProgress();
        setRunning(false);
    }


    /**
     * Saves the user first, and updates the role only after saveUser emits, so a failed user save
     * leaves the role untouched. Only after the role response does the session take and persist
     * the role's public name.
     */
    private Observable<Response> saveUserProfileObservable(final User user,
                                                           final Role role)
    {
        final YouosApi        api                = client.getApi();
        // Both requests are built when this method is called, before either network call runs.
        final SaveUserRequest saveUserRequest    = new SaveUserRequest(session,
                                                                       user);
        final UpdateRoleRequest updateRoleRequest = new UpdateRoleRequest(session,
                                                                          role);

        return api.saveUser(saveUserRequest)
                  .flatMap(response -> api.updateRole(updateRoleRequest))
                  .doOnNext(response ->
                            {
                                // update the public name
                                session.setUserPublicName(role.getPublicName());
                                session.save();
                            });
    }


    /**
     * Unlike saving, loading shows no progress message; it only sets the error prefix used for
     * failures.
     */
    public void loadUserProfile()
    {
        if (!isRunning())
        {
            setRunning(true);
            setErrorPrefix(application.getString(R.string.load_user_profile_error));
            // The default observer gets the view and the stream result, and passes both to
            // showUserWithRole.
            repeatOnSessionError(() -> loadUserObservable())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultDataViewObserver<>((view,
                                                              streamContext) -> showUserWithRole(view,
                                                                                                 streamContext)));
        }
    }

    private Observable<StreamContext> loadUserObservable()
    {
        final YouosApi api = client.getApi();
        // The user and the roles are both fetched with the session key and device id.
        return api.getUser(session.getSessionKey(),
                           session.getDeviceId())
                  .doOnNext(user -> {
                      // The user is stamped and cached under the session's user id before the
                      // roles are fetched, so the cache is updated even if the roles request
                      // fails.
                      user.setLastUpdated(new Date());
                      database.setUser(session.getUserId(),
                                       user);
                  })
                  .flatMap(user -> api.getRoles(session.getSessionKey(),
                                                session.getDeviceId())
                                      .map(rolesResponse ->
                                           {
                                               final StreamContext streamContext = new StreamContext();
                                               // Only the first role is used; an empty role list
                                               // makes get(0) throw, which ends the stream with an
                                               // error.
                                               streamContext.setRole(rolesResponse.getRoles().get(0));
                                               streamContext.setUser(user);

                                               return streamContext;
                                           }));
    }


    /**
     * Unwraps the stream result into the two arguments the view callback expects.
     */
    final void showUserWithRole(final View                       view,
                                final StreamContext              context)
    {
        view.showUserWithRole(context.getUser(),
                              context.getRole());
    }

    /**
     * Mutable holder that carries the user and role out of the load chain as one item. The loading
     * code shown fills only user and role.
     */
    static class StreamContext
    {

        private User    user;
        private Role    role;
        private Integer followingCount;
        private Integer followersCount;

        public StreamContext()
        {

        }

        public User getUser()
        {
            return user;
        }

        public void setUser(final User user)
        {
            this.user = user;
        }

        public Role getRole()
        {
            return role;
        }

        public void setRole(final Role role)
        {
            this.role = role;
        }

        public Integer getFollowingCount()
        {
            return followingCount;
        }

        public void setFollowingCount(final Integer followingCount)
        {
            this.followingCount = followingCount;
        }

        public Integer getFollowersCount()
        {
            return followersCount;
        }

        public void setFollowersCount(final Integer followersCount)
        {
            this.followersCount = followersCount;
        }

    }

    /**
     * Uploads the current profile image, if the user updated his image and returns a {@link rx.Observable}
     * wrapping the API call to update the user's profile.
     *
     * @param user The user to save profile data to
     * @param role The role to save profile data to
     * @param uri  The selected profile image, or null to clear the picture
     * @return An Observable wrapping the profile upload
     */
    private Observable<Response> uploadImageAndSaveUserObservable(final User user,
                                                                  final Role role,
                                                                  final Uri uri)
    {
        // A null URI means the picture is removed. Otherwise the image is squared, uploaded and
        // linked to the role before the profile is saved.
        Observable<Response> observable;
        if (uri == null)
        {
            // Clearing the picture before the save sends a role with no picture to the server.
            role.setPicture(null);
            observable = saveUserProfileObservable(user,
                                                   role);

        }
        else
        {
            observable =
                    imageService.downloadSquareImage(uri,
                                                     USER_PROFILE_IMAGE_NAME)
                                .flatMap(file ->
                                         {
                                             // The squared file is always uploaded as JPEG.
                                             return stageService.uploadProfileImage(file,
                                                                                    "image/jpeg");
                                         })
                                .flatMap(uploadFileResponse ->
                                         {
                                             // Must run before saveUserProfileObservable, because
                                             // the UpdateRoleRequest built there is made from this
                                             // role.
                                             role.setPicture(uploadFileResponse.getFileUrl());
                                             return saveUserProfileObservable(user,
                                                                              role);
                                         });
        }

        return observable;
    }

    /**
     * Starts selecting a new profile image.
     * <p>
     * The result is handled by handleProfileImageUploadActivityResult().
     */
    public void initiateProfileImageUpload(final Context context)
    {
        // Set before the picker starts, so the result handler can check whether a camera capture
        // was written to this file.
        nextImageFile = ImageUtils.getNextImageFile(context);

        // The picker gets the file's URI as the place where a captured image is written.
        Intent intent = ImageUtils.newSelectImageIntent(context,
                                                        true,
                                                        nextImageFile.uri());

        // The view must be a support Fragment; any other view makes this cast throw
        // ClassCastException.
        @SuppressWarnings("deprecation")
        final Fragment fragment       = (Fragment) getView();
        final Fragment rootFragment   = fragment.getParentFragment();
        // When the view is nested, the parent fragment starts the request. The crop step makes the
        // same choice, so both results arrive where their requests began.
        if (rootFragment == null)
        {
            fragment.startActivityForResult(intent,
                                            USER_PROFILE_SELECT_IMAGE_FILE);
        }
        else
        {
            rootFragment.startActivityForResult(intent,
                                                USER_PROFILE_SELECT_IMAGE_FILE);
        }
    }

    /**
     * Handles the result of the image selection by starting the cropping activity,
     * and the result of the cropping by uploading the cropped image.
     */
    public void handleProfileImageUploadActivityResult(final Activity                   activity,
                                                       final Role                       role,
                                                       final int                        requestCode,
                                                       final int                        resultCode,
                                                       final Intent                     data)
    {
        @SuppressWarnings("deprecation")
        final Fragment view       = (Fragment) getView();
        final Fragment rootFragment = view.getParentFragment();
        if (resultCode == Activity.RESULT_OK)
        {
            // Two request codes are handled: the picker result starts a crop, and the crop result
            // starts the upload.
            if (requestCode == USER_PROFILE_SELECT_IMAGE_FILE)
            {
                // Image selection result. Get the file URI of either
                // the image taken or the selected one dependent on the data array
                final Uri uri;

                // An existing capture file means the camera was used; otherwise the picked image's
                // URI in the intent data is used. With neither, an error is shown and nothing else
                // happens.
                if ((nextImageFile != null) && (new File(nextImageFile.file.getPath())).exists())
                {
                    Log.d("YouOS",
                          "Image capture has been saved to:\n" + nextImageFile);
                    // Only captures stored outside the cache are added to the gallery.
                    if (!nextImageFile.inCache)
                    {
                        // Images outside the cache are added to the gallery
                        ImageUtils.addImageToAndroidGallery(activity,
                                                            nextImageFile.uri());
                    }
                    uri = nextImageFile.uri();
                }
                else if (data != null && data.getData() != null)
                {
                    uri = data.getData();
                }
                else
                {
                    showError(activity.getResources().getString(R.string.error_image_select));
                    return;
                }

                // If the image selection has been successful start the cropping activity
                if (ImageUtils.isImageMimeType(activity.getContentResolver(),
                                               uri))
                {
                    // From here on nextImageFile points to a new temp file as the crop output,
                    // which the crop-result branch checks for.
                    nextImageFile = ImageUtils.getTempImageFile(activity);
                    if (rootFragment != null)
                    {
                        Crop.of(uri,
                                nextImageFile.uri())
                            .asSquare()
                            .start(activity,
                                   rootFragment);
                    }
                    else
                    {
                        Crop.of(uri,
                                nextImageFile.uri())
                            .asSquare()
                            .start(activity,
                                   view);
                    }
                }
                else
                {
                    showError(activity.getResources().getString(R.string.wrong_image_type));
                }
            }
            else if (requestCode == Crop.REQUEST_CROP)
            {
                // Crop image result: upload the cropped image or report an error
                // if no cropped image has been stored
                boolean imageSaved = false;
                // The cropped image counts as saved only if the crop wrote the temp file from the
                // selection step.
                if ((nextImageFile != null) && (new File(nextImageFile.file.getPath())).exists())
                {
                    // -> cropped image has been stored
                    imageSaved = true;
                }
                if (imageSaved)
                {
                    // If the image has been successfully stored initiate its upload
                    saveProfilePicture(role,
                                       nextImageFile.uri());
                }
                else
                {
                    showError(activity.getResources()
                                      .getString(R.string.error_image_select));
                }
            }
        }
        else if ((resultCode == CROP_UNSUPPORTED_TYPE_ERROR_CODE))
        {
            // If crop image type is not supported then report an error
            if (ImageUtils.isNotCroppableImageType(nextImageFile.uri()))
            {
                showError(activity.getResources()
                                  .getString(R.string.crop_profile_image_error));
            }
            // Clearing the file means a later crop result, with no new selection, shows the
            // selection error.
            nextImageFile = null;
        }
        else
        {
            // Just clear the pending image file if the selection was aborted
            nextImageFile = null;
        }
    }

    /**
     * Public error entry that clears the running flag and progress before reporting. An invalid
     * tag character gets its own message, and every other error goes to the generic handler.
     */
    public void handleThrowableError(final Throwable throwableError)
    {
        setRunning(false);
        hideProgress();
        if (errorHandler.isInvalidTagCharacter(throwableError))
        {
            showError(application.getString(R.string.invalid_tagname_character));
        }
        else
        {
            final ApplicationError error = errorHandler.handleError(throwableError);
            handleError(error);
        }
    }
}
