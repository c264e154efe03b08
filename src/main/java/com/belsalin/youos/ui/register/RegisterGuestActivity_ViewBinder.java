/*
 * Creates the view binding for RegisterGuestActivity: bind passes target, finder and source to a
 * new RegisterGuestActivity_ViewBinding and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterGuestActivity_ViewBinder implements ViewBinder<RegisterGuestActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterGuestActivity target, Object source) {
    return new RegisterGuestActivity_ViewBinding<>(target, finder, source);
  }
}
