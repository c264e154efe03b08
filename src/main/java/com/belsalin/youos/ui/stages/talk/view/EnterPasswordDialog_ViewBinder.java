/*
 * Connects ButterKnife's binding lookup to EnterPasswordDialog by returning an
 * EnterPasswordDialog_ViewBinding for the given source.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterPasswordDialog_ViewBinder implements ViewBinder<EnterPasswordDialog> {
  @Override
  public Unbinder bind(Finder finder, EnterPasswordDialog target, Object source) {
    return new EnterPasswordDialog_ViewBinding<>(target, finder, source);
  }
}
