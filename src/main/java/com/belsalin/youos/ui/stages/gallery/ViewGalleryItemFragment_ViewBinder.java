/*
 * Creates the binding that wires a ViewGalleryItemFragment's views and click handlers; the
 * Unbinder it returns later clears them.
 */
package com.belsalin.youos.ui.stages.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ViewGalleryItemFragment_ViewBinder implements ViewBinder<ViewGalleryItemFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ViewGalleryItemFragment target, Object source) {
    return new ViewGalleryItemFragment_ViewBinding<>(target, finder, source);
  }
}
