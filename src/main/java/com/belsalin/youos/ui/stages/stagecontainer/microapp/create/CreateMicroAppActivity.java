/*
 * Hosts a create-or-edit screen for a chat or gallery micro app, with the type-specific work done
 * by a fragment chosen from the micro app type. setParameters reads the parent stage id, the stage
 * being edited and the type from the launching intent or from saved state, and edit mode follows
 * from whether a stage to edit was given. After injection, init labels the action bar and save
 * button and hands the fragment its listener, parent stage and mode. Each resume asks the
 * presenter for the parent stage, and onParentStageLoaded shows its image and forwards the stage
 * to the fragment. The fragment reports title changes and validity back through the listener
 * methods, and the save button calls the fragment's save.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.ui.common.AbstractViewSingleFragmentActivity;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppTile;
import com.belsalin.youos.util.DynamicImageSizeBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Activity for creating new MicroApps (Chat, Gallery) and updating existing ones.
 */
public class CreateMicroAppActivity extends AbstractViewSingleFragmentActivity implements CreateMicroAppListener, CreateMicroAppActivityPresenter.View {

    public static final String KEY_PARENT_STAGE_ID = "com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.parentStageId";
    public static final String KEY_PARENT_STAGE = "com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.parentStage";
    public static final String KEY_MICRO_APP_TYPE = "com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.microAppType";
    public static final String KEY_EXISTING_STAGE = "com.belsalin.youos.ui.stages.stagecontainer.microapp.create.CreateMicroAppActivity.existingStage";

    /**
     * Built in init from the screen width and reused for every parent image load, so images are
     * sized against the current screen.
     */
    protected DynamicImageSizeBitmapTransformation dynamicImageSizeTransformation;
    protected CreateMicroAppFragment createMicroAppFragment;
    protected String microAppType;
    protected String parentStageId;
    protected Stage parentStage;
    protected String microAppTitle;
    protected Stage existingStage;
    /**
     * True only when a stage to edit came from the intent or saved state; it switches titles,
     * button labels and the fragment's mode.
     */
    protected boolean editMode = false;
    /**
     * The x value of ImageUtils.getScreenSize, also appended to the image request URL.
     */
    protected int screenWidth;

    @BindView(R.id.microAppTile)
    MicroAppTile microAppTile;
    @BindView((R.id.stageImage))
    ImageView stageImage;
    @BindView(R.id.saveButton)
    Button saveButton;

    @Inject
    CreateMicroAppActivityPresenter presenter;
    @Inject
    Picasso picasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before anything calls createFragment or getTag, because both compare
        // microAppType with the stage types and need it set.
        setParameters(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The presenter and Picasso are null until this injection, so setView and the later
        // presenter calls must come after it.
        YouOSApplication.getAppComponent(this).plus(new ActivityModule()).inject(this);
        presenter.setView(this);
        init();
        updateMicroAppTile();
    }

    protected void setParameters(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            parentStageId = getIntent().getStringExtra(KEY_PARENT_STAGE_ID);
            // When editing, the type comes from the existing stage, so any type extra in the
            // intent is ignored.
            existingStage = (Stage)getIntent().getSerializableExtra(KEY_EXISTING_STAGE);
            if(existingStage != null) {
                microAppType = existingStage.getStageType();
            }
            else {
                microAppType = getIntent().getStringExtra(KEY_MICRO_APP_TYPE);
            }
        }
        else {
            // On recreation the saved bundle replaces the intent, including the parent stage that
            // was already loaded; the typed title is not saved and, in edit mode, is taken again
            // from the existing stage in init.
            microAppType = savedInstanceState.getString(KEY_MICRO_APP_TYPE);
            parentStageId = savedInstanceState.getString(KEY_PARENT_STAGE_ID);
            parentStage = (Stage)savedInstanceState.getSerializable(KEY_PARENT_STAGE);
            existingStage = (Stage)savedInstanceState.getSerializable(KEY_EXISTING_STAGE);

        }
        if(existingStage != null) {
            editMode = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_MICRO_APP_TYPE, microAppType);
        outState.putString(KEY_PARENT_STAGE_ID, parentStageId);
        outState.putSerializable(KEY_PARENT_STAGE, parentStage);
        outState.putSerializable(KEY_EXISTING_STAGE, existingStage);
    }

    @SuppressWarnings("ConstantConditions")
    protected void init() {
        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if(editMode) {
                actionBar.setTitle(getString(R.string.micro_app_update));
            }
            else {
                actionBar.setTitle(getString(R.string.micro_app_add));
            }
        }
        // initialize image width transformation
        screenWidth = ImageUtils.getScreenSize(getApplicationContext()).x;
        // Types other than chat and gallery leave the save button text unchanged.
        dynamicImageSizeTransformation = new DynamicImageSizeBitmapTransformation(screenWidth);
        if(microAppType.equals(StageType.TALK.getStageType())) {
            if(editMode) {
                saveButton.setText(getString(R.string.micro_app_chat_update));
            }
            else {
                saveButton.setText(getString(R.string.micro_app_chat_add));
            }
        }
        else if (microAppType.equals(StageType.GALLERY.getStageType())) {
            if(editMode) {
                saveButton.setText(R.string.micro_app_gallery_update);
            }
            else {
                saveButton.setText(R.string.micro_app_gallery_add);
            }
        }
        if(editMode) {
            // Seeds the tile with the stored title so it shows that title before the user types
            // anything.
            microAppTitle = existingStage.getTitle();
        }
        // Takes the fragment held by the base activity, which comes from createFragment, so it is
        // a CreateChatFragment or CreateGalleryFragment.
        createMicroAppFragment = (CreateMicroAppFragment)fragment;
        createMicroAppFragment.setCreateMicroAppListener(this);
        // parentStage is null on a first launch and filled from saved state on recreation;
        // onUpdateParentStage passes it again after each load.
        createMicroAppFragment.setParentStage(parentStage);
        createMicroAppFragment.setIsEditMode(editMode);
        if(editMode) {
            createMicroAppFragment.setExistingStage(existingStage);
        }
    }

    protected void updateMicroAppTile() {
        microAppTile.setType(microAppType);
        // A typed or stored title wins; without one, a chat tile gets a default "add new chat"
        // title and a gallery tile keeps whatever title it already has.
        if(microAppTitle != null) {
            microAppTile.setTitle(microAppTitle);
        }
        else if(microAppType.equals(StageType.TALK.getStageType())) {
            microAppTile.setTitle(getString(R.string.micro_app_add_new_chat));
        }
    }

    @Override
    protected Fragment createFragment() {
        // Chat maps to CreateChatFragment and gallery to CreateGalleryFragment, and getTag follows
        // the same mapping so the tag matches the fragment class.
        return microAppType.equals(StageType.TALK.getStageType())
                ? new CreateChatFragment()
                : (microAppType.equals(StageType.GALLERY.getStageType())
                ? new CreateGalleryFragment()
                : null);
    }

    @Override
    protected String getTag() {
        return microAppType.equals(StageType.TALK.getStageType())
                ? CreateChatFragment.class.getName() :
                (microAppType.equals(StageType.GALLERY.getStageType())
                        ? CreateGalleryFragment.class.getName() :
                        null);
    }

    @Override
    protected int getLayout() {
        return R.layout.create_micro_app_activity_layout;
    }

    @Override
    public void onUpdateTitle(String title) {
        // Called by the fragment as the title changes; keeping it here lets updateMicroAppTile
        // redraw the tile with the new text.
        microAppTitle = title;
        updateMicroAppTile();
    }

    @Override
    public void updateValidationStage(boolean state) {
        // The fragment drives this, so saving is enabled only while the fragment reports its input
        // as valid.
        saveButton.setEnabled(state);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen and returns to whatever launched it.
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.saveButton)
    protected void onSaveButtonClicked() {
       createMicroAppFragment.save();
    }

    @Override
    public void onParentStageLoaded(Stage parentStage) {
        this.parentStage = parentStage;
        onUpdateParentStage();
    }

    protected void onUpdateParentStage() {
        // The image URL is the stage image followed by ImageUtils.WIDTH_PARAMETER and the screen
        // width; with a width of 1080 the request ends in the width parameter and then "1080".
        if(parentStage != null && parentStage.getImage() != null) {
            picasso
                    .load(parentStage.getImage() + ImageUtils.WIDTH_PARAMETER + screenWidth)
                    .transform(dynamicImageSizeTransformation)
                    .into(stageImage);
        }
        // Runs whether or not there is an image, so the fragment always gets the latest parent
        // stage, including null.
        createMicroAppFragment.setParentStage(parentStage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the parent stage is fetched again after returning to this
        // screen; the presenter ignores the call while a load is still running.
        presenter.loadParentStage(parentStageId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
