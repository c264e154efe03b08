/*
 * Binds an AttachmentViewHolder by creating its view binding from the given finder and source; the
 * returned Unbinder later clears those view fields.
 */
package com.belsalin.youos.ui.stages.talk.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GalleryAdapter$AttachmentViewHolder_ViewBinder implements ViewBinder<GalleryAdapter.AttachmentViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GalleryAdapter.AttachmentViewHolder target, Object source) {
    return new GalleryAdapter$AttachmentViewHolder_ViewBinding<>(target, finder, source);
  }
}
