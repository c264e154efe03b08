/*
 * Assigns each bound view field of StagePrivacySettingsFragment through a Finder, and clears the
 * fields again on unbind. The constructor looks up every id with findRequiredView or
 * findRequiredViewAsType, so all thirteen fields are set in one pass. unbind nulls the same
 * thirteen fields and the target, after which a second unbind throws.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.MaterialRangeSeekBar;

public class StagePrivacySettingsFragment_ViewBinding<T extends StagePrivacySettingsFragment> implements Unbinder {
  /**
   * The fragment whose fields are set; null marks the bindings as cleared.
   */
  protected T target;

  public StagePrivacySettingsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is absent or the view
    // has another type, so a layout missing any of these ids fails at bind time.
    target.ageSeekBar = finder.findRequiredViewAsType(source, R.id.ageSeekBar, "field 'ageSeekBar'", MaterialRangeSeekBar.class);
    target.accessTypesSpinner = finder.findRequiredViewAsType(source, R.id.accessTypesSpinner, "field 'accessTypesSpinner'", Spinner.class);
    target.genderSpinner = finder.findRequiredViewAsType(source, R.id.genderSpinner, "field 'genderSpinner'", Spinner.class);
    // Plain View fields use findRequiredView, which needs no type check.
    target.demographicSettings = finder.findRequiredView(source, R.id.demographicSettings, "field 'demographicSettings'");
    target.passwordSettings = finder.findRequiredView(source, R.id.passwordSettings, "field 'passwordSettings'");
    target.commentsEnabled = finder.findRequiredViewAsType(source, R.id.commentsEnabled, "field 'commentsEnabled'", Switch.class);
    target.privacyEnabled = finder.findRequiredViewAsType(source, R.id.privacyEnabled, "field 'privacyEnabled'", Switch.class);
    target.privacySwitchLabel = finder.findRequiredViewAsType(source, R.id.privacy_switch_label, "field 'privacySwitchLabel'", TextView.class);
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.passwordLayout = finder.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.ageSeekBarMinValue = finder.findRequiredViewAsType(source, R.id.ageSeekBarMinValue, "field 'ageSeekBarMinValue'", TextView.class);
    target.ageSeekBarMaxValue = finder.findRequiredViewAsType(source, R.id.ageSeekBarMaxValue, "field 'ageSeekBarMaxValue'", TextView.class);
    target.accessSection = finder.findRequiredView(source, R.id.accessSection, "field 'accessSection'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the fragment no longer holds the views.
    target.ageSeekBar = null;
    target.accessTypesSpinner = null;
    target.genderSpinner = null;
    target.demographicSettings = null;
    target.passwordSettings = null;
    target.commentsEnabled = null;
    target.privacyEnabled = null;
    target.privacySwitchLabel = null;
    target.password = null;
    target.passwordLayout = null;
    target.ageSeekBarMinValue = null;
    target.ageSeekBarMaxValue = null;
    target.accessSection = null;

    this.target = null;
  }
}
