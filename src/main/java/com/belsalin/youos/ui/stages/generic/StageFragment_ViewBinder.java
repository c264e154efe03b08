/*
 * Binds a StageFragment by creating a StageFragment_ViewBinding, which the fragment keeps as
 * viewUnbinder for releasing its views.
 */
package com.belsalin.youos.ui.stages.generic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StageFragment_ViewBinder implements ViewBinder<StageFragment> {
  @Override
  public Unbinder bind(Finder finder, StageFragment target, Object source) {
    return new StageFragment_ViewBinding<>(target, finder, source);
  }
}
