package com.belsalin.youos.ui.stages.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding that fills a GalleryItemViewHolder's view fields from source.
 */
public final class GalleryItemAdapter$GalleryItemViewHolder_ViewBinder implements ViewBinder<GalleryItemAdapter.GalleryItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GalleryItemAdapter.GalleryItemViewHolder target,
      Object source) {
    return new GalleryItemAdapter$GalleryItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
