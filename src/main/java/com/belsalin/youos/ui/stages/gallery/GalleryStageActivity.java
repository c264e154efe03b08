/*
 * Shows a gallery stage: the activity hosts one GalleryStageFragment that lists the items, and a
 * floating button adds a new image. Adding runs as two chained activity results. The button opens
 * an image chooser (camera or existing image) under SELECT_IMAGE_FOR_GALLERY; the chosen URI then
 * goes to CreateGalleryItemActivity under ADD_GALLERY_ITEM, and the returned GalleryItem is handed
 * to the fragment. The camera target file is kept in nextGalleryFile between these steps and saved
 * in the instance state, so it survives recreation of the activity.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.rest.GalleryItem;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity;
import com.belsalin.youos.util.ImageUtils;

import java.io.File;

public class GalleryStageActivity extends AbstractStageActivity {

    private static final String TAG = "Gallery";

    /**
     * The two request codes tell the steps apart in onActivityResult, so they must differ.
     */
    private static final int SELECT_IMAGE_FOR_GALLERY = 0;
    private static final int ADD_GALLERY_ITEM = 1;

    /**
     * Bundle key under which nextGalleryFile is saved and restored.
     */
    private static final String NEXT_GALLERY_FILE = "nextGalleryFile";

    /**
     * Stays null until onCreate assigns it; onStageEnteredSuccessfully checks for null before
     * using it.
     */
    private GalleryStageFragment galleryFragment;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.subtitle)
    TextView subtitle;

    // used to store the full-res image file for the newly taken picture (from the camera)
    private ImageUtils.NextImageFile nextGalleryFile;

    /**
     * The stage id travels as a string extra under this fixed key.
     */
    public static Intent newIntent(Context context, String stageId) {
        Intent intent = new Intent(context, GalleryStageActivity.class);
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", stageId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar() returns the toolbar's action bar only after this call, so the
        // three calls below depend on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(R.string.gallery);

        // Reuse the existing fragment or add a new one
        String fragmentTag = GalleryStageFragment.class.getSimpleName();
        // After recreation, the fragment manager has already restored the fragment under this tag.
        // Finding it here keeps a second fragment from being stacked into the container.
        galleryFragment = (GalleryStageFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);

        if (galleryFragment == null) {
            galleryFragment = new GalleryStageFragment();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, galleryFragment, fragmentTag)
                    .commit();
        }
    }

    @Override
    protected void injectAttributes(ActivityComponent activityComponent) {
        activityComponent.inject(this);
        viewUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.gallery_stage_activity;
    }

    @Override
    protected void setParameters(Bundle savedInstanceState) {
        super.setParameters(savedInstanceState);

        // On a first launch there is no saved state, so nextGalleryFile stays null.
        if (savedInstanceState != null) {
            nextGalleryFile = (ImageUtils.NextImageFile) savedInstanceState.getSerializable(NEXT_GALLERY_FILE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null nextGalleryFile is stored as null and restores as null.
        outState.putSerializable(NEXT_GALLERY_FILE, nextGalleryFile);
    }

    @Override
    public void onStageEnteredSuccessfully(Stage stage, Role author, boolean subscribedStage,
                                           long enterStageTimestamp) {
        super.onStageEnteredSuccessfully(stage, author, subscribedStage, enterStageTimestamp);

        // The stage is marked read-only before the fragment loads its items. showGalleryItems
        // later replaces this flag with the value the presenter reports.
        stage.setReadOnly(true);

        if (null != galleryFragment) {
            galleryFragment.initialize(stage, subscribedStage, author);
        }

        collapsingToolbarLayout.setTitle(stage.getTitle());
        subtitle.setText(stage.getDescription());

        updateReadOnlyState(stage);
    }

    /**
     * Also called by the fragment after each item load. The button shows unless the stage is
     * read-only and owned by a role other than the session's.
     */
    public void updateReadOnlyState(Stage stage) {
        // The stage owner can add items even if the stage is read-only
        updateFabVisibility(floatingActionButton, stage.isOwnStage(session.getRoleId()) || !stage.isReadOnly());
    }

    /**
     * GONE, not INVISIBLE, so the hidden button takes no layout space.
     */
    private static void updateFabVisibility(FloatingActionButton fab, boolean visibility) {
        if (visibility) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.floatingActionButton)
    void onAddGalleryItem() {
        // Guests get the registration dialog, and no image picking starts.
        if (session.isUserGuest()) {
            showRegisterGuestDialog();
        } else {
            // The target file is created before the chooser opens, so a camera capture has a place
            // to write. The reference is kept for onActivityResult.
            nextGalleryFile = ImageUtils.getNextImageFile(GalleryStageActivity.this);
            Intent chooserIntent = ImageUtils.newSelectImageIntent(getApplicationContext(), true, nextGalleryFile.uri());
            startActivityForResult(chooserIntent, SELECT_IMAGE_FOR_GALLERY);
        }
    }

    // Handle intent response
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_IMAGE_FOR_GALLERY) {
            if (resultCode != RESULT_OK) {
                // A cancelled or failed pick clears only the reference; this branch deletes
                // nothing.
                nextGalleryFile = null;
            } else {
                // the image comes from one of two sources:
                //
                // 1. file exists (so we have taken a new picture with the camera)
                // 2. data.getData() (so we chose an existing image from the gallery)
                //
                // otherwise an error is shown

                final Uri imageUri;

                // nextGalleryFile can be null here when the restored state held none. The file
                // exists only if the camera wrote to it; otherwise the returned data URI is used.
                if (null != nextGalleryFile && new File(nextGalleryFile.file.getPath()).exists()) { // CASE 1
                    imageUri = nextGalleryFile.uri();

                    // Only files outside the cache are added to the Android gallery.
                    if (!nextGalleryFile.inCache) {
                        ImageUtils.addImageToAndroidGallery(this, nextGalleryFile.uri());
                        Log.d(TAG, "Image capture has been saved to:\n" + nextGalleryFile);
                    }
                } else if (null != data && null != data.getData()) { // CASE 2
                    imageUri = data.getData();
                } else {
                    showError(getResources().getString(R.string.error_image_select));

                    return;
                }

                // The MIME type is checked before the create screen opens. A non-image shows an
                // error and launches nothing.
                if (ImageUtils.isImageMimeType(getContentResolver(), imageUri)) {
                    Intent intent = CreateGalleryItemActivity.newIntent(this, stageId, imageUri);
                    startActivityForResult(intent, ADD_GALLERY_ITEM);
                } else {
                    showError(getResources().getString(R.string.wrong_image_type));
                }
            }
        } else if (requestCode == ADD_GALLERY_ITEM) {
            // The camera file is deleted whatever the result, once the create screen returns.
            // Images picked from the gallery leave nextGalleryFile null, so for them nothing is
            // deleted.
            if (null != nextGalleryFile) {
                nextGalleryFile.file.delete();
                nextGalleryFile = null;
            }

            if (resultCode == RESULT_OK) {
                // Assumes that a RESULT_OK reply always carries data with a "galleryItem" extra.
                GalleryItem galleryItem = (GalleryItem) data.getSerializableExtra("galleryItem");
                galleryFragment.onGalleryItemAdded(galleryItem);
            }
        }
    }
}
