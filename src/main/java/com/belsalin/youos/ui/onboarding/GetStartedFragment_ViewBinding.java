/*
 * Binding for a GetStartedFragment. The view with id interest_chips_container must be a
 * LinearLayout and goes into container. unbind sets it to null so the fragment drops the view, and
 * it works only once.
 */
package com.belsalin.youos.ui.onboarding;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class GetStartedFragment_ViewBinding<T extends GetStartedFragment> implements Unbinder {
  protected T target;

  public GetStartedFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.interest_chips_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
