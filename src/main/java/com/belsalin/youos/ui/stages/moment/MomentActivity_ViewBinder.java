/*
 * Gives the binding framework one entry point to bind a MomentActivity, returning the Unbinder
 * that later releases it.
 */
package com.belsalin.youos.ui.stages.moment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MomentActivity_ViewBinder implements ViewBinder<MomentActivity> {
  @Override
  public Unbinder bind(Finder finder, MomentActivity target, Object source) {
    return new MomentActivity_ViewBinding<>(target, finder, source);
  }
}
