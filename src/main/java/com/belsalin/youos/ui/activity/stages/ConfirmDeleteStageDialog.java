/*
 * Shows a cancel or delete confirmation for a stage and reports the choice through a listener. A
 * factory packs the title, id, type and list position into the argument bundle. onCreateDialog
 * unpacks them, picks a type-specific title and message, and on delete passes the id and position
 * to the listener. The listener is a plain field set by the caller, not part of the arguments;
 * with none set, delete only dismisses. A position of -1 marks a delete not tied to a list row.
 */
package com.belsalin.youos.ui.activity.stages;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.belsalin.youos.R;
import com.belsalin.youos.model.ActivityStage;
import com.belsalin.youos.model.Stage;
import com.belsalin.youos.model.types.StageType;

public class ConfirmDeleteStageDialog extends DialogFragment {
    /**
     * Keys of the argument bundle; the position entry holds -1 when no list row applies.
     */
    public static final String EXTRA_STAGE_TITLE = "stage_title";
    public static final String EXTRA_STAGE_ID = "stage_id";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_STAGE_TYPE = "stage_type";

    /**
     * Receives the stage id and the row index from the factory, or -1.
     */
    public interface ConfirmDeleteStageDialogListener {
        void onConfirmDelete(String stageId, int position);
    }

    private String stageId;
    /**
     * Stays -1 until onCreateDialog reads the arguments.
     */
    private int position = -1;
    private ConfirmDeleteStageDialogListener confirmDeleteStageDialogListener;

    /**
     * For deletes from a list: the row index comes back unchanged, so row 3 is reported as
     * onConfirmDelete(id, 3).
     */
    public static ConfirmDeleteStageDialog newInstance(ActivityStage activityStage, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STAGE_TITLE, activityStage.getTitle());
        bundle.putString(EXTRA_STAGE_ID, activityStage.getStageId());
        bundle.putString(EXTRA_STAGE_TYPE, activityStage.getStageType());
        bundle.putInt(EXTRA_POSITION, position);
        ConfirmDeleteStageDialog confirmDeleteStageDialog = new ConfirmDeleteStageDialog();
        confirmDeleteStageDialog.setArguments(bundle);
        return confirmDeleteStageDialog;
    }

    /**
     * For a stage outside a list, so the stored position is -1.
     */
    public static ConfirmDeleteStageDialog newInstance(Stage stage) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STAGE_TITLE, stage.getTitle());
        bundle.putString(EXTRA_STAGE_ID, stage.getStageId());
        bundle.putString(EXTRA_STAGE_TYPE, stage.getStageType());
        bundle.putInt(EXTRA_POSITION, -1);
        ConfirmDeleteStageDialog confirmDeleteStageDialog = new ConfirmDeleteStageDialog();
        confirmDeleteStageDialog.setArguments(bundle);
        return confirmDeleteStageDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String stageTitle = null;
        String stageType = null;

        // The fields set here are the values the delete button later passes on; without arguments,
        // stageId stays null.
        if (getArguments() != null) {
            position = getArguments().getInt(EXTRA_POSITION);
            stageId = getArguments().getString(EXTRA_STAGE_ID);
            stageTitle = getArguments().getString(EXTRA_STAGE_TITLE);
            stageType = getArguments().getString(EXTRA_STAGE_TYPE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.WasabiPrivateStageDialog);
        builder.setTitle(getDialogTitle(stageType));
        builder.setMessage(getDialogMessage(stageType, stageTitle));
        // Cancel only dismisses; the listener is not called.
        builder.setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.action_delete, (dialog, which) -> {
            // The dialog closes before the listener runs, and the listener is read at click time,
            // so one set after creation still receives the call.
            dialog.dismiss();
            if (confirmDeleteStageDialogListener != null) {
                confirmDeleteStageDialogListener.onConfirmDelete(stageId, position);
            }
        });

        return builder.create();
    }

    /**
     * Types are tested in the order group, event, post, gallery, talk; any other type gets the
     * generic title, and a gallery stage gets delete_gallery_stage. stageType must be non-null
     * because equals is called on it.
     */
    private String getDialogTitle(String stageType) {
        return stageType.equals(StageType.CONTENT_GROUP.getStageType())
                ? getString(R.string.delete_group)
                :
                stageType.equals(StageType.CONTENT_EVENT.getStageType())
                        ? getString(R.string.delete_event)
                        :
                        stageType.equals(StageType.CONTENT_POST.getStageType())
                                ? getString(R.string.delete_post)
                                :
                                stageType.equals(StageType.GALLERY.getStageType())
                                        ? getString(R.string.delete_gallery_stage)
                                        :
                                        stageType.equals(StageType.TALK.getStageType())
                                                ? getString(R.string.delete_chat)
                                                :
                                                getString(R.string.delete_stage);
    }

    /**
     * Follows the same chain as the title, formatting each message with stageTitle; the post type
     * uses the "moment" message.
     */
    private String getDialogMessage(String stageType, String stageTitle) {
        return stageType.equals(StageType.CONTENT_GROUP.getStageType())
                ? getString(R.string.delete_group_confirm_dialog_message, stageTitle)
                :
                stageType.equals(StageType.CONTENT_EVENT.getStageType())
                        ? getString(R.string.delete_event_confirm_dialog_message, stageTitle)
                        :
                        stageType.equals(StageType.CONTENT_POST.getStageType())
                                ? getString(R.string.delete_moment_confirm_dialog_message, stageTitle)
                                :
                                stageType.equals(StageType.GALLERY.getStageType())
                                        ? getString(R.string.delete_gallery_confirm_dialog_message, stageTitle)
                                        :
                                        stageType.equals(StageType.TALK.getStageType())
                                                ? getString(R.string.delete_chat_confirm_dialog_message, stageTitle)
                                                :
                                                getString(R.string.delete_stage_confirm_dialog_message, stageTitle);
    }

    /**
     * Should be called before the user presses delete; a null listener makes delete a plain
     * dismiss.
     */
    public void setConfirmDeleteStageDialogListener(ConfirmDeleteStageDialogListener confirmDeleteStageDialogListener) {
        this.confirmDeleteStageDialogListener = confirmDeleteStageDialogListener;
    }
}
