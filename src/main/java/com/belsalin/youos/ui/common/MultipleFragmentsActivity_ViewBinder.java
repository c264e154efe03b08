/*
 * Butter Knife entry point that binds the views of a MultipleFragmentsActivity by creating its
 * matching binding object.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MultipleFragmentsActivity_ViewBinder implements ViewBinder<MultipleFragmentsActivity> {
  @Override
  public Unbinder bind(Finder finder, MultipleFragmentsActivity target, Object source) {
    // Each call builds a new binding, passing target, finder and source straight through.
    return new MultipleFragmentsActivity_ViewBinding<>(target, finder, source);
  }
}
