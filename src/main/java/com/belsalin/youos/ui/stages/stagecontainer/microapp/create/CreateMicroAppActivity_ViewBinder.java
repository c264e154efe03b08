/*
 * Binds the activity's views by creating a new CreateMicroAppActivity_ViewBinding for the target,
 * which is returned as the Unbinder.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateMicroAppActivity_ViewBinder implements ViewBinder<CreateMicroAppActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateMicroAppActivity target, Object source) {
    return new CreateMicroAppActivity_ViewBinding<>(target, finder, source);
  }
}
