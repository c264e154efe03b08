/*
 * Lets the user edit a stage's privacy settings: whether comments are allowed and, when access is
 * restricted, whether entry needs a password or a matching age range and gender. Settings arrive
 * serialized in the arguments from newInstance, and onCreate restores them or starts from an empty
 * StagePrivacySettings. onCreateView binds the views, sets widget defaults and then copies the
 * stored values over them in updateFields. getPrivacySettings never edits that input; it builds a
 * fresh object from the widgets, while validatePrivacySettings checks the password length and
 * shows a dialog when it fails. The passwordChanged flag ties updateFields, the password text
 * watcher, getPrivacySettings and isValid together, and toasts and activity launches go through a
 * weak reference to the host activity and do nothing once it is gone.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.types.Gender;
import com.belsalin.youos.ui.common.AbstractFragment;
import com.belsalin.youos.ui.common.AbstractPresenter;
import com.belsalin.youos.ui.common.components.MaterialRangeSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Also acts as a presenter view, with empty progress callbacks, and as the age range bar's change
 * listener, which keeps the two age labels current.
 */
public class StagePrivacySettingsFragment extends AbstractFragment implements AbstractPresenter.View,
        MaterialRangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    public interface StagePrivacySettingsListener {

        void onPrivacySettingsChanged(StagePrivacySettings privacySettings);

    }

    /**
     * Bundle key for the Serializable settings that newInstance writes and onCreate reads back.
     */
    public static final String EXTRA_STAGE_PRIVACY_SETTINGS = "stagePrivacySettings";
    /**
     * Shortest accepted password. validatePasswordTextView flags 1 to 5 characters, and isValid
     * accepts a length above MINIMUM_PASSWORD_LENGTH-1, so 6 characters pass and 5 fail; the value
     * is also filled into the length error message.
     */
    public static final int MINIMUM_PASSWORD_LENGTH = 6;
    /**
     * Stays true unless updateFields() finds the protected flag set without a stored password. While
     * false, getPrivacySettings() sends a null password with passwordProtected set, and isValid()
     * skips the length check. Any edit of the field sets it back to true.
     */
    boolean passwordChanged = true;

    /**
     * Positions in the gender spinner. They must match the order in which configureGenderSpinner
     * adds its items (all, female, male), because updateFields and getPrivacySettings both
     * translate through these values.
     */
    private static final int MALE_GENDER_TYPE = 2;
    private static final int FEMALE_GENDER_TYPE = 1;
    private static final int ALL_GENDER_TYPE = 0;

    /**
     * Positions in the access type spinner, matching the order in which configureAccessTypeSpinner
     * adds password and then demographics.
     */
    private static final int DEMOGRAPHIC_ACCESS_TYPE = 1;
    private static final int PASSWORD_ACCESS_TYPE = 0;

    private static final String TAG = StagePrivacySettingsFragment.class.getName();

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled on unbind, so any method that touches
     * these fields needs the view to exist.
     */
    @BindView(R.id.ageSeekBar) MaterialRangeSeekBar<Integer> ageSeekBar;
    @BindView(R.id.accessTypesSpinner) Spinner accessTypesSpinner;
    @BindView(R.id.genderSpinner) Spinner genderSpinner;
    @BindView(R.id.demographicSettings) View demographicSettings;
    @BindView(R.id.passwordSettings) View passwordSettings;
    @BindView(R.id.commentsEnabled) Switch commentsEnabled;
    @BindView(R.id.privacyEnabled) Switch privacyEnabled;
    @BindView(R.id.privacy_switch_label) TextView privacySwitchLabel;
    @BindView(R.id.password) TextInputEditText password;
    @BindView(R.id.password_layout) TextInputLayout passwordLayout;

    @BindView(R.id.ageSeekBarMinValue) TextView ageSeekBarMinValue;
    @BindView(R.id.ageSeekBarMaxValue) TextView ageSeekBarMaxValue;
    @BindView(R.id.accessSection) View accessSection;

    /**
     * Held weakly so the fragment does not keep the activity alive; getParentActivity yields null
     * once the reference is cleared or collected.
     */
    protected WeakReference<Activity> parentActivity;

    /**
     * Input settings from the arguments. The field is never null after onCreate, and only
     * updateFields reads it.
     */
    private StagePrivacySettings privacySettings;
    private ArrayAdapter<String> accessTypeAdapter;
    private ArrayAdapter<String> genderAdapter;

    /**
     * Chooses the privacy switch label. newInstance sets it through setIsEvent; it is not stored
     * in the arguments bundle.
     */
    private boolean isEvent;
    protected boolean isValid;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (parentActivity != null) {
            // After clearing, getParentActivity returns null, so the toast, launch and finish
            // helpers do nothing.
            parentActivity.clear();
        }
    }

    /**
     * With no settings, onCreate falls back to a new StagePrivacySettings, and isEvent false picks
     * the group label.
     */
    public static StagePrivacySettingsFragment newInstance() {
        return newInstance(null, false);
    }

    public static StagePrivacySettingsFragment newInstance(StagePrivacySettings stagePrivacySettings, boolean isEvent) {
        Bundle args = new Bundle();
        // Null settings are left out of the bundle, so onCreate finds no value and falls back to a
        // default object.
        if (stagePrivacySettings != null) {
            args.putSerializable(EXTRA_STAGE_PRIVACY_SETTINGS, stagePrivacySettings);
        }
        StagePrivacySettingsFragment fragment = new StagePrivacySettingsFragment();
        fragment.setArguments(args);
        fragment.setIsEvent(isEvent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentComponent.inject(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getSerializable(EXTRA_STAGE_PRIVACY_SETTINGS) != null) {
                privacySettings =  (StagePrivacySettings) bundle.getSerializable(EXTRA_STAGE_PRIVACY_SETTINGS);
            }
        }
        // Guarantees a non-null object for updateFields, whether the arguments were missing or
        // held no settings.
        if (privacySettings == null) {
            privacySettings = new StagePrivacySettings();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stage_privacy_settings_fragment, container, false);
        // Binding must come first, because configureUI and the lines below use the bound fields.
        ButterKnife.bind(this, view);
        configureUI(getActivity().getResources());

        // The host must be an AppCompatActivity, or this cast throws.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.action_edit_stage_privacy_settings);
        }

        if(isEvent){
            privacySwitchLabel.setText(getString(R.string.create_stage_privacy_protect_event));
        }else{
            privacySwitchLabel.setText(getString(R.string.create_stage_privacy_protect_group));
        }

        // The watcher is added only after updateFields has called setText. Added earlier, that
        // call would run validatePasswordTextView, set passwordChanged back to true and show an
        // error before the user typed anything.
        password.addTextChangedListener(new EnterPasswordTextWatcher(password));

        return view;
    }

    /**
     * Defaults and adapters come first and updateFields last. The spinners need their adapters
     * before setSelection, and the stored values must overwrite defaults such as the 14 to 99 age
     * range.
     */
    private void configureUI(Resources resources) {
        configureSeekBar();
        configureGenderSpinner(resources);
        configureAccessTypeSpinner(resources);
        configurePrivacySwitch();
        updateFields();
    }

    /**
     * Picks the access type to show. Demographics is chosen if an age from, age to or gender is
     * stored, then password overrides it if a password or the protected flag is stored. So with an
     * age from of 18 and a password set, the password page wins.
     */
    private void updateFields() {
        // The comments switch shows the inverse of readOnly.
        commentsEnabled.setChecked(!privacySettings.isReadOnly());
        // setChecked calls the listener only when the checked state actually changes, so the
        // enabled state is applied directly as well.
        setPrivacySettingsEnabled(privacySettings.isPrivacyRestricted());
        privacyEnabled.setChecked(privacySettings.isPrivacyRestricted());
        int item = PASSWORD_ACCESS_TYPE;
        if (privacySettings.getAgeFrom() != null) {
            ageSeekBar.setSelectedMinValue(privacySettings.getAgeFrom());
            item = DEMOGRAPHIC_ACCESS_TYPE;
        }
        if (privacySettings.getAgeTo() != null) {
            ageSeekBar.setSelectedMaxValue(privacySettings.getAgeTo());
            item = DEMOGRAPHIC_ACCESS_TYPE;
        }
        if (privacySettings.getGender() != null) {
            item = DEMOGRAPHIC_ACCESS_TYPE;
            int spinnerValue;
            // The spinner stays at position 0 (all) for ALL and for any Gender value not listed
            // below.
            Gender gender = Gender.byType(privacySettings.getGender());
            switch (gender) {
                case ALL:
                    spinnerValue = ALL_GENDER_TYPE;
                    break;
                case FEMALE:
                    spinnerValue = FEMALE_GENDER_TYPE;
                    break;
                case MALE:
                    spinnerValue = MALE_GENDER_TYPE;
                    break;
                default:
                    spinnerValue = ALL_GENDER_TYPE;
            }
            genderSpinner.setSelection(spinnerValue);
        }
        // If the protected flag is set but no password is present, the field is emptied and
        // passwordChanged cleared. Unless the user types, the result then carries a null password
        // with passwordProtected set.
        if (privacySettings.getPassword() != null || privacySettings.isPasswordProtected()) {
            item = PASSWORD_ACCESS_TYPE;
            if (privacySettings.getPassword() == null) {
                password.setText(null);
                passwordChanged = false;
            } else {
                password.setText(privacySettings.getPassword());
            }
        }
        // The access spinner's listener reacts to this selection by showing the matching section.
        accessTypesSpinner.setSelection(item);
    }

    protected void configurePrivacySwitch() {
        // Toggling the switch enables or dims the access controls at once, without changing their
        // values.
        privacyEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> setPrivacySettingsEnabled(isChecked));
    }

    /**
     * Disabling only dims the section to half opacity and blocks input. The values stay, and
     * getPrivacySettings ignores them while the switch is off.
     */
    protected void setPrivacySettingsEnabled(boolean enabled) {
        if (enabled) {
            accessSection.setAlpha(1);
            accessTypesSpinner.setEnabled(true);
            password.setEnabled(true);
            ageSeekBar.setEnabled(true);
            genderSpinner.setEnabled(true);
        } else {
            accessSection.setAlpha(0.5f);
            accessTypesSpinner.setEnabled(false);
            password.setEnabled(false);
            ageSeekBar.setEnabled(false);
            genderSpinner.setEnabled(false);
        }
    }

    private void configureSeekBar() {
        // Default range is 14 to 99. The labels are filled by calling the change handler directly,
        // before this fragment registers as the listener.
        ageSeekBar.setSelectedMinValue(14);
        ageSeekBar.setSelectedMaxValue(99);
        onRangeSeekBarValuesChanged(ageSeekBar, 14, 99);
        ageSeekBar.setOnRangeSeekBarChangeListener(this);
        ageSeekBar.setNotifyWhileDragging(true);
    }

    private void configureGenderSpinner(Resources resources) {
        List<String> genderValues = new ArrayList<>();
        genderValues.add(resources.getString(R.string.all));
        genderValues.add(resources.getString(R.string.female));
        genderValues.add(resources.getString(R.string.male));

        genderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, genderValues);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setSelection(0);
    }

    private void configureAccessTypeSpinner(Resources resources) {
        List<String> accessTypeValues = new ArrayList<>();
        accessTypeValues.add(resources.getString(R.string.password));
        accessTypeValues.add(resources.getString(R.string.demographics));

        accessTypeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, accessTypeValues);
        accessTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accessTypesSpinner.setAdapter(accessTypeAdapter);
        // Shows the section for the chosen access type and hides the other one.
        accessTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case PASSWORD_ACCESS_TYPE:
                        demographicSettings.setVisibility(View.GONE);
                        passwordSettings.setVisibility(View.VISIBLE);
                        break;
                    case DEMOGRAPHIC_ACCESS_TYPE:
                        demographicSettings.setVisibility(View.VISIBLE);
                        passwordSettings.setVisibility(View.GONE);
                        break;
                    default:
                        demographicSettings.setVisibility(View.GONE);
                        passwordSettings.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
        // Starts on the password page; updateFields may change it afterwards.
        accessTypesSpinner.setSelection(PASSWORD_ACCESS_TYPE);
    }

    /**
     * Builds a new StagePrivacySettings from the widgets. readOnly is always set; the age, gender
     * and password fields are set only when the privacy switch is on, and only those for the
     * chosen access type. For example, demographics with 18 to 30 and female gives ageFrom 18,
     * ageTo 30, the FEMALE gender string and no password.
     */
    public StagePrivacySettings getPrivacySettings() {
        StagePrivacySettings newSettings = new StagePrivacySettings();
        newSettings.setReadOnly(!commentsEnabled.isChecked());
        if (privacyEnabled.isChecked()) {
            switch (accessTypesSpinner.getSelectedItemPosition()) {
                case DEMOGRAPHIC_ACCESS_TYPE:
                    newSettings.setAgeFrom(ageSeekBar.getSelectedMinValue());
                    newSettings.setAgeTo(ageSeekBar.getSelectedMaxValue());
                    // The all choice leaves gender null.
                    String gender = null;
                    switch (genderSpinner.getSelectedItemPosition()) {
                        case MALE_GENDER_TYPE:
                            gender = Gender.MALE.getGender();
                            break;
                        case FEMALE_GENDER_TYPE:
                            gender = Gender.FEMALE.getGender();
                            break;
                        case ALL_GENDER_TYPE:
                        default:
                            break;
                    }
                    newSettings.setGender(gender);
                    break;
                case PASSWORD_ACCESS_TYPE:
                    // An untouched field left empty by updateFields is sent as a null password
                    // with the protected flag set.
                    if (!passwordChanged) {
                        newSettings.setPassword(null);
                        newSettings.setPasswordProtected(true);
                    } else {
                        // The typed text is sent even if it is empty or short; isValid checks the
                        // length, not this method.
                        newSettings.setPassword(password.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }
        return newSettings;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injection component after the superclass teardown has run.
        fragmentComponent = null;
    }

    /**
     * This fragment shows no progress UI; all four progress callbacks are empty.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void showProgress(String message) {
    }

    @Override
    public void showProgress(String message, DialogInterface.OnClickListener cancelListener) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showError(String errorMessage) {
        // With one argument, isNoneBlank rejects null, empty and whitespace-only text. Nothing is
        // shown either when the activity is gone.
        if (StringUtils.isNoneBlank(errorMessage)) {
            Activity activity = getParentActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (StringUtils.isNoneBlank(message)) {
            Activity activity = getParentActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void showActivity(Class activityClass) {
        // Defaults: keep the current activity and set no flags.
        showActivity(activityClass, false);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity) {
        showActivity(activityClass, finishCurrentActivity, null);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity, Integer flags) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, activityClass);
            // setFlags replaces any flags already on the intent rather than adding to them.
            if (flags != null) {
                intent.setFlags(flags);
            }
            // The launch goes through the fragment, and the host is finished afterwards only if
            // asked.
            startActivity(intent);
            if (finishCurrentActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void finishActivity() {
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null if the fragment was never attached, after onDetach, or once the activity has
     * been collected.
     */
    @Override
    protected Activity getParentActivity() {
        Activity activity = null;
        if (parentActivity != null) {
            activity = parentActivity.get();
        }
        return activity;
    }

    @Override
    public void onRangeSeekBarValuesChanged(MaterialRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Mirrors the selected range into the two labels, for example 18 and 30.
        ageSeekBarMinValue.setText(minValue.toString());
        ageSeekBarMaxValue.setText(maxValue.toString());
    }

    public void setIsEvent(boolean isEvent){
        this.isEvent = isEvent;
    }

    /**
     * Runs validatePasswordTextView after each edit, but only when the watched view has the
     * password id; other ids are ignored.
     */
    private class EnterPasswordTextWatcher implements TextWatcher {

        private View view;

        private EnterPasswordTextWatcher(View view) {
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
                case R.id.password:
                    validatePasswordTextView();
                    break;
            }

        }
    }

    /**
     * Marks the password as edited, then sets the error under the field. Empty text gives the
     * required message, 1 to 5 characters give the length message with 6 filled in, and 6 or more
     * clear the error. For example, abc (length 3) shows the length message.
     */
    public void validatePasswordTextView() {
        passwordChanged = true;
        int length = password.getText().toString().length();
        if (length == 0) {
            passwordLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            passwordLayout.setError(getString(
                    R.string.onboarding_login_password_error));
        } else if (length > 0 && length < MINIMUM_PASSWORD_LENGTH) {
            passwordLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            passwordLayout.setError(getString(
                    R.string.stage_privacy_password_length_error, MINIMUM_PASSWORD_LENGTH));
        } else {
            passwordLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            passwordLayout.setError(null);
        }
    }

    /**
     * True when the password needs no check (the switch is off, demographics is chosen, or the
     * field is untouched) or when it has at least 6 characters. Privacy on, password chosen and
     * abc typed gives false.
     */
    private boolean isValid() {
        return !privacyEnabled.isChecked() || accessTypesSpinner.getSelectedItemPosition() != PASSWORD_ACCESS_TYPE
                || !passwordChanged || password.getText().length() > MINIMUM_PASSWORD_LENGTH-1;
    }

    /**
     * On failure, shows the dialog and returns false. The local isValid hides the field of the
     * same name.
     */
    public boolean validatePrivacySettings() {
        boolean isValid = true;
        if (!isValid()) {
            showUnsavedChangesDialog();
            isValid = false;
        }
        return isValid;
    }

    /**
     * Continue only closes the dialog so editing goes on; discard finishes the host activity.
     */
    public void showUnsavedChangesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getString(R.string.privacy_settings_invalid_message));
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.privacy_settings_invalid_title));

        builder.setPositiveButton(getString(R.string.privacy_settings_invalid_continue), (dialog, id) -> {
            dialog.cancel();
        });

        builder.setNegativeButton(getString(R.string.privacy_settings_invalid_discard), (dialog, id) -> {
            getActivity().finish();
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

}
