/*
 * Collects a phone number and password and enables the login button only while both fields pass
 * validation. On login it stores the number in shared preferences, then asks LocationService to
 * check location permissions before calling the presenter's signIn. Location outcomes arrive by
 * several routes: permission callbacks, results forwarded by the host activity, and Otto bus
 * events. Each failure shows a LocationErrorDialog that offers to retry or to sign in without a
 * position. The bus and the presenter's view are attached in onCreateView and detached in
 * onDestroyView.
 */
package com.belsalin.youos.ui.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.events.DevicePositionChangedEvent;
import com.belsalin.youos.model.events.DevicePositionErrorEvent;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.Utilities;
import com.belsalin.youos.util.ViewUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LoginWithExistingNumberFragment extends AbstractFragment implements AbstractPresenter.View {

    /**
     * Intent extra keys read in onCreateView.
     */
    public final static String KEY_PHONE_NUMBER = "LoginWithExistingNumberFragment.phone";
    public final static String KEY_COUNTRY_CODE = "LoginWithExistingNumberFragment.countryCode";
    public final static String KEY_PHONE_EDITABLE = "LoginWithExistingNumberFragment.phoneEditable";

    /**
     * signIn and onNoPasswordClicked write the country code and the processed number into this
     * preference file under these keys.
     */
    public static final String PREFS_NAME = "EnterProfileInfoFragment.SharedPreferences";
    public static final String PREF_PHONE_NUMBER = "EnterProfileInfoFragment.phoneNumber";
    public static final String PREF_COUNTRY_CODE = "EnterProfileInfoFragment.countryCode";

    /**
     * Fallback when no country code extra arrives; signIn always prefixes and stores this value
     * rather than the countryCode field.
     */
    public static final String DEFAULT_COUNTRY_CODE = "+49";

    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.phone_number_layout)
    TextInputLayout phoneNumberLayout;
    @BindView(R.id.passwordTextView)
    EditText passwordTextView;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.loginButton)
    Button loginButton;
    /**
     * Country code from the intent, or DEFAULT_COUNTRY_CODE when the extra is missing or empty;
     * only onNoPasswordClicked reads it.
     */
    private String countryCode;

    @Inject
    LoginPresenter presenter;

    @Inject
    Bus bus;

    @Inject
    LocationService locationService;

    /**
     * Both start false and are set only from the text watchers. The login button is enabled only
     * when both are true and the password passes Utilities.checkPasswordInput.
     */
    private boolean phoneNUmberIsValid;
    private boolean passwordIsValid;

    /**
     * At most one dialog is held: each new one replaces the previous one, and onDestroyView
     * dismisses it.
     */
    private LocationErrorDialog locationErrorDialog;

    public LoginWithExistingNumberFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView uses presenter, bus and
        // locationService.
        fragmentComponent.inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.login_with_existing_number_fragment,
                container, false);

        viewUnbinder = ButterKnife.bind(this, inflatedView);

        // Registered here and unregistered in onDestroyView, so bus events only arrive while the
        // views exist.
        bus.register(this);

        // This also ties loginButton to checkPasswordInput on the password field, passing 0.5f;
        // updateValidation applies the same check together with the two flags.
        ViewUtils.disableViewOnTextCondition(passwordTextView, loginButton,
                v -> Utilities.checkPasswordInput(v), 0.5f);

        {
            ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionbar != null) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setTitle(R.string.login_title);
            }
        }
        phoneNumber.addTextChangedListener(new EnterProfileInfoTextWatcher(phoneNumber));
        passwordTextView.addTextChangedListener(new EnterProfileInfoTextWatcher(passwordTextView));

        countryCode = (String) getIntentExtra(KEY_COUNTRY_CODE);
        String phone = (String) getIntentExtra(KEY_PHONE_NUMBER);
        Boolean phoneEditable = (Boolean) getIntentExtra(KEY_PHONE_EDITABLE);
        // The field is prefilled only when both extras are present; for example, country code
        // "+49" with phone "123456" gives "+49123456".
        if (countryCode != null && phone != null) {
            phoneNumber.setText(countryCode + phone);
        }
        // The default is applied after prefilling, so it never adds a prefix to the field; with no
        // extras the field stays empty and countryCode becomes DEFAULT_COUNTRY_CODE.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = DEFAULT_COUNTRY_CODE;
        }

        // The field is only ever enabled here and never disabled, so without a true extra it keeps
        // whatever state the layout gives it.
        if ((phoneEditable != null) && phoneEditable) {
            phoneNumber.setEnabled(true);
        }

        phoneNumber.requestFocus();

        // The presenter receives the view only after all bindings and listeners are in place.
        presenter.setView(this);

        return inflatedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Logged on every resume, not only on the first display.
        AnalyticsHelper.logEvent("EXISTING_USER_LOG_IN_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's view is detached here, while presenter.destroy waits until onDestroy.
        presenter.unbindView();
        bus.unregister(this);
        dismissLocationErrorDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @OnClick(R.id.loginButton)
    void signIn() {
        ViewUtils.hideKeyboard(getActivity(), phoneNumber);

        String enteredPhoneNumber = phoneNumber.getText().toString();
        // The number is processed against DEFAULT_COUNTRY_CODE, shown with that prefix and stored
        // before the permission check, because the later sign-in steps read the field text.
        enteredPhoneNumber = Utilities.fixPhoneNumber(enteredPhoneNumber, DEFAULT_COUNTRY_CODE, false);
        phoneNumber.setText(DEFAULT_COUNTRY_CODE + enteredPhoneNumber);
        SharedPreferences sharedPreferences = getParentActivity().getSharedPreferences(PREFS_NAME, 0);
        // Two separate edits are made, each applied asynchronously; both keys end up in
        // PREFS_NAME.
        sharedPreferences.edit().putString(PREF_COUNTRY_CODE, DEFAULT_COUNTRY_CODE).apply();
        sharedPreferences.edit().putString(PREF_PHONE_NUMBER, enteredPhoneNumber).apply();

        // The same two callbacks are also given to onRequestPermissionsResult and to the
        // activity's onActivityResult, so every route ends in the same sign-in or error handling.
        locationService.checkLocationPermissions(this,
                this::signInWithGrantedPermissions,
                this::handlePositionError
        );
    }

    public void signInWithGrantedPermissions() {
        String enteredPhoneNumber = phoneNumber.getText().toString();
        // Setting the same text fires the text watcher, which runs phone validation again.
        phoneNumber.setText(enteredPhoneNumber);

        // The final argument is false here and true in signInWithoutPosition; that is the only
        // difference between the two methods.
        presenter.signIn(enteredPhoneNumber, passwordTextView.getText().toString(), false);
    }

    /**
     * Reached through the location error dialog's second action.
     */
    public void signInWithoutPosition() {
        String enteredPhoneNumber = phoneNumber.getText().toString();
        phoneNumber.setText(enteredPhoneNumber);

        presenter.signIn(enteredPhoneNumber, passwordTextView.getText().toString(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Permission results go to the static LocationService helper with the same callbacks that
        // signIn passes.
        LocationService.onRequestPermissionsResult(requestCode, grantResults,
                this::signInWithGrantedPermissions,
                this::handlePositionError
        );
    }

    public void handlePositionError(int errorCode) {
        // The presenter is told about the failure before the dialog is shown;
        // onDevicePositionErrorEvent does the same for errors that come over the bus.
        presenter.onPositionError();
        showLocationErrorDialog(errorCode);
    }

    public void showLocationErrorDialog(int errorCode) {
        dismissLocationErrorDialog();

        locationErrorDialog = LocationErrorDialog.newInstance(errorCode);
        // The first action runs signIn again, permission check included; the second signs in
        // without a position.
        locationErrorDialog.setCallback(
                this::signIn,
                this::signInWithoutPosition);
        // The dialog is shown through the activity's platform fragment manager, not the support
        // one.
        locationErrorDialog.show(getActivity().getFragmentManager(), "location_error");
    }

    private void dismissLocationErrorDialog() {
        if (locationErrorDialog != null) {
            locationErrorDialog.dismiss();
            locationErrorDialog = null;
        }
    }

    @Subscribe
    public void onDevicePositionChangedEvent(DevicePositionChangedEvent event) {
        // Passes the new position to presenter.continueSignIn; this only arrives while the
        // fragment is registered on the bus.
        presenter.continueSignIn(event.getNewPosition());
    }

    @Subscribe
    public void onDevicePositionErrorEvent(DevicePositionErrorEvent event) {
        presenter.onPositionError();
        showLocationErrorDialog(event.getErrorCode());
    }

    @OnClick(R.id.noPassword)
    void onNoPasswordClicked() {
        String enteredPhoneNumber = phoneNumber.getText().toString();
        // replace removes every occurrence of countryCode, not just a leading one; with "+49" the
        // text "+49123456" becomes "123456" before fixPhoneNumber runs.
        enteredPhoneNumber = enteredPhoneNumber.replace(countryCode, "");
        enteredPhoneNumber = Utilities.fixPhoneNumber(enteredPhoneNumber, countryCode, false);
        // A result shorter than five characters, such as "1234", shows an error on the field and
        // skips both the storage and the presenter call.
        if (enteredPhoneNumber.length() < 5) {
            phoneNumberLayout.setError(getString(R.string.forgot_password_no_phonenr));
        } else {
            SharedPreferences sharedPreferences = getParentActivity().getSharedPreferences(PREFS_NAME, 0);
            sharedPreferences.edit().putString(PREF_COUNTRY_CODE, countryCode).apply();
            sharedPreferences.edit().putString(PREF_PHONE_NUMBER, enteredPhoneNumber).apply();
            presenter.forgotPassword(getParentActivity(), countryCode, enteredPhoneNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home only hides the keyboard here; super still handles the item, and its return
                // value is what this method returns.
                ViewUtils.hideKeyboard(getActivity(), phoneNumber);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One watcher class serves both fields and picks the validator from the watched view's id;
     * only afterTextChanged does anything.
     */
    private class EnterProfileInfoTextWatcher implements TextWatcher {
        private View view;

        private EnterProfileInfoTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.phoneNumber:
                    validatePhoneNumberTextView();
                    break;
                case R.id.passwordTextView:
                    validatePasswordTextView();
                    break;
            }
        }
    }

    /**
     * Any non-empty text counts as valid, since no format check happens here; empty text gets the
     * error hint style and message, and other text clears them.
     */
    public void validatePhoneNumberTextView() {
        String phoneNumberString = phoneNumber.getText().toString();
        if (phoneNumberString.length() == 0) {
            phoneNUmberIsValid = false;
            phoneNumberLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            phoneNumberLayout.setError(getString(R.string.onboarding_login_phone_number_error));
        } else {
            phoneNUmberIsValid = true;
            phoneNumberLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            phoneNumberLayout.setError(null);
        }
        updateValidation();
    }

    /**
     * Same empty check as for the phone field; the stricter password check happens in
     * updateValidation.
     */
    public void validatePasswordTextView() {
        String passwordString = passwordTextView.getText().toString();
        if (passwordString.length() == 0) {
            passwordIsValid = false;
            passwordLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            passwordLayout.setError(getString(R.string.onboarding_login_password_error));
        } else {
            passwordIsValid = true;
            passwordLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            passwordLayout.setError(null);
        }
        updateValidation();
    }

    /**
     * Recomputed after every edit of either field: a filled phone field and a non-empty password
     * still leave the button disabled if checkPasswordInput rejects the password.
     */
    private void updateValidation() {
        loginButton.setEnabled(phoneNUmberIsValid && passwordIsValid
                && Utilities.checkPasswordInput(passwordTextView));
    }
}
