/*
 * Collects a public name and an optional round profile picture during registration and hands both
 * to the hosting multi-fragment activity. Tapping the image starts a picker. onActivityResult
 * takes its result, checks that it is an image, and starts a square crop into a temp file. A crop
 * result that is large enough goes to the image service, and the file it emits is loaded into the
 * view through a circle transformation. nextImageFile carries the target file from one stage to
 * the next, and imageUri holds the picture that Next sends. Next is enabled only while the name
 * field is non-empty.
 */
package com.belsalin.youos.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.service.ImageService;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.MultipleFragmentsActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EnterProfileDetailsFragment extends AbstractFragment {

    public static final String DEFAULT_COUNTRY_CODE = "+49";

    public static final String PREFS_NAME = "EnterProfileInfoFragment.SharedPreferences";
    public static final String PREF_COUNTRY_CODE = "EnterProfileInfoFragment.countryCode";
    public static final String PREF_PHONE_NUMBER = "EnterProfileInfoFragment.phoneNumber";

    /**
     * Keys of the bundle that onNextButtonClicked passes to fragmentCompleted.
     */
    public static final String PUBLIC_NAME_BUNDLE_KEY = "publicName";
    public static final String IMAGE_URI_BUNDLE_KEY = "imageUri";

    public static final String KEY_PHONE_NUMBER = "EnterProfileInfoFragment.phoneNumber";

    /**
     * Argument keys written by newInstance and read in onCreate, so the given name and picture are
     * still there when the system recreates the fragment.
     */
    public static final String STORED_PROFILE_NAME = "EnterNumberFragment.profileName";
    public static final String STORED_IMAGE_URI = "EnterNumberFragment.imageUri";

    /**
     * Request code of the picker intent; onActivityResult uses it to tell the picker stage from
     * the crop stage.
     */
    public static final int USER_PROFILE_SELECT_IMAGE_FILE = 987;
    /**
     * Result code that onActivityResult treats as the crop failing on an unsupported file type.
     */
    public static final int CROP_UNSUPPORTED_TYPE_ERROR_CODE = 404;

    /**
     * File name passed to imageService.downloadSquareImage for the saved picture.
     */
    private static final String USER_PROFILE_IMAGE_NAME = "wasabi_user_image.jpg";

    /**
     * Target file of the current stage: first the picker's capture output, then the crop
     * destination. It is set to null after any result that is not RESULT_OK.
     */
    private ImageUtils.NextImageFile nextImageFile;
    private String profileName;
    /**
     * Current picture. It starts from the arguments, is replaced in pictureUpdated and is sent on
     * Next; it may stay null.
     */
    private Uri imageUri;
    private Transformation bitmapTransformation;
    /**
     * Pending save; unsubscribed in onDestroyView so its callbacks do not reach views that are
     * gone.
     */
    private Subscription saveSubscription;

    @Inject
    ImageService imageService;

    @Inject
    Picasso picasso;

    @BindView(R.id.image)
    ImageView profileImage;

    @BindView(R.id.input_layout)
    TextInputLayout inputLayout;

    @BindView(R.id.input)
    EditText inputText;

    @BindView(R.id.next_button)
    Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before imageService or picasso are used. The arguments are read
        // without a null check, so the fragment must be created through newInstance.
        fragmentComponent.inject(this);
        Bundle args = getArguments();
        profileName = args.getString(STORED_PROFILE_NAME);
        imageUri = args.getParcelable(STORED_IMAGE_URI);
    }

    public static EnterProfileDetailsFragment newInstance(String profileName, Uri imageUri) {
        Bundle args = new Bundle();
        args.putString(STORED_PROFILE_NAME, profileName);
        args.putParcelable(STORED_IMAGE_URI, imageUri);

        EnterProfileDetailsFragment fragment = new EnterProfileDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_enter_profile_details_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        // Created before pictureUpdated below, which uses it.
        bitmapTransformation = new CircleBitmapTransformation();
        inputText.addTextChangedListener(new UsernameTextWatcher());
        // Disabled first. setText on a restored name then fires the watcher, which enables the
        // button again when the name is non-empty.
        nextButton.setEnabled(false);

        if (profileName != null) {
            inputText.setText(profileName);
        }
        if (imageUri != null) {
            pictureUpdated(imageUri);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.logEvent("USERNAME_REGISTRATION_view");
    }

    @Override
    public void onDestroyView() {
        // Cancels an unfinished save so that onNext/onError do not touch the profile image or
        // resources after the view is destroyed.
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getParentFragment();

        // Any cancelled or failed result drops the pending target file. An error is shown only for
        // the unsupported-type crop code, and only when the file really is of a type the crop
        // cannot handle.
        if (resultCode != Activity.RESULT_OK) {

            // Crop could not handle the image because its file type is not supported
            if (resultCode == CROP_UNSUPPORTED_TYPE_ERROR_CODE) {
                if (ImageUtils.isNotCroppableImageType(nextImageFile.uri())) {
                    showError(getResources().getString(R.string.crop_profile_image_error));
                }
            }

            nextImageFile = null;
            return;
        }

        if (requestCode == USER_PROFILE_SELECT_IMAGE_FILE) {
            Uri imageUri;

            // A camera capture is written to nextImageFile, so an existing file there wins.
            // Otherwise the content URI the picker returned in data is used, and if neither exists
            // the selection failed.
            if ((nextImageFile != null) && new File(nextImageFile.file.getPath()).exists()) {
                Log.d("YouOS", "Image capture has been saved to:\n" + nextImageFile);

                // Only captures outside the cache directory are added to the gallery.
                if (!nextImageFile.inCache) {
                    ImageUtils.addImageToAndroidGallery(getActivity(), nextImageFile.uri());
                }
                imageUri = nextImageFile.uri();
            } else if (data != null && data.getData() != null) {
                imageUri = data.getData();

            } else {
                showError(getResources().getString(R.string.error_image_select));
                return;
            }

            if (ImageUtils.isImageMimeType(getActivity().getContentResolver(), imageUri)) {
                // A fresh temp file becomes the crop output, replacing the capture target.
                nextImageFile = ImageUtils.getTempImageFile(getActivity());

                // When nested, the crop is started through the parent fragment, just as
                // uploadProfileImageClicked starts the picker, so that both results come back by
                // the same route.
                if (fragment != null) {
                    Crop.of(imageUri, nextImageFile.uri()).asSquare().start(getActivity(), fragment);
                } else {
                    Crop.of(imageUri, nextImageFile.uri()).asSquare().start(getActivity(), this);
                }

            } else {
                showError(getResources().getString(R.string.wrong_image_type));

            }

        } else if (requestCode == Crop.REQUEST_CROP) {

            // Crop stage: a missing output file is a selection error, a file that is too small is
            // rejected, and only a large enough file is saved.
            if (!(nextImageFile != null && new File(nextImageFile.file.getPath()).exists())) {
                showError(getResources().getString(R.string.error_image_select));
            } else if (!ImageUtils.isImageTooSmall(nextImageFile.file)) {
                saveProfilePicture(nextImageFile.uri());
            } else {
                showError(getResources().getString(R.string.image_too_small));
            }
        }
    }

    private void saveProfilePicture(final Uri fileUri) {
        final Observable<File> fileObservable = imageService.downloadSquareImage(fileUri, USER_PROFILE_IMAGE_NAME);
        // Results are observed on the main thread because the callbacks update views and show
        // errors.
        saveSubscription = fileObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override
            public void onCompleted() {
                AnalyticsHelper.logEvent("profile_picture_uploaded");
            }

            @Override
            public void onError(Throwable e) {
                showError(getResources().getString(R.string.error_image_save));
            }

            @Override
            public void onNext(File file) {
                // The emitted file becomes the shown and stored picture.
                pictureUpdated(Uri.fromFile(file));
            }
        });
    }

    private void pictureUpdated(final Uri fileUri) {
        // Does nothing when detached from the parent activity, including leaving imageUri
        // unchanged.
        if (getParentActivity() != null) {
            // Clears the old picture right away, before the new one is loaded.
            profileImage.setImageResource(0);

            getParentActivity().runOnUiThread(() -> {
                // Picasso caches by URI and the same URI can point to new content, so the cached
                // bitmap is dropped before loading.
                picasso.invalidate(fileUri);
                imageUri = fileUri;
                picasso.load(fileUri).transform(bitmapTransformation).fit().centerCrop().into(profileImage);
            });
        }
    }

    @OnClick(R.id.image)
    void uploadProfileImageClicked() {
        Context context = getActivity().getApplicationContext();

        // A new capture target is made on each tap and passed to the intent as the output URI;
        // onActivityResult later checks whether a file was written there.
        nextImageFile = ImageUtils.getNextImageFile(context);
        Intent intent = ImageUtils.newSelectImageIntent(context, true, nextImageFile.uri());

        Fragment fragment = getParentFragment();

        // When this fragment is nested, the parent starts the picker, so the result arrives
        // through the parent.
        if (fragment == null) {
            startActivityForResult(intent, USER_PROFILE_SELECT_IMAGE_FILE);
        } else {
            fragment.startActivityForResult(intent, USER_PROFILE_SELECT_IMAGE_FILE);
        }
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        if (getParentActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(PUBLIC_NAME_BUNDLE_KEY, inputText.getText().toString());
            // The image may be null when no picture was chosen.
            bundle.putParcelable(IMAGE_URI_BUNDLE_KEY, imageUri);

            ((MultipleFragmentsActivity) getParentActivity()).fragmentCompleted(bundle);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        finishActivity();
    }

    /**
     * An empty name shows the error hint and disables Next; any other text clears the error and
     * enables it.
     */
    public void validateUsernameTextView() {
        if (inputText.getText().length() == 0) {
            inputLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            inputLayout.setError(getString(R.string.onboarding_login_public_name_error));
            nextButton.setEnabled(false);
        } else {
            inputLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            inputLayout.setError(null);
            nextButton.setEnabled(true);
        }
    }

    /**
     * Revalidates after every change, including setText calls made by code, so the state of the
     * Next button always matches the field.
     */
    private class UsernameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateUsernameTextView();
        }
    }
}
