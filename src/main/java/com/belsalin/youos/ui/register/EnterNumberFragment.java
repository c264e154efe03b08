/*
 * Collects the user's phone number during registration. The input is prefilled from the last
 * number saved in SharedPreferences. Failing that, it uses the device's line number with its "+",
 * "49" and a leading 0 or 00 stripped. A TextWatcher inserts "+49" at the front whenever the text
 * lacks it, and revalidates while the field has focus, enabling next only for an acceptable
 * number. On next, the number is reformatted, saved, and handed with the country code to the
 * parent MultipleFragmentsActivity as a Bundle under KEY_PHONE_NUMBER; back delegates to the
 * activity.
 */
package com.belsalin.youos.ui.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import com.belsalin.youos.util.Utilities;

public class EnterNumberFragment extends AbstractFragment {

    //region Static members

    public static final String PREFS_NAME = "EnterNumberFragment.SharedPreferences";
    public static final String PREF_COUNTRY_CODE = "EnterNumberFragment.countryCode";
    public static final String PREF_PHONE_NUMBER = "EnterNumberFragment.phoneNumber";
    public static final String KEY_PHONE_NUMBER = "EnterNumberFragment.phoneNumber";
    /**
     * Serves both as the prefix the watcher inserts and as the code stored and prepended on
     * submit. The stripping in onCreateView tests for "49" literally, independent of this
     * constant.
     */
    public static final String DEFAULT_COUNTRY_CODE = "+49";
    /**
     * Compared against the whole field text, which includes "+49", so 10 characters means 7 digits
     * after the code: "+491512345" passes, "+49151234" does not.
     */
    public static final int DEFAULT_MINIMAL_DIGITS_IN_PHONE_NUMBER = 10;
    //endregion

    //region Instance members

    //region Views

    @BindView(R.id.input_layout)
    TextInputLayout inputLayout;

    @BindView(R.id.input)
    EditText inputText;

    @BindView(R.id.input_hint)
    TextView inputHint;

    @BindView(R.id.next_button)
    Button nextButton;

    //endregion

    //endregion

    //region Lifecycle methods

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.guest_enter_number_fragment, container, false);
        this.viewUnbinder = ButterKnife.bind(this, view);

        inputText.addTextChangedListener(new EnterNumberTextWatcher());

        // A previously submitted number wins over the device's line number; null means nothing has
        // been saved yet.
        String lastEnteredPhoneNumber = getParentActivity()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PREF_PHONE_NUMBER, null);

        if (lastEnteredPhoneNumber != null)
            inputText.setText(lastEnteredPhoneNumber);
        else {
            TelephonyManager tMgr = (TelephonyManager) getParentActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may return null, in which case nothing is prefilled.
            String detectedPhoneNumber = tMgr.getLine1Number();

            // clear some of detected phone number bits
            if (detectedPhoneNumber != null) {
                // Strips in order: "+", then "49", then one "0" or a "00" pair. For example,
                // "+4915112345678" becomes "15112345678", and so does "015112345678".
                if (detectedPhoneNumber.startsWith("+"))
                    detectedPhoneNumber = detectedPhoneNumber.substring(1);
                if (detectedPhoneNumber.startsWith("49"))
                    detectedPhoneNumber = detectedPhoneNumber.substring(2);
                if (detectedPhoneNumber.startsWith("0"))
                    if (detectedPhoneNumber.startsWith("00"))
                        detectedPhoneNumber = detectedPhoneNumber.substring(2);
                    else
                        detectedPhoneNumber = detectedPhoneNumber.substring(1);

                // setText fires the watcher, which puts "+49" back in front of the stripped
                // digits.
                inputText.setText(detectedPhoneNumber);
            }
        }

        inputHint.setText(Html.fromHtml(getString(R.string.terms_of_service_hint)));
        inputHint.setMovementMethod(LinkMovementMethod.getInstance());

        // This runs after any prefill, so even a valid prefilled number leaves the button off
        // until the user edits the field and validateNumberTextView runs.
        nextButton.setEnabled(false);

       return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, so each return to this screen counts again.
        AnalyticsHelper.logEvent("PHONE_NUMBER_REGISTRATION_view");
    }

    //endregion

    //region Methods

    @OnClick(R.id.next_button)
    public void onNextButtonClicked() {
        String enteredPhoneNumber = inputText.getText().toString();
        enteredPhoneNumber = Utilities.fixPhoneNumber(enteredPhoneNumber, DEFAULT_COUNTRY_CODE, false);
        // Refreshing the field fires the watcher, but the local enteredPhoneNumber keeps
        // fixPhoneNumber's result untouched by it.
        inputText.setText(enteredPhoneNumber); // set formatted text

        // The value sent onward carries the country code in front, while the preference holds
        // enteredPhoneNumber as it is, without this extra prefix.
        String enteredPhoneNumberWithCountryCode = DEFAULT_COUNTRY_CODE + enteredPhoneNumber;

        // A null parent activity makes the click a no-op: nothing is saved or sent.
        if (getParentActivity() != null) {
            SharedPreferences sharedPreferences =
                    getParentActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Two separate editors each apply asynchronously, writing the country code first and
            // then the number.
            sharedPreferences.edit().putString(PREF_COUNTRY_CODE, DEFAULT_COUNTRY_CODE).apply();
            sharedPreferences.edit().putString(PREF_PHONE_NUMBER, enteredPhoneNumber).apply();

            // The parent must be a MultipleFragmentsActivity, or the cast below throws
            // ClassCastException.
            Bundle result = new Bundle();
            result.putString(KEY_PHONE_NUMBER, enteredPhoneNumberWithCountryCode);
            ((MultipleFragmentsActivity)getParentActivity()).fragmentCompleted(result);
        }
    }

    @OnClick(R.id.back_button)
    public void onCancelButtonClicked() {
        if (getParentActivity() != null) {
            // Back hands off to the activity's normal back handling.
            getParentActivity().onBackPressed();
        }
    }

    /**
     * The checks run in order and the first match decides. An empty field shows the error without
     * touching the button. A non-global number, or one under 10 characters, disables the button
     * but leaves any shown error. Only a number passing every check clears the error and enables
     * next.
     */
    public void validateNumberTextView() {
        String phoneNumber = inputText.getText().toString();
        if (phoneNumber.length() == 0) {
            inputLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            inputLayout.setError(getString(R.string.onboarding_login_sms_code_error));
        } else if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            nextButton.setEnabled(false);
        } else if (phoneNumber.length() < DEFAULT_MINIMAL_DIGITS_IN_PHONE_NUMBER) {
            nextButton.setEnabled(false);
        } else {
            inputLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            inputLayout.setError(null);
            nextButton.setEnabled(true);
        }
    }

    //endregion

    //region Classes

    private class EnterNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text lacking "+49" gets "+49" put in front of it, keeping the entered digits. That
            // insert re-enters afterTextChanged, which then finds the code and continues.
            if (!s.toString().contains(DEFAULT_COUNTRY_CODE)) {
                s.insert(0, DEFAULT_COUNTRY_CODE);
                // Length 3 after the insert means the field was empty before it, and only then is
                // the cursor moved past "+49" so typing continues after the code.
                if (s.length() == DEFAULT_COUNTRY_CODE.length())
                    Selection.setSelection(inputText.getText(), inputText.getText().length());
            }

            // Changes made while the input lacks focus skip validation, so they leave the next
            // button's state as it was.
            if (getActivity().getCurrentFocus() == inputText) {
                validateNumberTextView();
            }
        }
    }

    //endregion
}
