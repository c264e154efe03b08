/*
 * Binds a LimitedStageDialog by building its view binding from the given finder and source and
 * returning it as the Unbinder.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LimitedStageDialog_ViewBinder implements ViewBinder<LimitedStageDialog> {
  @Override
  public Unbinder bind(Finder finder, LimitedStageDialog target, Object source) {
    return new LimitedStageDialog_ViewBinding<>(target, finder, source);
  }
}
