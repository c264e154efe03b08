/*
 * Shows a 24-hour time picker dialog inside a dialog fragment, starting from the hour and minute
 * of a timestamp in the fragment arguments. Callers build it with newInstance, then call show,
 * which stores the listeners that onCreateDialog passes to the dialog.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.belsalin.youos.R;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class YouOsTimePicker extends DialogFragment implements Dialog.OnClickListener {

    public static final String TIME_ARG = "time";
    public static final String ALLOW_RESET_ARG = "allowReset";
    private TimePickerDialog.OnTimeSetListener successListener;
    private DialogInterface.OnCancelListener cancelListener;


    public static YouOsTimePicker newInstance(Long defaultTime, Boolean allowReset) {
        // A null time defaults to the current moment and a null flag defaults to false, so the
        // dialog opens at the present hour and minute with no reset button.
        defaultTime = defaultTime != null ? defaultTime : new Date().getTime();
        allowReset = allowReset != null ? allowReset : false;

        Bundle args = new Bundle();
        args.putLong(TIME_ARG, defaultTime);
        args.putBoolean(ALLOW_RESET_ARG, allowReset);

        YouOsTimePicker fragment = new YouOsTimePicker();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar defaultTime = DateUtils.toCalendar(new Date(getArguments().getLong(TIME_ARG)));
        boolean allowReset = getArguments().getBoolean(ALLOW_RESET_ARG, false);

        // Only HOUR_OF_DAY (0 to 23) and MINUTE are used. For example, a timestamp at 14:05 opens
        // the picker at 14:05 and the date is dropped.
        int hour = defaultTime.get(Calendar.HOUR_OF_DAY);
        int minute = defaultTime.get(Calendar.MINUTE);

        TimePickerDialog dpd = new TimePickerDialog(getActivity(), getTheme(), successListener, hour, minute, true);
        dpd.setOnCancelListener(cancelListener);
        if (allowReset) {
            dpd.setButton(TimePickerDialog.BUTTON_NEUTRAL, getResources().getText(R.string.valid_until_reset), this);
        }

        return dpd;
    }

    /**
     * The listeners are stored before super.show because onCreateDialog hands them to the dialog.
     */
    public void show(TimePickerDialog.OnTimeSetListener successListener, DialogInterface.OnCancelListener cancelListener, FragmentManager fm) {
        this.successListener = successListener;
        this.cancelListener = cancelListener;
        super.show(fm, "YouOsTimePicker");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the neutral reset button is handled here, and it is reported as a cancel.
        if (which == DialogInterface.BUTTON_NEUTRAL && cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
