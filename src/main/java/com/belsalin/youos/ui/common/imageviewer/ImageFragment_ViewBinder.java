/*
 * Creates an ImageFragment_ViewBinding for the fragment and returns it as the Unbinder that undoes
 * those bindings.
 */
package com.belsalin.youos.ui.common.imageviewer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageFragment_ViewBinder implements ViewBinder<ImageFragment> {
  @Override
  public Unbinder bind(Finder finder, ImageFragment target, Object source) {
    return new ImageFragment_ViewBinding<>(target, finder, source);
  }
}
