/*
 * Drives a login screen where the user enters a phone number and a six-character login code,
 * prefilled from intent extras, saved preferences or an app link. Text watchers revalidate each
 * field after every edit and enable the login button. Pressing the button checks location
 * permissions through the location service before handing the number and code to the presenter.
 * Position results come back as bus events that either continue the sign-in or open an error
 * dialog offering a retry or a sign-in without position. Injection must happen in onCreate before
 * onCreateView uses the bus and presenter, and the bus and the presenter's view are released in
 * onDestroyView.
 */
package com.belsalin.youos.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.List;

import javax.inject.Inject;

public class LoginWithCodeFragment extends AbstractFragment implements AbstractPresenter.View {

    /**
     * Intent extra keys read in onCreateView; the two values are joined for display in the phone
     * field.
     */
    public static final String KEY_PHONE_NUMBER = "LoginWithCodeFragment.phone";
    public static final String KEY_COUNTRY_CODE = "LoginWithCodeFragment.countryCode";

    @Inject
    LocationService locationService;
    @Inject
    LoginPresenter presenter;
    @Inject
    Bus bus;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.passwordTextView)
    TextInputEditText passwordTextView;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.phone_number_layout)
    TextInputLayout phoneNumberLayout;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    /**
     * Prefix taken in onCreateView and prepended to the normalised number at sign-in.
     */
    private String countryCode;
    /**
     * At most one dialog is kept, because showLocationErrorDialog dismisses any previous one
     * first.
     */
    private LocationErrorDialog locationErrorDialog;
    /**
     * Both flags start false, so the button stays disabled until each field's watcher has run at
     * least once.
     */
    private boolean phoneNumberIsValid;
    private boolean passwordIsValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which uses the injected bus and presenter.
        fragmentComponent.inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_with_logincode, container, false);
        viewUnbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView, so bus events only reach a fragment whose
        // views are bound.
        bus.register(this);

        // Also gates the login button on a six-character code; updateValidation applies the same
        // length check plus both field flags, and whichever runs last sets the enabled state.
        ViewUtils.disableViewOnTextCondition(passwordTextView, loginButton, o -> o.getText().length() == 6, .5f);

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.login_title);
        }

        // Watchers are attached before any text is prefilled below, so a prefilled number or an
        // app-link code passes through validation and can enable the button.
        phoneNumber.addTextChangedListener(new EnterProfileInfoTextWatcher(phoneNumber));
        passwordTextView.addTextChangedListener(new EnterProfileInfoTextWatcher(passwordTextView));

        String phone = getIntentStringExtra(KEY_PHONE_NUMBER);
        String countryCode = getIntentStringExtra(KEY_COUNTRY_CODE);

        // try preferences if intent extras are unavailable
        if((phone == null) && (countryCode == null)) {
            // The fallback applies only when both extras are missing; a missing stored code
            // defaults to "+49", while a missing stored phone stays null and leaves the field
            // unfilled.
            SharedPreferences sharedPreferences = getParentActivity().getSharedPreferences("EnterProfileInfoFragment.SharedPreferences", Context.MODE_PRIVATE);
            phone = sharedPreferences.getString("EnterProfileInfoFragment.phoneNumber", null);
            countryCode = sharedPreferences.getString("EnterProfileInfoFragment.countryCode", "+49");
        }

        // The field shows both parts joined, e.g. "+49" and "1701234" give "+491701234".
        this.countryCode = countryCode;
        if ((countryCode != null) && (phone != null)) {
            phoneNumber.setText(countryCode + phone);
        }
        phoneNumber.setEnabled(true);

        // Attached before onResume so presenter callbacks have a target; unbindView in
        // onDestroyView reverses it.
        presenter.setView(this);

        // activity caused by Youos code hyperlink?
        if( getParentActivity() != null ) {
            Intent intent = getParentActivity().getIntent();
            if (intent != null && intent.getData() != null) {
                List<String> segments = intent.getData().getPathSegments();
                // Accepts only links on the expected host with exactly three path segments in the
                // form app/login/code; for example, the path /app/login/123456 puts 123456 into
                // the code field, whose watcher then validates it.
                if (intent.getData().getHost().equals("applink.example")
                    && segments.size() == 3
                    && segments.get(0).equals("app")
                    && segments.get(1).equals("login")) {
                        // found proper Youos login url
                        // set LoginCode from url to TextView for display
                        passwordTextView.setText(segments.get(2));
                }
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();

        // focus password edit so keyboard pops up automatically
        if (passwordTextView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getParentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(passwordTextView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        AnalyticsHelper.logEvent("LOG_IN_WITH_CODE_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with presenter.resume in onResume.
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.unbindView();
        bus.unregister(this);
        // Closes any visible dialog so its callbacks into this fragment do not outlive the view.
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
        // A successful permission check calls signInWithGrantedPermissions, and a failure calls
        // handlePositionError with an error code; the dialog's retry action also lands in signIn.
        locationService.checkLocationPermissions(this,
                this::signInWithGrantedPermissions,
                o -> handlePositionError(o));
    }

    /**
     * Normalises the typed number with the stored prefix, writes the result back into the field,
     * and sends prefix plus number with the code to the presenter; signInWithoutPosition differs
     * only in passing true as the last argument.
     */
    public void signInWithGrantedPermissions() {
        String phone = phoneNumber.getText().toString();
        phone = Utilities.fixPhoneNumber(phone, countryCode, false);
        // Writing back fires the phone watcher again, which re-adds "+49" if the normalised text
        // lacks it and revalidates.
        phoneNumber.setText(phone);
        presenter.signInWithCode(countryCode + phone, passwordTextView.getText().toString(), false);
    }

    /**
     * Runs as the error dialog's second action, letting the user continue after a location error.
     */
    public void signInWithoutPosition() {
        String phone = phoneNumber.getText().toString();
        phone = Utilities.fixPhoneNumber(phone, countryCode, false);
        phoneNumber.setText(phone);
        presenter.signInWithCode(countryCode + phone, passwordTextView.getText().toString(), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Routes the system's permission answer to the same success and error callbacks as signIn,
        // so a granted request resumes the sign-in.
        LocationService.onRequestPermissionsResult(requestCode, grantResults,
                this::signInWithGrantedPermissions,
                o -> handlePositionError(o));
    }

    public void handlePositionError(int errCode) {
        // Tells the presenter the position step failed before showing the dialog, the same two
        // steps as onDevicePositionErrorEvent.
        presenter.onPositionError();
        showLocationErrorDialog(errCode);
    }

    public void showLocationErrorDialog(int errCode) {
        dismissLocationErrorDialog();
        locationErrorDialog = LocationErrorDialog.newInstance(errCode);
        // Retry restarts the whole permission check, while the other action signs in without
        // position.
        locationErrorDialog.setCallback(this::signIn, this::signInWithoutPosition);
        locationErrorDialog.show(getActivity().getFragmentManager(), "location_error");
    }

    private void dismissLocationErrorDialog() {
        if (locationErrorDialog != null) {
            locationErrorDialog.dismiss();
            // Nulling after dismiss makes repeated calls, such as the one from onDestroyView, do
            // nothing.
            locationErrorDialog = null;
        }
    }

    @Subscribe
    public void onDevicePositionChangedEvent(DevicePositionChangedEvent event) {
        // A position update arriving on the bus lets the presenter finish a sign-in that was
        // waiting for it.
        presenter.continueSignIn(event.getNewPosition());
    }

    @Subscribe
    public void onDevicePositionErrorEvent(DevicePositionErrorEvent event) {
        presenter.onPositionError();
        showLocationErrorDialog(event.getErrorCode());
    }

    public void validatePhoneNumberTextView() {
        // Only emptiness is checked, so any non-empty text counts as valid, for example "+49"
        // alone.
        boolean phoneNumberIsPresent = (phoneNumber.getText().toString().length() != 0);

        if (!phoneNumberIsPresent) {
            phoneNumberIsValid = false;
            phoneNumberLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            phoneNumberLayout.setError(getString(R.string.onboarding_login_phone_number_error));
        } else {
            phoneNumberIsValid = true;
            phoneNumberLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            phoneNumberLayout.setError(null);
        }
        // Each validator sets its own flag and then recomputes the button state from both flags.
        updateValidation();
    }

    public void validatePasswordTextView() {
        boolean passwordIsPresent = (passwordTextView.getText().toString().length() != 0);

        if (!passwordIsPresent) {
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
     * The button is enabled only when both fields are non-empty and the code has 6 characters.
     */
    private void updateValidation() {
        // For example, phone "+491701234" with code "12345" leaves the button disabled, and typing
        // a sixth character enables it.
        loginButton.setEnabled(phoneNumberIsValid && passwordIsValid
                && passwordTextView.getText().length() == 6);
    }

    /**
     * One watcher class serves both fields and chooses its action by the id of the view it was
     * given.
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
                case R.id.passwordTextView:
                    validatePasswordTextView();
                    break;
                case R.id.phoneNumber:
                    // A number without "+49" anywhere gets the prefix prepended. The setText call
                    // re-enters this method, which now finds the prefix and stops; for example,
                    // typing "1" yields "+491". The cursor is then moved to the end so typing
                    // continues after the inserted text.
                    if (!s.toString().contains("+49")) {
                        phoneNumber.setText("+49" + s);
                        Selection.setSelection(phoneNumber.getText(), phoneNumber.getText().length());
                    }
                    validatePhoneNumberTextView();
                    break;
            }
        }
    }
}
