/*
 * Lets ButterKnife bind an OnboardingFragment: each bind call constructs a fresh
 * OnboardingFragment_ViewBinding, which fills the view fields and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.onboarding;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnboardingFragment_ViewBinder implements ViewBinder<OnboardingFragment> {
  @Override public Unbinder bind(Finder finder, OnboardingFragment target, Object source) {
    return new OnboardingFragment_ViewBinding<>(target, finder, source);
  }
}
