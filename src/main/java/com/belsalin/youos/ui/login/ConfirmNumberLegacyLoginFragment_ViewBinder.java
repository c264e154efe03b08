/*
 * Creates the fragment's view binding by handing the target, finder and source to
 * ConfirmNumberLegacyLoginFragment_ViewBinding, whose Unbinder is returned.
 */
package com.belsalin.youos.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmNumberLegacyLoginFragment_ViewBinder implements ViewBinder<ConfirmNumberLegacyLoginFragment> {
  @Override public Unbinder bind(final Finder finder, final ConfirmNumberLegacyLoginFragment target, Object source) {
    return new ConfirmNumberLegacyLoginFragment_ViewBinding<>(target, finder, source);
  }
}
