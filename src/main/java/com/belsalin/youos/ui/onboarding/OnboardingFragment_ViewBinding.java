/*
 * Fills an OnboardingFragment's image, heading and details fields from the views found by id in
 * source, and fails if any is missing or of the wrong type. unbind nulls the fields again and
 * works only once.
 */
package com.belsalin.youos.ui.onboarding;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class OnboardingFragment_ViewBinding<T extends OnboardingFragment> implements Unbinder {
  protected T target;

  public OnboardingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.onboarding_image, "field 'image'", ImageView.class);
    target.heading = finder.findRequiredViewAsType(source, R.id.onboarding_heading, "field 'heading'", TextView.class);
    target.details = finder.findRequiredViewAsType(source, R.id.onboarding_details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.heading = null;
    target.details = null;

    this.target = null;
  }
}
