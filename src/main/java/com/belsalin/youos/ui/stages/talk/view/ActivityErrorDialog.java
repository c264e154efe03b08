/*
 * Shows a one-button error dialog whose title, message and button label come from fragment
 * arguments set by newInstance(). Both the button and the back key close the host activity as well
 * as the dialog, so the dialog is a dead end for that screen.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.belsalin.youos.R;

public class ActivityErrorDialog extends DialogFragment {

  public static final String EXTRA_DIALOG_TITLE = "dialog_title";

  public static final String EXTRA_DIALOG_MESSAGE = "dialog_message";

  public static final String EXTRA_BUTTON_NAME = "button_name";

  private String dialogTitle;

  private String dialogText;

  private String buttonName;

  /**
   * Values travel in the arguments Bundle rather than in fields, so they are still there when the
   * system recreates the fragment.
   */
  public static ActivityErrorDialog newInstance(String title, String text, String buttonName) {
    Bundle arguments = new Bundle();
    arguments.putString(EXTRA_DIALOG_TITLE, title);
    arguments.putString(EXTRA_DIALOG_MESSAGE, text);
    arguments.putString(EXTRA_BUTTON_NAME, buttonName);
    ActivityErrorDialog dialog = new ActivityErrorDialog();
    dialog.setArguments(arguments);
    return dialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Without arguments the three fields stay null, and the dialog is built with no title, message
    // or button text.
    if (getArguments() != null) {
      dialogTitle = getArguments().getString(EXTRA_DIALOG_TITLE);
      dialogText = getArguments().getString(EXTRA_DIALOG_MESSAGE);
      buttonName = getArguments().getString(EXTRA_BUTTON_NAME);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.WasabiPrivateStageDialog);
    builder.setTitle(dialogTitle);
    builder.setMessage(dialogText);
    // The only button finishes the activity before dismissing, so acknowledging the error leaves
    // the screen.
    builder.setNegativeButton(buttonName, (dialog, id) -> {
      getActivity().finish();
      dialog.dismiss();
    });
    builder.setOnKeyListener(new Dialog.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default cancel does not run, and the
        // activity is finished the same way the button finishes it. Other keys return false and
        // keep their normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          getActivity().finish();
          arg0.dismiss();
          return true;
        }
        return false;
      }
    });
    return builder.create();
  }
}
