/*
 * Lets the user type the SMS verification code and hands it, uppercased, to the hosting activity.
 * A countdown set up in onCreateView shows the time left until the SMS is resent and asks
 * RegisterGuestActivity to resend it when time runs out. resendSmsInSeconds is shared by the
 * timer, the hint text and the saved state. A code placed in the arguments through setArguments
 * fills the field when the fragment is first created.
 */
package com.belsalin.youos.ui.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.MultipleFragmentsActivity;
import com.belsalin.youos.util.AnalyticsHelper;

import java.util.Locale;

public class EnterVerificationCodeFragment extends AbstractFragment {

    /**
     * Written by setArguments together with the code; not read in this class.
     */
    private static final String KEY_PHONE_NUMBER = "EnterVerificationCodeFragment.phoneNumber";
    /**
     * Used both as the argument key for a prefilled code and as the key of the result bundle.
     */
    public static final String KEY_VERIFICATION_CODE = "EnterVerificationCodeFragment.verificationCode";
    private static final String KEY_SMS_RESEND_TIMER = "EnterVerificationCodeVerificatioFragment.resendSmsTimer";

    /**
     * Seconds left until the resend; set on every tick and 0 once the timer finishes.
     */
    private int resendSmsInSeconds;
    private CountDownTimer timer;

    private static final int RESEND_SMS_MIN_TIME = 180; //in seconds

    @BindView(R.id.input_layout)
    TextInputLayout inputLayout;

    @BindView(R.id.input)
    EditText inputText;

    @BindView(R.id.input_hint)
    TextView resendSmsText;

    @BindView(R.id.next_button)
    Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_enter_verification_code_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);

        inputText.addTextChangedListener(new VerificationCodeTextWatcher());
        inputText.setText("");

        // A state saved at 0 has no entry, so the default applies and a finished countdown starts
        // over at 180 after recreation.
        if (savedInstanceState != null) {
            resendSmsInSeconds = savedInstanceState.getInt(KEY_SMS_RESEND_TIMER, RESEND_SMS_MIN_TIME);
        } else {
            resendSmsInSeconds = RESEND_SMS_MIN_TIME;
        }

        // Counts down in milliseconds, one tick per second; for example, 125 remaining seconds
        // become 125000 ms.
        timer = new CountDownTimer(resendSmsInSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 119400 ms left gives 119.
                resendSmsInSeconds = (int) (millisUntilFinished / 1000);
                updateSmsText();
            }

            @Override
            public void onFinish() {
                resendSmsInSeconds = 0;
                // The activity is cast to RegisterGuestActivity, so this fragment works only
                // inside that activity.
                if (getActivity() != null)
                    ((RegisterGuestActivity)getActivity()).resendSms();
                updateSmsText();
            }
        }.start();

        nextButton.setEnabled(false);

        // A register link hands its code on through the arguments; it fills the field once.
        String linkCode = getArguments() != null ? getArguments().getString(KEY_VERIFICATION_CODE) : null;
        // Only on first creation, so a restored field is not overwritten. Validation is called
        // directly because the watcher validates only while the field has focus.
        if (savedInstanceState == null && linkCode != null) {
            inputText.setText(linkCode);
            validateVerificationCodeTextView();
        }

        updateSmsText();

        return view;
    }

    private void updateSmsText() {
        // Nothing is drawn while the fragment is not visible, for example before its view is
        // attached; later ticks fill the text in.
        if (isVisible()) {
            // The seconds are split into minutes and seconds for the string; for example, 125
            // gives 2 and 5.
            String text = getResources().getString(R.string.registration_resend_sms_timer, resendSmsInSeconds / 60, resendSmsInSeconds % 60);
            resendSmsText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Fills in the existing argument bundle when there is one and calls Fragment.setArguments only
     * for a new bundle, so a fragment that already has arguments keeps the same bundle and its
     * other keys.
     */
    public void setArguments(final String number, final String code) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(KEY_PHONE_NUMBER, number);
        args.putString(KEY_VERIFICATION_CODE, code);
        if (args != getArguments()) {
            setArguments(args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.logEvent("NEW_USER_VERIFICATION_CODE_view");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a positive count is stored; see the restore in onCreateView for what happens at 0.
        if (resendSmsInSeconds > 0) {
            outState.putInt(KEY_SMS_RESEND_TIMER, resendSmsInSeconds);
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            // Stops the ticks and the automatic resend once the view is gone.
            timer.cancel();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        // Locale.ROOT makes the uppercase conversion independent of the device language.
        final String code = inputText.getText().toString().toUpperCase(Locale.ROOT);

        if (getParentActivity() != null) {
            final Bundle bundle = new Bundle();
            bundle.putString(KEY_VERIFICATION_CODE, code);

            // Cancelled before moving on so that no resend fires after the code is submitted.
            timer.cancel();

            ((MultipleFragmentsActivity) getParentActivity()).fragmentCompleted(bundle);
        }
    }

    @OnClick(R.id.back_button)
    public void onCancelButtonClicked() {
        // Cancelled even when no parent activity is attached.
        timer.cancel();
        if (getParentActivity() != null)
            getParentActivity().onBackPressed();
    }

    public void validateVerificationCodeTextView() {
        if (inputText.getText().length() == 0) {
            inputLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            inputLayout.setError(getString(R.string.onboarding_login_sms_code_error));
            nextButton.setEnabled(false);
        } else {
            inputLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            inputLayout.setError(null);
            nextButton.setEnabled(true);
        }
    }

    private class VerificationCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Validates only user edits while the field has focus, so the empty setText in
            // onCreateView does not show an error.
            if (getActivity().getCurrentFocus() == inputText)
                validateVerificationCodeTextView();
        }
    }
}
