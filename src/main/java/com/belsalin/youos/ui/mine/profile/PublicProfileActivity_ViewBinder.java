/*
 * ButterKnife ViewBinder whose bind creates a PublicProfileActivity_ViewBinding for the target
 * activity, returning it as the Unbinder that releases those bindings.
 */
package com.belsalin.youos.ui.mine.profile;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicProfileActivity_ViewBinder implements ViewBinder<PublicProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, PublicProfileActivity target, Object source) {
    return new PublicProfileActivity_ViewBinding<>(target, finder, source);
  }
}
