package com.belsalin.youos.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills the drawer's views and wires its click handlers.
 */
public final class NavigationDrawerMineFragment_ViewBinder implements ViewBinder<NavigationDrawerMineFragment> {
  @Override
  public Unbinder bind(Finder finder, NavigationDrawerMineFragment target, Object source) {
    return new NavigationDrawerMineFragment_ViewBinding<>(target, finder, source);
  }
}
