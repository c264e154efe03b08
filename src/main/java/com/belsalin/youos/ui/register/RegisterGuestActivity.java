/*
 * Drives a guest-to-account registration as a sequence of fragments. The order is profile details,
 * phone number, a progress screen that calls presenter.upgradeAccount, the verification code, the
 * progress screen again calling presenter.verifyAccount, and finally presenter.updateProfile
 * before MainActivity opens. The presenter reports back through the View callbacks, which switch
 * fragments or show dialogs and errors. Progress survives restarts in a private preferences file
 * holding the step with a timestamp and the chosen profile name and image. The phone number comes
 * from fragment results or from the number fragment's own preferences. A deep link with the
 * expected host and an app/validate/<key> path starts directly at code entry.
 */
package com.belsalin.youos.ui.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.ActivityComponent;
import com.belsalin.youos.di.module.ActivityModule;
import com.belsalin.youos.exception.ApplicationError;
import com.belsalin.youos.model.Session;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.MultipleFragmentsActivity;
import com.belsalin.youos.ui.login.LoginWithExistingNumberActivity;
import com.belsalin.youos.ui.main.MainActivity;
import com.belsalin.youos.util.AnalyticsHelper;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class RegisterGuestActivity extends MultipleFragmentsActivity implements RegisterActivityPresenter.View,
        UserAlreadyExistsDialog.UserAlreadyExistsDialogListener {
    /**
     * One file holds both step tracking and profile data, and profileUpdated clears all of it at
     * once.
     */
    public static final String PREFS_NAME = "RegisterActivity.preferences";
    private static final String PREF_STEP = "step";
    private static final String PREF_ONB_NAME = "onbName";
    private static final String PREF_ONB_IMAGE = "onbImage";
    private static final String PREF_DATETIME = "datetime";
    /**
     * Values stored under PREF_STEP; only STEP_ENTER_CODE changes where getInitialFragmentTag
     * starts the flow.
     */
    private static final int STEP_START = 0;
    private static final int STEP_ENTER_CODE = 1;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBar;
    @Inject
    RegisterActivityPresenter presenter;
    @Inject
    Bus bus;
    @Inject
    Session session;
    /**
     * Key from the deep link's last path segment. It is handed to the code fragment and set back
     * to null when userRegistered runs.
     */
    private String intentVerificationKey;
    /**
     * Name and image chosen in EnterProfileDetailsFragment, saved by storeProfileData and reloaded
     * by restoreProfileData.
     */
    private String publicProfileName;
    private Uri profileImageUri;

    public static Intent newIntent(Context context) {
        return new Intent(context, RegisterGuestActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        // Only reads preferences, so it can run before injection has filled any fields.
        restoreProfileData();

        ActivityComponent component = YouOSApplication.getAppComponent(this).plus(new ActivityModule());
        // Must come before bus.register and presenter.setView, which use the injected bus and
        // presenter.
        component.inject(this);

        bus.register(this);

        presenter.setView(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.register_guest_activity_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        presenter.unbindView();
        // Reverses onCreate's bus registration and view binding before the presenter is destroyed.
        presenter.destroy();
    }

    /**
     * Tags are fragment class names. The profile fragment is built with the name and image
     * reloaded from preferences, so it shows what was entered before. Any other tag is a
     * programming error and throws.
     */
    @Override
    protected Fragment createFragment(String fragmentTag) {
        AbstractFragment result;
        if (fragmentTag.equals(EnterNumberFragment.class.getName())) {
            result = new EnterNumberFragment();
        } else if (fragmentTag.equals(RegisterProgressFragment.class.getName())) {
            result = new RegisterProgressFragment();
        } else if (fragmentTag.equals(EnterVerificationCodeFragment.class.getName())) {
            result = new EnterVerificationCodeFragment();
        } else if (fragmentTag.equals(EnterProfileDetailsFragment.class.getName())) {
            restoreProfileData();
            result = EnterProfileDetailsFragment.newInstance(publicProfileName, profileImageUri);
        } else {
            throw new AssertionError("Unknown fragment tag " + fragmentTag);
        }

        return result;
    }

    @Override
    protected boolean initializeFragment(Fragment fragment) {
        if (fragment instanceof RegisterProgressFragment) {
            // With a number but no code, the number was just entered: the upgrade is requested and
            // step 1 is shown. With both, the code was entered: verification runs and step 2 is
            // shown. Example: right after number entry no code result exists, so
            // upgradeAccount(number) runs. A missing number returns false.
            String phoneNumber = getStoredPhoneNumber();

            final String code = getStoredVerificationCode();
            if (code == null && phoneNumber != null) {
                presenter.upgradeAccount(phoneNumber);
                ((RegisterProgressFragment)fragment).setArguments(phoneNumber, 1);
            } else if(code != null && phoneNumber != null) {
                presenter.verifyAccount(code);
                ((RegisterProgressFragment)fragment).setArguments(phoneNumber, 2);
            } else {
                return false;
            }
        } else if (fragment instanceof EnterVerificationCodeFragment) {
            // The code fragment needs the phone number. The deep-link key is passed along and may
            // be null.
            String phoneNumber = getStoredPhoneNumber();
            if (phoneNumber == null) {
                return false;
            }
            ((EnterVerificationCodeFragment)fragment).setArguments(phoneNumber, intentVerificationKey);
        }
        return true;
    }

    @Override
    protected String getInitialFragmentTag() {
        // A deep link with the expected host and exactly three segments, app and validate, saves
        // the key and opens code entry. Without link data, a saved STEP_ENTER_CODE less than two
        // hours old plus a stored number resumes at code entry. Anything else, including a link
        // that does not match, starts at profile details.
        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {
            List<String> segments = intent.getData().getPathSegments();
            if (intent.getData().getHost().equals("register-link.example") &&
                    segments.size() == 3 &&
                    segments.get(0).equals("app") &&
                    segments.get(1).equals("validate")) {
                // Example: the path /app/validate/abc gives the segments [app, validate, abc], so
                // the key is abc.
                intentVerificationKey = segments.get(2);
                return EnterVerificationCodeFragment.class.getName();
            }
        } else {
            if (getStep() == STEP_ENTER_CODE && getStoredPhoneNumber() != null) {
                return EnterVerificationCodeFragment.class.getName();
            }
        }

        return EnterProfileDetailsFragment.class.getName();
    }

    @Override
    protected String getFragmentTag(Fragment fragment) {
        // Class names serve as tags, matching the comparisons in createFragment and
        // onFragmentCompleted.
        return fragment.getClass().getName();
    }

    @Override
    protected void onFragmentCompleted(String completedFragmentTag, Bundle fragmentResults) {
        // Number entry and code entry both lead to the progress screen, where initializeFragment
        // chooses between upgrade and verify based on which results exist.
        if (completedFragmentTag.equals(EnterNumberFragment.class.getName())) {
            switchFragment(RegisterProgressFragment.class.getName());
        } else if (completedFragmentTag.equals(EnterVerificationCodeFragment.class.getName())) {
            switchFragment(RegisterProgressFragment.class.getName());
        } else if (completedFragmentTag.equals(EnterProfileDetailsFragment.class.getName())) {
            // fragmentResults holds one bundle per fragment tag. The profile bundle carries
            // publicName and imageUri.
            Bundle result = fragmentResults.getBundle(completedFragmentTag);

            publicProfileName = result.getString("publicName");

            //noinspection deprecation
            profileImageUri = (Uri) result.getParcelable("imageUri");

            // Saved so that createFragment and accountVerified, which reload these values from
            // preferences, get them.
            storeProfileData();

            switchFragment(EnterNumberFragment.class.getName());
        } else {
            throw new AssertionError("Unknown (completed) fragment tag " + completedFragmentTag);
        }
    }

    @Override
    public void userRegistered() {
        // Stamping the step with the current time lets a restart within two hours resume at code
        // entry. The key is cleared so the code fragment receives null.
        setStep(STEP_ENTER_CODE);
        intentVerificationKey = null;
        switchFragment(EnterVerificationCodeFragment.class.getName(), false);
    }

    @Override
    public boolean userRegistrationError(ApplicationError error) {
        // Always returns to number entry. The already-exists code additionally opens a dialog
        // whose callback is onGotoLoginClicked and returns false; every other error returns true.
        switchFragment(EnterNumberFragment.class.getName());
        if ("error.object.already.exists".equals(error.getCode())) {
            UserAlreadyExistsDialog dialog = UserAlreadyExistsDialog.newInstance(getStoredPhoneNumber());

            dialog.setCallback(this);
            dialog.show(getSupportFragmentManager(), "user_already_exists_dialog");

            return false;
        }
        return true;
    }

    @Override
    public void accountVerified() {
        // update user here
        restoreProfileData();

        // Name and image are reloaded from preferences just above rather than taken from the
        // fields. The third argument is passed as null.
        presenter.updateProfile(publicProfileName, profileImageUri, null);
        AnalyticsHelper.logEvent("new_user_registered");
    }

    @Override
    public boolean loginError(ApplicationError error) {
        // Clearing the stored code means a later progress screen finds no code and calls
        // upgradeAccount instead of retrying the rejected one. A wrong-key error shows a message
        // and returns false; any other error returns true.
        clearFragmentResult(EnterVerificationCodeFragment.class.getName());
        switchFragment(EnterVerificationCodeFragment.class.getName());
        if ("error.wrong.verification.key".equals(error.getCode())) {
            String errorMsg = getResources().getString(R.string.registration_error_code);
            showError(errorMsg);
            return false;
        }
        return true;
    }

    @Override
    public void profileUpdated() {
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // commit writes the cleared file synchronously. passwordSetSuccess then writes STEP_START
        // with a fresh timestamp again.
        sp.edit().clear().commit();

        passwordSetSuccess();
    }

    @Override
    public void passwordSetSuccess() {
        setStep(STEP_START);
        // Opens MainActivity with the clear-top and single-top flags combined.
        showActivity(MainActivity.class, true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public boolean passwordError(ApplicationError error) {
        // Ignores the error and always returns true.
        return true;
    }

    /**
     * Prefers the number fragment's in-memory result. If that bundle exists but lacks the key,
     * null is returned without checking preferences. Otherwise the saved country code and number
     * are joined, for example +44 and 7700900 give +447700900. If either saved value is missing,
     * null is returned.
     */
    private String getStoredPhoneNumber() {
        if (getFragmentResults() != null) {
            Bundle res = getFragmentResults().getBundle(EnterNumberFragment.class.getName());
            if (res != null) {
                return res.getString("EnterNumberFragment.phoneNumber");
            }
        }

        SharedPreferences currentSession = getSharedPreferences("EnterNumberFragment.SharedPreferences", MODE_PRIVATE);
        String phone = currentSession.getString("EnterNumberFragment.phoneNumber", null);
        String countryCode = currentSession.getString("EnterNumberFragment.countryCode", null);

        if (phone != null && countryCode != null) {
            return countryCode + phone;
        }

        return null;
    }

    /**
     * Only in-memory results are checked; the code is never written to preferences.
     */
    private String getStoredVerificationCode() {
        if (getFragmentResults() != null) {
            Bundle res = getFragmentResults().getBundle(EnterVerificationCodeFragment.class.getName());
            if (res != null) {
                return res.getString("EnterVerificationCodeFragment.verificationCode");
            }
        }

        return null;
    }

    /**
     * Anything older than two hours (7,200,000 ms) counts as step 0. With no saved timestamp the
     * default is 0, so any real current time is older than the limit and step 0 results.
     */
    private int getStep() {
        final SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        long dateTime = sp.getLong(PREF_DATETIME, 0);
        long now = System.currentTimeMillis();

        if (now - dateTime > 1000 * 60 * 60 * 2) {
            return 0;
        }

        return sp.getInt(PREF_STEP, STEP_START);
    }

    /**
     * Every step write also stamps the time that getStep uses for the two-hour expiry. apply saves
     * in the background.
     */
    private void setStep(int step) {
        final SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PREF_STEP, step);
        editor.putLong(PREF_DATETIME, System.currentTimeMillis());
        editor.apply();
    }

    public void resendSms() {
        // Reaching the progress screen again makes initializeFragment repeat upgradeAccount
        // whenever no code result is stored.
        switchFragment(RegisterProgressFragment.class.getName());
    }

    @Override
    public void onGotoLoginClicked() {
        // Passes the saved number and country code as separate extras, either of which may be
        // null, and marks the number as not editable.
        SharedPreferences pref = getSharedPreferences("EnterNumberFragment.SharedPreferences", MODE_PRIVATE);
        String phone = pref.getString("EnterNumberFragment.phoneNumber", null);
        String countryCode = pref.getString("EnterNumberFragment.countryCode", null);

        Intent intent = new Intent(this, LoginWithExistingNumberActivity.class);
        intent.putExtra("LoginWithExistingNumberFragment.phone", phone);
        intent.putExtra("LoginWithExistingNumberFragment.phoneEditable", false);
        intent.putExtra("LoginWithExistingNumberFragment.countryCode", countryCode);

        startActivity(intent);
    }

    private void storeProfileData() {
        final SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        sp.edit()
                .putString(PREF_ONB_NAME, publicProfileName)
                .putString(PREF_ONB_IMAGE, profileImageUri == null ? null : profileImageUri.toString())
                .apply();
    }

    private void restoreProfileData() {
        final SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // A missing image leaves profileImageUri as it was, while a missing name resets
        // publicProfileName to null.
        String image = sp.getString(PREF_ONB_IMAGE, null);
        if (image != null) {
            profileImageUri = Uri.parse(image);
        }
        publicProfileName = sp.getString(PREF_ONB_NAME, null);
    }

    @Override
    public void updateProgressMessage(final String message) {
        // Posts the work to the UI thread, and the text changes only if the progress fragment is
        // currently showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof RegisterProgressFragment) {
                    ((RegisterProgressFragment)currentFragment).updateProgressMessage(message);
                }
            }
        });
    }
}
