/*
 * Butter Knife entry point that builds a CreateTalkStageFragment_ViewBinding for a target, finder
 * and view source; the returned Unbinder later clears those bindings.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateTalkStageFragment_ViewBinder implements ViewBinder<CreateTalkStageFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateTalkStageFragment target, Object source) {
    return new CreateTalkStageFragment_ViewBinding<>(target, finder, source);
  }
}
