/*
 * Lets ButterKnife bind an EnterNumberFragment: each bind call constructs a fresh
 * EnterNumberFragment_ViewBinding, which wires the views and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterNumberFragment_ViewBinder implements ViewBinder<EnterNumberFragment> {
  @Override public Unbinder bind(Finder finder, EnterNumberFragment target, Object source) {
    return new EnterNumberFragment_ViewBinding<>(target, finder, source);
  }
}
