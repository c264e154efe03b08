/*
 * Shows a dialog that explains why a stage is limited and passes the user's choice to a
 * LimitedStageDialogListener. Mode and title come from fragment arguments in onCreate. The Stage
 * must be passed through setStage before onCreateDialog, which reads its title. onCreateDialog
 * inflates and binds the view, builds the fragment component and picks the label and buttons by
 * mode; button handlers are attached once the dialog is shown. Views are unbound in onDestroy.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.FragmentComponent;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.model.Stage;

import org.apache.commons.lang3.StringUtils;

public class LimitedStageDialog extends DialogFragment {

    // Modes
    public static final int MODE_INFO = 1;
    public static final int MODE_PROHIBITED = 2;
    public static final int MODE_MISSING_INFO = 3;

    // Arguments
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.stage_title) TextView stageTitle;
    @BindView(R.id.limitedStageInfoLabel) TextView limitedStageInfoLabel;

    private int mode;
    private String title;

    private LimitedStageDialogListener limitedStageDialogListener;
    private Unbinder viewUnbinder;
    protected FragmentComponent fragmentComponent;
    private Stage stage;

    public interface LimitedStageDialogListener {
        void confirmEnter();
        void didCancelDialog();
        void showProfileSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mode stays 0, which onCreateDialog treats like MODE_PROHIBITED: the
        // prohibited label and a Leave button only.
        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            mode = getArguments().getInt(EXTRA_MODE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView;
        dialogView = inflater.inflate(R.layout.limited_stage_dialog, null);
        builder.setView(dialogView, 0, 0, 0, 0);
        viewUnbinder = ButterKnife.bind(this, dialogView);

        fragmentComponent = YouOSApplication.getAppComponent(getActivity())
                .plus(new FragmentModule());
        fragmentComponent.inject(this);


        if (mode == MODE_MISSING_INFO){
            // The null listener only makes the button appear; its real click handler is set in the
            // show listener.
            builder.setPositiveButton(R.string.limited_stage_edit_profile, null);
            limitedStageInfoLabel.setText(R.string.limited_stage_incomplete_profile);
        } else {
            limitedStageInfoLabel.setText(R.string.limited_stage_prohibited);
        }
        builder.setNegativeButton(R.string.leave, null);

        AlertDialog dialog = builder.create();

        // Buttons are fetched only after show, when AlertDialog has created them. Their replaced
        // click listeners no longer close the dialog on their own, so each handler calls dismiss
        // itself.
        dialog.setOnShowListener( dialogInterface -> {
            // MODE_INFO never waits for input: as soon as the dialog appears, it confirms entry
            // and closes.
            if (mode == MODE_INFO){
                if (limitedStageDialogListener != null)
                    limitedStageDialogListener.confirmEnter();
                dismiss();
            } else {
                Resources res = getResources();
                Button leaveButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                leaveButton.setTextColor(res.getColor(R.color.primary));
                leaveButton.setOnClickListener(view -> {
                    if (limitedStageDialogListener != null)
                        limitedStageDialogListener.didCancelDialog();
                    dismiss();
                });

                if (mode == MODE_MISSING_INFO){
                    Button goToEditProfileButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    goToEditProfileButton.setTextColor(res.getColor(R.color.primary));
                    goToEditProfileButton.setOnClickListener(view -> {
                        if (limitedStageDialogListener != null)
                            limitedStageDialogListener.showProfileSettings();
                        dismiss();
                    });
                }

            }
        });

        // setStage must have been called first, because stage is read here without a null check.
        stageTitle.setText(stage.getTitle());

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewUnbinder is null if the dialog view was never created, for example when the fragment
        // is destroyed before onCreateDialog.
        if(viewUnbinder != null)
            viewUnbinder.unbind();

        fragmentComponent = null;
    }


    public void showMessage(final String message) {

        // Shows nothing for a null, empty or whitespace-only message, or when the fragment is no
        // longer attached to an activity.
        if (StringUtils.isNoneBlank(message)){
            Activity activity = getActivity();
            if (activity == null)
                return;

            Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog, for example with the back key, reports the same didCancelDialog
        // as the Leave button.
        if (limitedStageDialogListener != null)
            limitedStageDialogListener.didCancelDialog();
        dismiss();
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public LimitedStageDialogListener getLimitedStageDialogListener() {
        return limitedStageDialogListener;
    }

    public void setLimitedStageDialogListener(LimitedStageDialogListener limitedStageDialogListener) {
        this.limitedStageDialogListener = limitedStageDialogListener;
    }
}
