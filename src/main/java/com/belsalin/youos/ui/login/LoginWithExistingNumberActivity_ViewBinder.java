/*
 * Lets ButterKnife bind a LoginWithExistingNumberActivity by creating its ViewBinding, whose
 * unbind later removes the listener it attached.
 */
package com.belsalin.youos.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginWithExistingNumberActivity_ViewBinder implements ViewBinder<LoginWithExistingNumberActivity> {
  @Override
  public Unbinder bind(Finder finder, LoginWithExistingNumberActivity target, Object source) {
    return new LoginWithExistingNumberActivity_ViewBinding<>(target, finder, source);
  }
}
