/*
 * Shows an alert saying a phone number is already registered, with a login button and a second
 * button that only closes the dialog. Callers build it with newInstance and then attach a listener
 * with setCallback. The login button reports to that listener, which the dialog holds only weakly.
 */
package com.belsalin.youos.ui.register;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.belsalin.youos.R;

import java.lang.ref.WeakReference;

public class UserAlreadyExistsDialog extends DialogFragment {

    public final static String TAG = "UserAlreadyExistsDialog";

    /**
     * Held weakly, so the dialog does not keep the listener alive. If the listener was never set
     * or has been collected, a login press does nothing.
     */
    private WeakReference<UserAlreadyExistsDialogListener> callback;

    /**
     * The number goes into the arguments bundle rather than a field because the framework
     * re-creates fragments from their arguments.
     */
    public static UserAlreadyExistsDialog newInstance(String phoneNumber) {

        Bundle args = new Bundle();
        args.putString("phone", phoneNumber);

        UserAlreadyExistsDialog fragment = new UserAlreadyExistsDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String phone = getArguments().getString("phone");
        final String dialogMessage = getResources().getString(R.string.registration_errdlg_text, phone);
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(dialogMessage)
                .setTitle(R.string.registration_errdlg_title);
        // Add the buttons
        builder.setPositiveButton(R.string.registration_errdlg_login, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The listener is read at click time, so a callback set or cleared after the
                // dialog is built still takes effect.
                UserAlreadyExistsDialogListener listener = callback != null ? callback.get() : null;
                if (listener != null)
                    listener.onGotoLoginClicked();
            }
        });
        // A null listener means this button only dismisses the dialog.
        builder.setNegativeButton(R.string.registration_errdlg_change_number, null);

        // Create the AlertDialog object and return it
        AlertDialog dialog = builder.create();

        return dialog;
    }

    public void setCallback(UserAlreadyExistsDialogListener callback) {
        clearCallback();
        this.callback = new WeakReference<>(callback);
    }

    public void clearCallback() {
        if (callback != null)
            callback.clear();
    }

    public interface UserAlreadyExistsDialogListener {
        void onGotoLoginClicked();
    }
}
