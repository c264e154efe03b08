/*
 * Alert dialog explaining a location error, built from an error code passed in its arguments.
 * LocationService maps the code to the message, and the code also picks the positive button. With
 * code 1 that button opens the system location settings. Otherwise it is "try again" and, like the
 * ignore button, goes through onClick to an optional callback.
 */
package com.belsalin.youos.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belsalin.youos.R;
import com.belsalin.youos.service.LocationService;

public class LocationErrorDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String ERROR_CODE_KEY = "errorCode";
    private LocationErrorDialogCallback callback;

    public static LocationErrorDialog newInstance(int errorCode) {
        Bundle args = new Bundle();
        args.putInt(ERROR_CODE_KEY, errorCode);
        LocationErrorDialog dialog = new LocationErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        // Used when there are no arguments or the key is missing, for example when the dialog is
        // created without newInstance.
        int errorCode = 5;
        if (args != null) {
            errorCode = args.getInt(ERROR_CODE_KEY, errorCode);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.location_dialog_title);

        boolean gpsIsDisabled = errorCode == 1;

        builder.setMessage(LocationService.getMessageIdByErrorCode(errorCode));
        builder.setNegativeButton(R.string.action_ignore, this);
        if (gpsIsDisabled) {
            // This listener bypasses onClick, so opening the settings never reaches the callback.
            builder.setPositiveButton(R.string.action_settings, (dialog, which) ->
                    callSettingsIntent(dialog, which));

        } else {
            builder.setPositiveButton(R.string.action_try_again, this);
        }
        builder.setIcon(R.drawable.ic_location_on_grey_800_48dp);

        return builder.create();
    }


    public void callSettingsIntent(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback set, both buttons just dismiss the dialog.
        if (callback != null) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                callback.tryAgain();

            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                callback.continueWithoutPosition();
            }
        }
    }

    /**
     * Adapts two Runnables to the callback interface; each button runs its matching Runnable when
     * clicked.
     */
    public void setCallback(final Runnable tryAgainCallback, final Runnable continueWithoutPositionCallback) {
        setCallback(new LocationErrorDialogCallback() {
            @Override
            public void tryAgain() {
                //noinspection Convert2MethodRef
                tryAgainCallback.run();
            }

            @Override
            public void continueWithoutPosition() {
                continueWithoutPositionCallback.run();
            }
        });
    }

    /**
     * The callback lives only in this field, not in the arguments, so a dialog recreated by the
     * system starts with none.
     */
    public void setCallback(LocationErrorDialogCallback callback) {
        clearCallback();
        this.callback = callback;
    }

    public void clearCallback() {
        callback = null;
    }

    public interface LocationErrorDialogCallback {
        void tryAgain();

        void continueWithoutPosition();
    }
}
