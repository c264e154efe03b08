/*
 * Screen for creating a chat under a parent stage or, in edit mode, renaming an existing one. Each
 * title edit passes through EditTitleWatcher, which forwards the text to the listener and reports
 * whether it is non-empty. save() hands the title to the presenter, which later calls back
 * onChatCreatedSuccessfully or onChatUpdatedSuccessfully. setIsEditMode, setParentStage and
 * setExistingStage must be called before the lifecycle steps and save() that read them.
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
import com.belsalin.youos.ui.stages.chat.StageChatActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import javax.inject.Inject;

public class CreateChatFragment extends AbstractCreateMicroAppFragment implements CreateChatPresenter.View {
    @Inject
    CreateChatPresenter presenter;

    @BindView(R.id.chatTitle)
    EditText chatTitle;
    @BindView(R.id.chatTitleLayout)
    TextInputLayout chatTitleLayout;

    protected Stage parentStage;
    protected Stage existingStage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);
        // Edit mode must already be set here. A new chat's title field starts empty, so it reports
        // an invalid state until text is typed.
        if (!isEditMode) {
            onUpdateValidationState(false);
        }
    }

    @Override
    public void setParentStage(Stage parentStage) {
        this.parentStage = parentStage;
    }

    @Override
    public void setExistingStage(Stage existingStage) {
        this.existingStage = existingStage;
    }

    /**
     * Needs both the bound view and the stage. It is called after binding and again once the
     * activity exists, so a stage set at either point still fills the title.
     */
    protected void onUpdateExistingStage() {
        if (chatTitle != null && existingStage != null) {
            chatTitle.setText(existingStage.getTitle());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.create_chat_fragment_layout, container, false);
        viewUnbinder = ButterKnife.bind(this, result);
        // The watcher is added before the title is filled, so setting an existing title also goes
        // to the listener and through validation.
        chatTitle.addTextChangedListener(new EditTitleWatcher());

        onUpdateExistingStage();
        presenter.setView(this);
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onUpdateExistingStage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isEditMode){
            AnalyticsHelper.logEvent("UPDATE_CHAT_view");
        } else {
            AnalyticsHelper.logEvent("CREATE_CHAT_view");
        }
    }

    @Override
    public void save() {
        // Only existingStage is read in edit mode and only parentStage otherwise. Privacy settings
        // are always new default instances here.
        if (isEditMode) {
            presenter.updateChatMicroApp(
                    existingStage, chatTitle.getText().toString(), new StagePrivacySettings());
        } else {
            presenter.createChatMicroApp(
                    parentStage.getId(), chatTitle.getText().toString(), new StagePrivacySettings());
        }
    }

    @Override
    public void onChatCreatedSuccessfully(String chatId, String chatTitle) {
        // Starts the chat screen with the new id and title as extras before finishing the current
        // activity.
        Intent intent = new Intent(getContext(), StageChatActivity.class);
        intent.putExtra("com.belsalin.youos.ui.fragment.stagefragment.stage_id", chatId);
        intent.putExtra("com.belsalin.youos.ui.stages.stagecontainer.microapp.view.StageChatActivity.chatTitle",
                chatTitle);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public void onChatUpdatedSuccessfully() {
        finishActivity();
    }

    /**
     * Validates the microapp title, shows an error if it is empty and reports the validation state.
     */
    private void onValidateTitle() {
        // Only the exact empty string fails, so a title of spaces passes. Example: typing "a" and
        // then deleting it leaves "", which shows the error with the error hint style.
        if (chatTitle.getText().toString().equals("")) {
            chatTitleLayout.setError(getString(R.string.create_stage_chat_error));
            chatTitleLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            onUpdateValidationState(false);
        } else {
            chatTitleLayout.setError(null);
            chatTitleLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            onUpdateValidationState(true);
        }
    }

    private class EditTitleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //nothing to do.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //nothing to do.
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including setText from onUpdateExistingStage, so the listener
            // sees each intermediate title.
            onUpdateTitle(s.toString());
            onValidateTitle();
        }
    }
}
