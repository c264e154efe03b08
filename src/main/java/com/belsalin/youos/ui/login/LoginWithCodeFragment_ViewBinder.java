/*
 * Creates the binding object that looks up, assigns and wires the fragment's views from the given
 * source.
 */
package com.belsalin.youos.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginWithCodeFragment_ViewBinder implements ViewBinder<LoginWithCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginWithCodeFragment target, Object source) {
    return new LoginWithCodeFragment_ViewBinding<>(target, finder, source);
  }
}
