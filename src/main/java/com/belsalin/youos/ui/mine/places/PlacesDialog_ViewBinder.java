/*
 * Passes ButterKnife binding of a PlacesDialog to PlacesDialog_ViewBinding, whose Unbinder
 * releases the bound views.
 */
package com.belsalin.youos.ui.mine.places;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlacesDialog_ViewBinder implements ViewBinder<PlacesDialog> {
  @Override
  public Unbinder bind(final Finder finder, final PlacesDialog target, Object source) {
    return new PlacesDialog_ViewBinding<>(target, finder, source);
  }
}
