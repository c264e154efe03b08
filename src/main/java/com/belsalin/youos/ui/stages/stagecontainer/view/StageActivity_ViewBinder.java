/*
 * Binds StageActivity views for Butter Knife by creating a StageActivity_ViewBinding, which also
 * serves as the returned Unbinder.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StageActivity_ViewBinder implements ViewBinder<StageActivity> {
  @Override
  public Unbinder bind(final Finder finder, final StageActivity target, Object source) {
    return new StageActivity_ViewBinding<>(target, finder, source);
  }
}
