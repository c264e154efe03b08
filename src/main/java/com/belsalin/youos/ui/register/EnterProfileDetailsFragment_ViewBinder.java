/*
 * Creates the view binding for one fragment and source; the Unbinder it returns is the handle that
 * releases those bindings.
 */
package com.belsalin.youos.ui.register;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterProfileDetailsFragment_ViewBinder implements ViewBinder<EnterProfileDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, EnterProfileDetailsFragment target, Object source) {
    return new EnterProfileDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
