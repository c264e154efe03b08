/*
 * Lets ButterKnife bind an OnboardingActivity: each bind call constructs a fresh
 * OnboardingActivity_ViewBinding, which wires the views and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.onboarding;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingActivity_ViewBinder implements ViewBinder<OnboardingActivity> {
  @Override public Unbinder bind(Finder finder, OnboardingActivity target, Object source) {
    return new OnboardingActivity_ViewBinding<>(target, finder, source);
  }
}
