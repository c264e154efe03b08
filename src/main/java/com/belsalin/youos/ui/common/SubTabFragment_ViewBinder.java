/*
 * Butter Knife entry point that binds a SubTabFragment by creating a SubTabFragment_ViewBinding.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubTabFragment_ViewBinder implements ViewBinder<SubTabFragment> {
  @Override
  public Unbinder bind(Finder finder, SubTabFragment target, Object source) {
    // The returned binding fills the pager and tab fields now and clears them on unbind.
    return new SubTabFragment_ViewBinding<>(target, finder, source);
  }
}
