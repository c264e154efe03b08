/*
 * Connects EditProfileFragment's view fields to the inflated layout and routes two clicks into it:
 * the save button to saveUser and the image container to editProfileImage. The constructor looks
 * up each view once. unbind nulls the fields, removes both listeners and clears the target, so a
 * second unbind throws. The two held view fields exist only so unbind can detach the listeners.
 */
package com.belsalin.youos.ui.mine;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class EditProfileFragment_ViewBinding<T extends EditProfileFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  protected T target;

  /**
   * Save button view, kept so unbind can remove its click listener.
   */
  private View view2131755147;

  /**
   * Image container view, kept for the same reason; the fragment has no field for it.
   */
  private View view2131755241;

  public EditProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong type; the quoted
    // text names the field in that error.
    target.profileImage = finder.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.profileImageEdit = finder.findRequiredViewAsType(source, R.id.profileImageEdit, "field 'profileImageEdit'", ImageView.class);
    target.publicNameView = finder.findRequiredViewAsType(source, R.id.publicNameTextView, "field 'publicNameView'", EditText.class);
    target.publicNameLayout = finder.findRequiredViewAsType(source, R.id.public_name_container, "field 'publicNameLayout'", TextInputLayout.class);
    target.firstNameView = finder.findRequiredViewAsType(source, R.id.firstNameTextView, "field 'firstNameView'", EditText.class);
    target.lastNameView = finder.findRequiredViewAsType(source, R.id.lastNameTextView, "field 'lastNameView'", EditText.class);
    target.aboutMeTextView = finder.findRequiredViewAsType(source, R.id.aboutMeTextView, "field 'aboutMeTextView'", EditText.class);
    target.aboutMeLayout = finder.findRequiredViewAsType(source, R.id.about_me_container, "field 'aboutMeLayout'", TextInputLayout.class);
    target.birthyearSpinner = finder.findRequiredViewAsType(source, R.id.birthyearSpinner, "field 'birthyearSpinner'", Spinner.class);
    target.genderMale = finder.findRequiredViewAsType(source, R.id.gender_male, "field 'genderMale'", RadioButton.class);
    target.genderFemale = finder.findRequiredViewAsType(source, R.id.gender_female, "field 'genderFemale'", RadioButton.class);
    target.genderOther = finder.findRequiredViewAsType(source, R.id.gender_other, "field 'genderOther'", RadioButton.class);
    // Looked up once and then cast, because the same view also receives the click listener below.
    view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveUser'");
    target.saveButton = finder.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    view2131755147 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap normally
    // reaches saveUser once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUser();
      }
    });
    // Bound only for its click, since no field matches this view.
    view = finder.findRequiredView(source, R.id.profileImageContainer, "method 'editProfileImage'");
    view2131755241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileImage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.profileImageEdit = null;
    target.publicNameView = null;
    target.publicNameLayout = null;
    target.firstNameView = null;
    target.lastNameView = null;
    target.aboutMeTextView = null;
    target.aboutMeLayout = null;
    target.birthyearSpinner = null;
    target.genderMale = null;
    target.genderFemale = null;
    target.genderOther = null;
    target.saveButton = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    view2131755147.setOnClickListener(null);
    view2131755147 = null;
    view2131755241.setOnClickListener(null);
    view2131755241 = null;

    this.target = null;
  }
}
