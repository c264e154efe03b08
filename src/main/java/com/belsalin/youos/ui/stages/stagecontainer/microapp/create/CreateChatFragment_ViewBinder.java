/*
 * Binds a CreateChatFragment's views by creating a CreateChatFragment_ViewBinding, which looks
 * them up through the finder and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateChatFragment_ViewBinder implements ViewBinder<CreateChatFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateChatFragment target, Object source) {
    return new CreateChatFragment_ViewBinding<>(target, finder, source);
  }
}
