/*
 * Screen for creating a new gallery stage under a parent stage, or for retitling an existing one
 * when the inherited isEditMode flag is set. Dagger injects the presenter in onCreate, and
 * ButterKnife binds the title views in onCreateView. A watcher then passes each title edit to the
 * base class and revalidates it. save() hands the title to the presenter, which calls back through
 * the View methods on success. The parent or existing stage must be set through the setters before
 * save(), since the create path calls parentStage.getId().
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.ui.stages.gallery.GalleryStageActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

public class CreateGalleryFragment extends AbstractCreateMicroAppFragment implements CreateGalleryPresenter.View {

    @Inject CreateGalleryPresenter presenter;
    @BindView(R.id.galleryTitle) EditText galleryTitle;
    @BindView(R.id.galleryTitleLayout) TextInputLayout galleryTitleLayout;

    protected Stage existingStage;
    protected Stage parentStage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here, before onCreateView calls presenter.setView.
        fragmentComponent.inject(this);
        // In create mode the title starts empty, so the form starts invalid; edit mode skips this
        // because the prefilled title passes through the watcher's validation.
        if(!isEditMode)
            onUpdateValidationState(false);
    }

    @Override
    public void setParentStage(final Stage parentStage){
        this.parentStage = parentStage;
    }
    @Override
    public void setExistingStage(final Stage existingStage){
        this.existingStage = existingStage;
    }

    /**
     * Fills the title only once both the view is bound and a stage is set. It is called from
     * onCreateView and again from onActivityCreated, so a stage set between those two steps is
     * still shown. Setting the text fires the watcher, which validates it.
     */
    protected void onUpdateExistingStage(){
        if(galleryTitle != null && existingStage != null)
            galleryTitle.setText(existingStage.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.create_gallery_fragment_layout, container, false);
        viewUnbinder = ButterKnife.bind(this, v);
        // The watcher is attached before onUpdateExistingStage so a prefilled title also reaches
        // onUpdateTitle and validation.
        galleryTitle.addTextChangedListener(new EditTitleWatcher());
        onUpdateExistingStage();
        // The view is handed over only after the bindings exist, so presenter callbacks can use
        // the bound fields.
        presenter.setView(this);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onUpdateExistingStage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isEditMode)
            AnalyticsHelper.logEvent("UPDATE_GALLERY_view");
        else
            AnalyticsHelper.logEvent("CREATE_GALLERY_view");
    }

    @Override
    public void save() {
        if(isEditMode){
            // Edit mode passes the whole existing stage, while create mode passes only the
            // parent's id. Both read the title at save time and send default privacy settings.
            presenter.updateGalleryMicroApp(existingStage, galleryTitle.getText().toString(), new StagePrivacySettings());
        }
        else{
            presenter.createGalleryMicroApp(parentStage.getId(), galleryTitle.getText().toString(), new StagePrivacySettings());
        }

    }

    /***********************************************************************************************
     * PRESENTER VIEW
     ***********************************************************************************************/

    @Override
    public void onGalleryCreatedSuccessfully(String chatId, String chatTitle) {
        // The new stage's id is passed under a literal extra key, so the receiving activity must
        // read the exact same string.
        Intent intent = new Intent(getContext(), GalleryStageActivity.class);
        // Add extra to the intent for the Chat ID
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", chatId);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onGalleryUpdatedSuccessfully() {
            finishActivity();
    }

    /***********************************************************************************************
     * VALIDATORS AND WATCHERS
     ***********************************************************************************************/

    private void onValidateTitle() {
        // Only exactly empty text is rejected; a title of "  " is non-empty and passes.
        if(galleryTitle.getText().toString().equals("")) {
            galleryTitleLayout.setError(getString(R.string.create_stage_gallery_error));
            galleryTitleLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            onUpdateValidationState(false);
        } else {
            galleryTitleLayout.setError(null);
            galleryTitleLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            onUpdateValidationState(true);
        }
    }
    private class EditTitleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // The base class receives the new title first, then validation updates the error UI
            // and the validation state.
            onUpdateTitle(s.toString());
            onValidateTitle();
        }
    }
}
