/*
 * ButterKnife entry point that binds a chat activity by building its view binding from the given
 * finder and source.
 */
package com.belsalin.youos.ui.stages.chat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StageChatActivity_ViewBinder
    implements ViewBinder<StageChatActivity> {

  @Override
  public Unbinder bind(
      Finder finder, StageChatActivity target, Object source) {
    return new StageChatActivity_ViewBinding<>(target, finder, source);
  }
}
