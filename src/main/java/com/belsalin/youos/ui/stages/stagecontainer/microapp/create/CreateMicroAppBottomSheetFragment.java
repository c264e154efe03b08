/*
 * Shows a bottom sheet of buttons for choosing which kind of micro app to create. Each button
 * passes the matching stage type string to a listener and then dismisses the sheet. newInstance
 * stores in the arguments whether the host stage has a parent, and onCreate reads it back.
 * setupDialog then builds the view, hiding the group and event buttons when that flag is set. A
 * callback on the sheet's behavior dismisses the fragment once the sheet is dragged fully hidden.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.model.types.StageType;
import com.belsalin.youos.util.AnalyticsHelper;

public class CreateMicroAppBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    protected static final String EXTRA_HAS_PARENT_STAGE_KEY = "hasParentStage";

    /**
     * Set only through setListener and not kept in the arguments, so every click handler checks it
     * for null and still dismisses the sheet.
     */
    protected CreateMicroAppBottomSheetListener listener;

    private boolean hasParentStage;

    /**
     * Dismisses the fragment when the sheet reaches STATE_HIDDEN, so hiding the sheet by dragging
     * also ends the dialog fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public void setListener(CreateMicroAppBottomSheetListener listener) {
        this.listener = listener;
    }

    /**
     * The flag goes into the arguments rather than a field, so a fragment rebuilt from its saved
     * arguments keeps it.
     */
    public static CreateMicroAppBottomSheetFragment newInstance(boolean hasParentStage) {
        CreateMicroAppBottomSheetFragment fragment = new CreateMicroAppBottomSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_HAS_PARENT_STAGE_KEY, hasParentStage);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so one sheet can log the view more than once if the app goes to
        // the background and returns.
        AnalyticsHelper.logEvent("MICRO_APP_view");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When the arguments or the key are missing, the flag stays false and all four buttons
            // are shown.
            hasParentStage = arguments.getBoolean(EXTRA_HAS_PARENT_STAGE_KEY, false);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.create_micro_app_bottom_sheet_layout, null);
        dialog.setContentView(contentView);

        View createChatButton = contentView.findViewById(R.id.createChatButton);
        createChatButton.setOnClickListener(view -> onCreateChatButtonClicked(view));
        View createGalleryButton = contentView.findViewById(R.id.createGalleryButton);
        createGalleryButton.setOnClickListener(view -> onCreateGalleryButtonClicked(view));

        View createGroupButton = contentView.findViewById(R.id.createGroupButton);
        View createEventButton = contentView.findViewById(R.id.createEventButton);
        // With a parent stage only the chat and gallery choices remain; the group and event
        // buttons are hidden and get no click listener.
        if (hasParentStage) {
            createGroupButton.setVisibility(View.GONE);
            createEventButton.setVisibility(View.GONE);
        } else {
            createGroupButton.setOnClickListener(view -> onCreateGroupButtonClicked(view));
            createEventButton.setOnClickListener(view -> onCreateEventButtonClicked(view));
        }

        // The cast assumes the content's parent sits in a CoordinatorLayout, whose layout params
        // carry the sheet's BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Each of the four handlers follows this pattern: report one StageType string to the listener,
     * if one is set, then dismiss.
     */
    protected void onCreateChatButtonClicked(View v) {
        if (listener != null) {
            listener.onCreateNewMicroApp(StageType.TALK.getStageType());
        }
        dismiss();
    }

    protected void onCreateGalleryButtonClicked(View v) {
        if (listener != null) {
            listener.onCreateNewMicroApp(StageType.GALLERY.getStageType());
        }
        dismiss();
    }

    protected void onCreateGroupButtonClicked(View v) {
        if (listener != null) {
            listener.onCreateNewMicroApp(StageType.CONTENT_GROUP.getStageType());
        }
        dismiss();
    }

    protected void onCreateEventButtonClicked(View v) {
        if (listener != null) {
            listener.onCreateNewMicroApp(StageType.CONTENT_EVENT.getStageType());
        }
        dismiss();
    }

    public interface CreateMicroAppBottomSheetListener {
        void onCreateNewMicroApp(String stageType);
    }
}
