/*
 * Butter Knife entry point that binds the views of a SingleFragmentActivity by creating its
 * matching binding object.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleFragmentActivity_ViewBinder implements ViewBinder<SingleFragmentActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleFragmentActivity target, Object source) {
    // Each call builds a new binding, passing target, finder and source straight through.
    return new SingleFragmentActivity_ViewBinding<>(target, finder, source);
  }
}
