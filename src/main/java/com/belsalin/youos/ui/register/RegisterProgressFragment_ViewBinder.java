/*
 * Creates the view binding for RegisterProgressFragment: bind passes target, finder and source to
 * a new RegisterProgressFragment_ViewBinding and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterProgressFragment_ViewBinder implements ViewBinder<RegisterProgressFragment> {
  @Override
  public Unbinder bind(Finder finder, RegisterProgressFragment target, Object source) {
    return new RegisterProgressFragment_ViewBinding<>(target, finder, source);
  }
}
