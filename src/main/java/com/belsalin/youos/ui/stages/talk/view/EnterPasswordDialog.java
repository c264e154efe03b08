/*
 * Asks for a private stage's password in an AlertDialog with a custom layout bound by ButterKnife.
 * Results are reported only through the EnterPasswordListener set by the caller: password entered,
 * cancelled, or request access via chat. The dialog stays open after OK so that the caller can
 * call onPasswordIncorrect() and show an error in place. The title and creator id come from the
 * Stage field if it is set, and otherwise from the arguments written by newInstance().
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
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
import com.belsalin.youos.di.component.FragmentComponent;
import com.belsalin.youos.model.Stage;

import org.apache.commons.lang3.StringUtils;

public class EnterPasswordDialog extends DialogFragment {

  protected FragmentComponent fragmentComponent;

  @BindView(R.id.group_title)
  TextView dialogTitle;

  @BindView(R.id.password)
  TextInputEditText dialogPassword;

  @BindView(R.id.password_layout)
  TextInputLayout passwordLayout;

  @BindView(R.id.requestAccessButton)
  Button requestAccessButton;

  private Unbinder viewUnbinder;

  private View dialogView;

  /**
   * When no listener is set, OK, Cancel and request-access clicks are silently ignored.
   */
  private EnterPasswordListener enterPasswordListener;

  /**
   * Not saved in the Bundle, so it is null after the fragment is recreated. initDialogView then
   * falls back to the arguments.
   */
  private Stage stage;

  /**
   * Stored and returned by its accessors only. The dialog header is taken from the stage title.
   */
  private String title;

  public static final String EXTRA_TITLE = "title";

  private static final String ARG_STAGE_TITLE = "stage_title";

  private static final String ARG_STAGE_CREATOR_ID = "stage_creator_id";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WasabiPrivateStageDialog);
  }

  /**
   * Writes the stage both to a field and to the arguments. Recreation keeps only the title and
   * creator id.
   */
  public static EnterPasswordDialog newInstance(Stage stage) {
    EnterPasswordDialog fragment = new EnterPasswordDialog();
    fragment.setStage(stage);
    Bundle args = new Bundle();
    args.putCharSequence(ARG_STAGE_TITLE, stage.getTitle());
    args.putString(ARG_STAGE_CREATOR_ID, stage.getCreatorId());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.WasabiPrivateStageDialog);
    // The buttons get null listeners here because their real handlers are attached in the show
    // listener below.
    builder
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null);
    AlertDialog dialog = builder.create();

    // Buttons exist only after the dialog is shown. Replacing the button's click listener also
    // stops the AlertDialog from dismissing itself on OK.
    dialog.setOnShowListener(dialogInterface -> {
      Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      positive.setOnClickListener(view -> {
        String passwordText = dialogPassword.getText().toString();
        // Minimum length of six characters: "abc12" (5) shows the error, and "abc123" (6) goes to
        // the listener. An earlier error is not cleared here.
        if (passwordText.length() < 6) {
          passwordLayout.setError(getResources().getString(R.string.stage_password_minimum_characters_error, 6));
        } else if (enterPasswordListener != null) {
          enterPasswordListener.didEnterPassword(dialogPassword.getText().toString());
        }
      });

      Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
      negative.setOnClickListener(view -> {
        if (enterPasswordListener != null) {
          enterPasswordListener.didCancelEnterPassword();
        }
      });
    });

    LayoutInflater layoutInflater = (LayoutInflater)dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    dialogView = layoutInflater.inflate(R.layout.enter_stage_password_dialog, null);
    // Binding has to happen before initDialogView, which writes to dialogTitle and
    // requestAccessButton.
    viewUnbinder = ButterKnife.bind(this, dialogView);
    dialog.setView(dialogView);
    initDialogView();
    return dialog;
  }

  public void initDialogView() {
    Bundle args = getArguments();
    // A set stage wins over the arguments, so the creator id used on request-access is the one
    // current when the dialog was created.
    final CharSequence stageTitle = stage != null ? stage.getTitle() : args.getCharSequence(ARG_STAGE_TITLE);
    final String stageCreatorId = stage != null ? stage.getCreatorId() : args.getString(ARG_STAGE_CREATOR_ID);
    dialogTitle.setText(stageTitle);
    requestAccessButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (enterPasswordListener != null) {
          enterPasswordListener.onRequestAccessViaChat(stageCreatorId);
        }
      }
    });
  }

  /**
   * Unbinding nulls the bound views, so onPasswordIncorrect must not be called after destroy.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (viewUnbinder != null) {
      viewUnbinder.unbind();
    }
    fragmentComponent = null;
  }

  /**
   * Blank or null messages and a detached fragment (no activity) produce no toast.
   */
  public void showMessage(String message) {
    if (StringUtils.isNoneBlank(message)) {
      Activity activity = getActivity();
      if (activity != null) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
      }
    }
  }

  /**
   * Back press or an outside tap is reported as the same cancel event as the Cancel button, then
   * the dialog is dismissed.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    if (enterPasswordListener != null) {
      enterPasswordListener.didCancelEnterPassword();
    }
    dismiss();
  }

  public void setStage(Stage stage) {
    this.stage = stage;
  }

  /**
   * Intended for the caller after didEnterPassword fails on the server side. It works because OK
   * never dismisses the dialog.
   */
  public void onPasswordIncorrect() {
    passwordLayout.setError(getString(R.string.private_stage_access_dialog_password_error));
  }

  public void setEnterPasswordListener(EnterPasswordListener enterPasswordListener) {
    this.enterPasswordListener = enterPasswordListener;
  }

  public interface EnterPasswordListener {
    void didEnterPassword(String password);

    void didCancelEnterPassword();

    void onRequestAccessViaChat(String stageCreatorId);
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String dialogTitle) {
    this.title = dialogTitle;
  }

}
