/*
 * Lets ButterKnife bind a CreateMomentFragment by returning a new CreateMomentFragment_ViewBinding
 * for the target, finder and source as the Unbinder.
 */
package com.belsalin.youos.ui.stages.moment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateMomentFragment_ViewBinder implements ViewBinder<CreateMomentFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateMomentFragment target, Object source) {
    return new CreateMomentFragment_ViewBinding<>(target, finder, source);
  }
}
