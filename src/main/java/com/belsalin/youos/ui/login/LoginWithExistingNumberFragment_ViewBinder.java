/*
 * Creates the binding for a LoginWithExistingNumberFragment. That binding does all view lookups in
 * its constructor and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginWithExistingNumberFragment_ViewBinder implements ViewBinder<LoginWithExistingNumberFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginWithExistingNumberFragment target, Object source) {
    return new LoginWithExistingNumberFragment_ViewBinding<>(target, finder, source);
  }
}
