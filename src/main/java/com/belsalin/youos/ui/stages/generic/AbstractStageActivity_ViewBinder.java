/*
 * Binds an AbstractStageActivity by creating an AbstractStageActivity_ViewBinding, which the
 * caller keeps as the Unbinder that later releases those views.
 */
package com.belsalin.youos.ui.stages.generic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractStageActivity_ViewBinder implements ViewBinder<AbstractStageActivity> {
  @Override
  public Unbinder bind(Finder finder, AbstractStageActivity target, Object source) {
    return new AbstractStageActivity_ViewBinding<>(target, finder, source);
  }
}
