/*
 * Links ButterKnife's binding entry point to GalleryStageActivity by returning a new
 * GalleryStageActivity_ViewBinding, whose constructor does the view lookups and attaches the
 * listener.
 */
package com.belsalin.youos.ui.stages.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryStageActivity_ViewBinder implements ViewBinder<GalleryStageActivity> {
  @Override
  public Unbinder bind(Finder finder, GalleryStageActivity target, Object source) {
    return new GalleryStageActivity_ViewBinding<>(target, finder, source);
  }
}
