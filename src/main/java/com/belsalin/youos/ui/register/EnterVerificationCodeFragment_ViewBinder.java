/*
 * Creates the view binding for one fragment and source; the returned Unbinder releases those
 * bindings.
 */
package com.belsalin.youos.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterVerificationCodeFragment_ViewBinder implements ViewBinder<EnterVerificationCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, EnterVerificationCodeFragment target, Object source) {
    return new EnterVerificationCodeFragment_ViewBinding<>(target, finder, source);
  }
}
