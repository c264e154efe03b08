/*
 * Shows a date picker dialog inside a dialog fragment. It starts from a millisecond timestamp
 * stored in the fragment arguments and allows dates from today up to six months ahead. Callers
 * build it with newInstance, then call show, which stores the listeners and an optional title that
 * onCreateDialog reads later. A chosen date goes to the date listener, while cancelling or
 * pressing the optional reset button goes to the cancel listener.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belsalin.youos.R;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class YouOsDatePicker extends DialogFragment implements Dialog.OnClickListener {

    /**
     * Argument keys that newInstance writes and onCreateDialog reads back.
     */
    public static final String DATE_ARG = "date";
    public static final String ALLOW_RESET_ARG = "allowReset";
    private DatePickerDialog.OnDateSetListener successListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Kept after onCreateDialog so that onClick can read the selected year, month and day.
     */
    private DatePicker datePicker;
    private String title;

    /**
     * Null arguments fall back to defaults: no time means now plus 172,800,000 ms
     * (1000*60*60*24*2, two days), and no flag means no reset button.
     */
    public static YouOsDatePicker newInstance(Long defaultTime, Boolean allowReset) {
        defaultTime = defaultTime != null ? defaultTime : new Date().getTime() + 1000 * 60 * 60 * 24 * 2;
        allowReset = allowReset != null ? allowReset : false;

        Bundle args = new Bundle();
        args.putLong(DATE_ARG, defaultTime);
        args.putBoolean(ALLOW_RESET_ARG, allowReset);

        YouOsDatePicker fragment = new YouOsDatePicker();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Calendar defaultTime = DateUtils.toCalendar(new Date(getArguments().getLong(DATE_ARG)));
        boolean allowReset = getArguments().getBoolean(ALLOW_RESET_ARG, false);

        int year = defaultTime.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what the DatePickerDialog constructor expects, so
        // the value is passed through unchanged.
        int month = defaultTime.get(Calendar.MONTH);
        int day = defaultTime.get(Calendar.DAY_OF_MONTH);

        Calendar maxTime = DateUtils.toCalendar(DateUtils.addMonths(new Date(), 6));

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), getTheme(), successListener, year, month, day);
        datePicker = dpd.getDatePicker();
        // Subtracting one second keeps the current moment, and so today, inside the allowed range.
        datePicker.setMinDate(new Date().getTime() - 1000);
        datePicker.setMaxDate(maxTime.getTime().getTime());
        dpd.setOnCancelListener(cancelListener);
        if (title != null) {
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setPadding(3,3,3,3);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(getResources().getColor(R.color.primary));
            text.setTextColor(getResources().getColor(R.color.white));
            text.setTypeface(null, Typeface.BOLD);
            dpd.setCustomTitle(text);
        }
        // The reset button sends its clicks to onClick in this class, which reports them through
        // the cancel listener.
        if (allowReset) {
            dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, getResources().getText(R.string.valid_until_reset), this);
        }

        return dpd;
    }

    /**
     * onCreateDialog reads these fields when the framework builds the dialog, so they are set
     * before super.show. They exist only in fields and are not in the arguments bundle.
     */
    public void show(DatePickerDialog.OnDateSetListener successListener, DialogInterface.OnCancelListener cancelListener, FragmentManager fm, String title) {
        this.successListener = successListener;
        this.cancelListener = cancelListener;
        this.title = title;
        super.show(fm, "YouOsDatePicker");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            datePicker.clearFocus();
            successListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        } else if (which == DialogInterface.BUTTON_NEUTRAL && cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
