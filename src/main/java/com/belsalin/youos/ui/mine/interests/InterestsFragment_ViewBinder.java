/*
 * Lets ButterKnife bind an InterestsFragment by returning a new InterestsFragment_ViewBinding,
 * which holds the bindings until they are unbound.
 */
package com.belsalin.youos.ui.mine.interests;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InterestsFragment_ViewBinder
  implements ViewBinder<InterestsFragment> {
  @Override
  public Unbinder bind(Finder finder, InterestsFragment target, Object source) {
    return new InterestsFragment_ViewBinding<>(target, finder, source);
  }
}
