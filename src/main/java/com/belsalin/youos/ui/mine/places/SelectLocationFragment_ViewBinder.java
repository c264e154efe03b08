/*
 * Starts view binding for SelectLocationFragment: bind passes the target, finder and source to
 * SelectLocationFragment_ViewBinding and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.mine.places;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectLocationFragment_ViewBinder implements ViewBinder<SelectLocationFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectLocationFragment target, Object source) {
    return new SelectLocationFragment_ViewBinding<>(target, finder, source);
  }
}
