/*
 * Creates a PublicProfileDetailsFragment_ViewBinding for the given fragment and source view, and
 * returns it so the caller can unbind later.
 */
package com.belsalin.youos.ui.mine.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicProfileDetailsFragment_ViewBinder
    implements ViewBinder<PublicProfileDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, PublicProfileDetailsFragment target,
      Object source) {
    return new PublicProfileDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
