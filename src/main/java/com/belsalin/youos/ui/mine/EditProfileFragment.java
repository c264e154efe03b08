/*
 * Lets a profile be edited across a User (first and last name, gender, birth year) and a Role
 * (public name, about-me text, picture), with UserProfilePresenter doing the loading and saving.
 * The presenter hands data to showUserWithRole, which keeps new instances and fills the form in
 * refresh; saveUser writes the form back into them and passes them to the presenter, and
 * profileSaved shows a message and calls finishActivity. Two text watchers re-check the public
 * name (must not be empty) and the about-me text (at most 150 characters) on every edit, and the
 * save button is enabled only while both pass. user, role and imageUri survive recreation through
 * the saved-instance bundle.
 */
package com.belsalin.youos.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Role;
import com.belsalin.youos.model.User;
import com.belsalin.youos.model.types.Gender;
import com.belsalin.youos.ui.common.AbstractCoordinatorLayoutFragment;
import com.belsalin.youos.util.AnalyticsHelper;
import com.belsalin.youos.util.CircleBitmapTransformation;
import com.belsalin.youos.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EditProfileFragment extends AbstractCoordinatorLayoutFragment implements UserProfilePresenter.View {

    /**
     * Keys written in onSaveInstanceState and read back in setParameters; both places must use the
     * same constants.
     */
    private static final String ROLE_BUNDLE_KEY = "role";
    private static final String USER_BUNDLE_KEY = "user";
    private static final String IMAGE_URI_BUNDLE_KEY = "imageUri";
    /**
     * Number of most recent years left out of the birth year list: with a current year Y the
     * spinner runs from 1900 to Y-3.
     */
    public static final int DONT_INCLUDE_LAST_X_BIRTHYEARS = 3;

    @Inject Picasso picasso;
    @Inject UserProfilePresenter presenter;

    @BindView(R.id.profileImage) ImageView profileImage;
    @BindView(R.id.profileImageEdit) ImageView profileImageEdit;
    @BindView(R.id.publicNameTextView) EditText publicNameView;
    @BindView(R.id.public_name_container) TextInputLayout publicNameLayout;
    @BindView(R.id.firstNameTextView) EditText firstNameView;
    @BindView(R.id.lastNameTextView) EditText lastNameView;
    @BindView(R.id.aboutMeTextView) EditText aboutMeTextView;
    @BindView(R.id.about_me_container) TextInputLayout aboutMeLayout;
    @BindView(R.id.birthyearSpinner) Spinner birthyearSpinner;
    @BindView(R.id.gender_male) RadioButton genderMale;
    @BindView(R.id.gender_female) RadioButton genderFemale;
    @BindView(R.id.gender_other) RadioButton genderOther;
    @BindView(R.id.saveButton) Button saveButton;

    /**
     * Built in showUserWithRole and edited in place by saveUser; both are null until data arrives
     * or the bundle restores them.
     */
    private User user;
    private Role role;
    /**
     * Combined by updateValidation; both stay false until the validate methods have run.
     */
    private boolean aboutMeIsValid;
    private boolean publicNameIsValid;

    private ArrayAdapter<Integer> birthyearAdapter;
    /**
     * Last picture Uri passed to pictureUpdated, kept across recreation.
     */
    private Uri imageUri;
    private Transformation bitmapTransformation;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills picasso and presenter before onCreateView and the lifecycle methods use them.
        fragmentComponent.inject(this);
        // On a fresh start the bundle is null, so the fields stay null until the presenter
        // delivers data.
        setParameters(savedInstanceState);
        // Needed so onOptionsItemSelected receives the up and save items.
        setHasOptionsMenu(true);
        bitmapTransformation = new CircleBitmapTransformation();
    }

    private void setParameters(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable(USER_BUNDLE_KEY);
            role = (Role) savedInstanceState.getSerializable(ROLE_BUNDLE_KEY);
            imageUri = savedInstanceState.getParcelable(IMAGE_URI_BUNDLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.edit_profile_fragment, container, false);
        viewUnbinder = ButterKnife.bind(this, view);
        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if(actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.profile);
        }
        List<Integer> years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Example: with current year Y this adds Y-1902 entries, from 1900 up to Y-3.
        for(int year=1900; year <= currentYear - DONT_INCLUDE_LAST_X_BIRTHYEARS; year++)
            years.add(year);
        // The Integer items are shown as text through their toString in the simple spinner
        // layouts.
        birthyearAdapter = new ArrayAdapter<Integer>(getActivity().getBaseContext(), android.R.layout.simple_spinner_item, years);
        birthyearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        birthyearSpinner.setAdapter(birthyearAdapter);

        // Each watcher keeps its own view so afterTextChanged can choose the matching validator by
        // id.
        publicNameView.addTextChangedListener(new EditProfilTextWatcher(publicNameView));
        aboutMeTextView.addTextChangedListener(new EditProfilTextWatcher(aboutMeTextView));

        publicNameLayout.setHint(getResources().getString(R.string.public_name_title));

        // Registered here and dropped in onDestroyView, so the presenter's view reference lasts
        // only as long as the inflated views.
        presenter.setView(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the host activity exists, after the views and the presenter link are
        // in place.
        presenter.loadUserProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Validation runs only once a role is known, from the bundle or from the presenter; before
        // that both flags stay false.
        if(role != null){
            validateAboutMeTextView();
            validatePublicNameTextView();
        }
        AnalyticsHelper.logEvent("EDIT_PROFILE_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unbindView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Navigates up only when the manifest declares a parent activity; the event counts
                // as handled either way.
                if (NavUtils.getParentActivityName(getActivity()) != null) {
                    NavUtils.navigateUpFromSameTask(this.getActivity());
                }
                result = true;
                break;
            // The menu action reaches saveUser directly; the validation flags only control the
            // save button's enabled state.
            case R.id.action_save:
                saveUser();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showUserWithRole(User user, Role role) {
        // Keeps new instances built from the presenter's objects, then redraws the form from them.
        this.user = new User(user);
        this.role = new Role(role);
        refresh();
    }

    @Override
    public void refresh() {
        // With one argument isNoneBlank is true only for text that is not null, empty or
        // whitespace only; anything else clears the field.
        if(StringUtils.isNoneBlank(role.getPublicName()))
            publicNameView.setText(replaceMultipleWhitespaceChars(role.getPublicName()));
        else
            publicNameView.setText(StringUtils.EMPTY);
        if(StringUtils.isNoneBlank(user.getFirstName()))
            firstNameView.setText(replaceMultipleWhitespaceChars(user.getFirstName()));
        else
            firstNameView.setText(StringUtils.EMPTY);
        if(StringUtils.isNoneBlank(user.getLastName()))
            lastNameView.setText(replaceMultipleWhitespaceChars(user.getLastName()));
        else
            lastNameView.setText(StringUtils.EMPTY);
        // Trimmed and cut to the first 150 characters, the same limit validateAboutMeTextView
        // applies, so a loaded value never starts out invalid; a 200-character text shows only
        // characters 0 to 149.
        if (StringUtils.isNoneBlank(role.getAboutMe())) {
            String aboutMe = role.getAboutMe().trim();
            if (aboutMe.length() > 150) {
                aboutMeTextView.setText(aboutMe.substring(0, 150));
            } else {
                aboutMeTextView.setText(aboutMe);
            }
        }
        else {
            aboutMeTextView.setText(StringUtils.EMPTY);
        }

        // The requested image size comes from profileImage's current width, which is 0 before the
        // view has been laid out.
        if(role.hasPicture()) {
            picasso
                    .load(ImageUtils.buildRoleProfileImageUrl(role,profileImage.getWidth()))
                    .transform(bitmapTransformation)
                    .fit()
                    .centerCrop()
                    .into(profileImage);
        }

        updateGender();
        updateBirthyear();
    }

    /**
     * Trims the text and collapses each run of whitespace, tabs and newlines included, into one
     * space: "  Ann \n  Lee " becomes "Ann Lee".
     */
    private String replaceMultipleWhitespaceChars(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * All three buttons are cleared first so a previous choice cannot remain; a null gender leaves
     * none checked, and any result other than MALE or FEMALE checks the other button.
     */
    private void updateGender() {
        genderMale.setChecked(false);
        genderFemale.setChecked(false);
        genderOther.setChecked(false);
        if(user.getGender() != null) {
            Gender gender = Gender.byType(user.getGender());
            if (gender == Gender.MALE) {
                genderMale.setChecked(true);
            } else if (gender == Gender.FEMALE) {
                genderFemale.setChecked(true);
            } else {
                genderOther.setChecked(true);
            }
        }
    }

    private void updateBirthyear() {
        if(user.getBirthyear() != null) {
            // getPosition matches by equals, so the boxed year finds its list entry; a year
            // outside 1900..Y-3 gives -1 and the newest allowed year, the last entry, is selected.
            // A null birth year leaves the selection unchanged.
            int position = birthyearAdapter.getPosition(user.getBirthyear());
            if (position < 0) {
                birthyearSpinner.setSelection(birthyearAdapter.getCount() - 1);
            } else {
                birthyearSpinner.setSelection(position);
            }
        }
    }

    /**
     * Returns the type string of the first checked button, in the order male, female, other, or
     * null when none is checked.
     */
    private String getGender() {
        return (genderMale.isChecked()) ? Gender.MALE.getGender() : (genderFemale.isChecked()) ? Gender.FEMALE.getGender() : (genderOther.isChecked()) ? Gender.OTHER.getGender() : null;
    }

    @OnClick(R.id.profileImageContainer)
    void editProfileImage() {
        Context context = getActivity().getApplicationContext();
        presenter.initiateProfileImageUpload(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only while attached and once a role is known, since the presenter call takes
        // the role.
        if (getParentActivity() != null && role != null) {
            presenter.handleProfileImageUploadActivityResult(getParentActivity(), role, requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.saveButton)
    void saveUser() {
        // Values are copied as typed, without the whitespace cleanup applied when loading.
        role.setPublicName(publicNameView.getText().toString());
        role.setAboutMe(aboutMeTextView.getText().toString());
        user.setFirstName(firstNameView.getText().toString());
        user.setLastName(lastNameView.getText().toString());
        user.setGender(getGender());
        // When the loaded birth year was null the spinner keeps its default first entry, 1900, and
        // that value is written here.
        user.setBirthyear((Integer)birthyearSpinner.getSelectedItem());
        presenter.saveUserProfile(getParentActivity(), user, role, null);
        AnalyticsHelper.logEvent("profile_updated");
    }

    @Override
    public void pictureUpdated(final Uri fileUri) {
        if (getParentActivity() != null) {
            getParentActivity().runOnUiThread(() -> {
                // Dropping the cached bitmap for this Uri makes a new file at the same Uri show
                // instead of the old image.
                picasso.invalidate(fileUri);
                imageUri = fileUri;
                picasso.load(fileUri)
                        .transform(bitmapTransformation)
                        .fit()
                        .centerCrop()
                        .into(profileImage);
            });
        }
    }

    @Override
    public void profileSaved() {
        // Shows the confirmation through the presenter's view before calling finishActivity.
        presenter.getView().showMessage(getResources().getString(R.string.user_profile_saved_msg));
        finishActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(USER_BUNDLE_KEY, user);
        outState.putSerializable(ROLE_BUNDLE_KEY,role);
        outState.putParcelable(IMAGE_URI_BUNDLE_KEY, imageUri);
    }

    private void updateValidation(){
        // Both flags must be true: a valid name with a 151-character about-me text still disables
        // the button.
        saveButton.setEnabled(publicNameIsValid && aboutMeIsValid);
    }

    public void validateAboutMeTextView(){
        // 150 characters pass; 151 fail and show the error under the field.
        if(aboutMeTextView.getText().toString().length() > 150){
            aboutMeIsValid = false;
            aboutMeLayout.setError(getString(R.string.profile_edit_about_me_error));
        }else{
            aboutMeIsValid = true;
            aboutMeLayout.setError(null);
        }
        updateValidation();
    }

    public void validatePublicNameTextView() {
        // Only an empty field fails; a name made only of spaces passes this check.
        if(publicNameView.getText().toString().length() == 0) {
            publicNameIsValid = false;
            // The hint style changes together with the error so the label matches the error state.
            publicNameLayout.setHintTextAppearance(R.style.TextInputLayoutErrorHintTextApperance);
            publicNameLayout.setError(getString(R.string.profile_edit_public_name_error));
        } else {
            publicNameIsValid = true;
            publicNameLayout.setHintTextAppearance(R.style.TextAppearance_Design_Hint);
            publicNameLayout.setError(null);
        }
        updateValidation();
    }

    private class EditProfilTextWatcher implements TextWatcher {
        private View view;
        private EditProfilTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Dispatches by view id; any other id does nothing.
            switch(view.getId()) {
                case R.id.publicNameTextView:
                    validatePublicNameTextView();
                    break;
                case R.id.aboutMeTextView:
                    validateAboutMeTextView();
                    break;
            }
        }
    }

}
