/*
 * Gives ButterKnife its binder for AbstractRecyclerViewFragment: bind hands the target and view
 * source to the matching ViewBinding.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractRecyclerViewFragment_ViewBinder implements ViewBinder<AbstractRecyclerViewFragment> {
  @Override
  public Unbinder bind(Finder finder, AbstractRecyclerViewFragment target, Object source) {
    return new AbstractRecyclerViewFragment_ViewBinding<>(target, finder, source);
  }
}
