/*
 * Binds a PrivateTalkStageActivity by creating its view binding from the given finder and source
 * and returning it as the Unbinder.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PrivateTalkStageActivity_ViewBinder implements ViewBinder<PrivateTalkStageActivity> {
  @Override
  public Unbinder bind(Finder finder, PrivateTalkStageActivity target, Object source) {
    return new PrivateTalkStageActivity_ViewBinding<>(target, finder, source);
  }
}
