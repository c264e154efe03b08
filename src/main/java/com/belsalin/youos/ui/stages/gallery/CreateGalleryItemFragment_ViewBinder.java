/*
 * Creates the view binding for a fragment; the returned Unbinder clears it again.
 */
package com.belsalin.youos.ui.stages.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateGalleryItemFragment_ViewBinder
    implements ViewBinder<CreateGalleryItemFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateGalleryItemFragment target, Object source) {
    return new CreateGalleryItemFragment_ViewBinding<>(target, finder, source);
  }
}
