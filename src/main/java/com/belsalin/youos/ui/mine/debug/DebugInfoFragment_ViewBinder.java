/*
 * Connects Butter Knife's bind call to DebugInfoFragment: bind creates a
 * DebugInfoFragment_ViewBinding, which performs the binding and is returned as the Unbinder.
 */
package com.belsalin.youos.ui.mine.debug;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DebugInfoFragment_ViewBinder implements ViewBinder<DebugInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, DebugInfoFragment target, Object source) {
    return new DebugInfoFragment_ViewBinding<>(target, finder, source);
  }
}
