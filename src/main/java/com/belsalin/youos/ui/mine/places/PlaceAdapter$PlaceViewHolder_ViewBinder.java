/*
 * For every bind call, creates a new binding that looks up the place row's views in source and
 * returns it as the Unbinder.
 */
package com.belsalin.youos.ui.mine.places;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaceAdapter$PlaceViewHolder_ViewBinder implements ViewBinder<PlaceAdapter.PlaceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlaceAdapter.PlaceViewHolder target,
      Object source) {
    return new PlaceAdapter$PlaceViewHolder_ViewBinding<>(target, finder, source);
  }
}
