/*
 * Creates the StagePrivacySettingsFragment_ViewBinding that fills the fragment's bound view fields
 * from a source, and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StagePrivacySettingsFragment_ViewBinder implements ViewBinder<StagePrivacySettingsFragment> {
  @Override
  public Unbinder bind(final Finder finder, final StagePrivacySettingsFragment target,
      Object source) {
    return new StagePrivacySettingsFragment_ViewBinding<>(target, finder, source);
  }
}
