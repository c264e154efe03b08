/*
 * Creates the view binding for a FeedAdapter row. bind passes the holder, finder and source view
 * to a new FeedItemViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.belsalin.youos.ui.activity.feed;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedAdapter$FeedItemViewHolder_ViewBinder implements ViewBinder<FeedAdapter.FeedItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FeedAdapter.FeedItemViewHolder target, Object source) {
    return new FeedAdapter$FeedItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
