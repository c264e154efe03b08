/*
 * Connects ButterKnife's binding lookup to AbstractTalkStageActivity. bind() returns the
 * ViewBinding, whose unbind() later releases the views it found.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractTalkStageActivity_ViewBinder
    implements ViewBinder<AbstractTalkStageActivity> {
  @Override
  public Unbinder bind(Finder finder, AbstractTalkStageActivity target, Object source) {
    return new AbstractTalkStageActivity_ViewBinding<>(target, finder, source);
  }
}
