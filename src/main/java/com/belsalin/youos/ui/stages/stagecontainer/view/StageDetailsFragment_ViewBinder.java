/*
 * Adapts ButterKnife's ViewBinder to StageDetailsFragment by returning a new
 * StageDetailsFragment_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StageDetailsFragment_ViewBinder implements ViewBinder<StageDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, StageDetailsFragment target, Object source) {
    return new StageDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
