/*
 * Returns a binding that fills a discover row holder's view fields from the given source, which
 * the caller later uses to unbind them.
 */
package com.belsalin.youos.ui.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverItemAdapter$DiscoverItemViewHolder_ViewBinder implements ViewBinder<DiscoverItemAdapter.DiscoverItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DiscoverItemAdapter.DiscoverItemViewHolder target, Object source) {
    return new DiscoverItemAdapter$DiscoverItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
