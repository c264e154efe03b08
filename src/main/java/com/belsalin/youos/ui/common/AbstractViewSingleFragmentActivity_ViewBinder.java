/*
 * Gives ButterKnife its binder for AbstractViewSingleFragmentActivity: bind creates the matching
 * ViewBinding, whose Unbinder later releases the bound views.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractViewSingleFragmentActivity_ViewBinder implements ViewBinder<AbstractViewSingleFragmentActivity> {
  @Override
  public Unbinder bind(Finder finder, AbstractViewSingleFragmentActivity target, Object source) {
    return new AbstractViewSingleFragmentActivity_ViewBinding<>(target, finder, source);
  }
}
