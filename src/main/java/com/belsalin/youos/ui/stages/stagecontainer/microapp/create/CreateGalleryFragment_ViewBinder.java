/*
 * ButterKnife hook: each bind call creates a CreateGalleryFragment_ViewBinding that looks up the
 * fragment's views in source, and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateGalleryFragment_ViewBinder implements ViewBinder<CreateGalleryFragment> {
  @Override
  public Unbinder bind(Finder finder, CreateGalleryFragment target, Object source) {
    return new CreateGalleryFragment_ViewBinding<>(target, finder, source);
  }
}
