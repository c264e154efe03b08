/*
 * Lets a user sign in with only a phone number. The field is prefilled from saved preferences and
 * forced to contain +49, and the login button is enabled only while the text passes validation.
 * The login button sends the number with a fixed password to the injected LoginPresenter. A
 * DevicePositionChangedEvent received over the Otto bus hands the new position to the presenter so
 * it can continue signing in. Injection must happen in onCreate, before onCreateView registers on
 * the bus and binds the presenter; onDestroyView undoes both.
 */
package com.belsalin.youos.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.Endpoint;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.onboarding.OnboardingActivity;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 *
 * Asks the user to confirm the phone number for the legacy login.
 *
 */
@Deprecated
@SuppressWarnings("deprecation")
public class ConfirmNumberLegacyLoginFragment extends AbstractFragment implements AbstractPresenter.View {

    /**
     * KEY_PHONE_NUMBER and PREF_PHONE_NUMBER hold the same string, so both name one preference key
     * inside the PREFS_NAME file.
     */
    public static final String KEY_PHONE_NUMBER = "EnterNumberFragment.phoneNumber";
    public static final String PREF_COUNTRY_CODE = "EnterNumberFragment.countryCode";
    public static final String PREFS_NAME = "EnterNumberFragment.SharedPreferences";
    /**
     * Compared against the full text length, including the plus sign and country code. "+49123456"
     * (9 characters) keeps the button disabled, while "+491234567" (10) can enable it.
     */
    public static final int DEFAULT_MINIMAL_DIGITS_IN_PHONE_NUMBER = 10;
    public static final String DEFAULT_COUNTRY_CODE = "+49";
    public static final String PREF_PHONE_NUMBER = KEY_PHONE_NUMBER;
    public static final String CONFIRM_NUMBER_PASSWORD = "legacyuser";

    @Inject
    LoginPresenter presenter;

    @Inject
    Bus bus;

    @Inject
    Database database;

    @Inject
    ApiClient<YouosApi> superServerApi;

    @Inject
    Endpoint superServerEndpoint;

    @BindView(R.id.phone_number_layout)
    protected TextInputLayout phoneNumberLayout;

    @BindView(R.id.phone_number)
    protected EditText phoneNumber;

    @BindView(R.id.loginButton)
    Button loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; onCreateView uses bus and presenter, so this must run first.
        fragmentComponent.inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.confirm_number_legacy_login_layout, container, false);
        viewUnbinder = ButterKnife.bind(this, view);
        bus.register(this);
        // The watcher is attached before setText, so the restored text is given the prefix and
        // validated right away.
        phoneNumber.addTextChangedListener(new EnterPhoneNumberTextWatcher());
        final SharedPreferences sharedPreferences = getParentActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String lastEnteredPhoneNumber = sharedPreferences.getString(PREF_COUNTRY_CODE, null) + sharedPreferences.getString(PREF_PHONE_NUMBER, null);
        phoneNumber.setText(lastEnteredPhoneNumber);
        phoneNumber.requestFocus();
        presenter.setView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onCreateView, so events stop reaching this fragment once its
        // views are gone.
        bus.unregister(this);
        presenter.unbindView();
        super.onDestroyView();
    }

    @OnClick(R.id.loginButton)
    void signIn() {
        ViewUtils.hideKeyboard(this.getActivity(), phoneNumber);

        // Always sends the fixed CONFIRM_NUMBER_PASSWORD with the entered number; what happens
        // next is left to the presenter.
        presenter.signIn(phoneNumber.getText().toString(), CONFIRM_NUMBER_PASSWORD, true);
    }

    @OnClick(R.id.noAccount)
    void noAccount() {
        showActivity(OnboardingActivity.class);
    }

    /**
     * Otto delivers this only while the fragment is registered, between onCreateView and
     * onDestroyView.
     */
    @Subscribe
    public void onDevicePositionChangedEvent(DevicePositionChangedEvent event) {
        presenter.continueSignIn(event.getNewPosition());
    }

    /**
     * Only the passing branch clears the layout's error and resets its hint style; the failing
     * branches just disable the button and leave any error shown.
     */
    public void validatePhoneNumberTextView() {
        String content = phoneNumber.getText().toString();
        if (!PhoneNumberUtils.isGlobalPhoneNumber(content)) {
            loginButton.setEnabled(false);
        } else if (content.length() < DEFAULT_MINIMAL_DIGITS_IN_PHONE_NUMBER) {
            // phone number is too short, then disable next button
            loginButton.setEnabled(false);
        } else {
            // everything is okay, then enable next button, and remove the error
            phoneNumberLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            phoneNumberLayout.setError(null);
            loginButton.setEnabled(true);
        }
    }

    private class EnterPhoneNumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            // this method is empty
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // this method is empty
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // setText here re-enters afterTextChanged through this same watcher. The new text
            // contains +49, so the nested call only validates, and this outer call then validates
            // again. Any edit that removes +49 resets the whole field to just +49.
            if (!s.toString().contains(DEFAULT_COUNTRY_CODE)) {
                phoneNumber.setText(DEFAULT_COUNTRY_CODE);
                Selection.setSelection(phoneNumber.getText(), phoneNumber.getText().length());
            }
            validatePhoneNumberTextView();
        }
    }

}
