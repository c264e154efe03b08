/*
 * Creates the binding for an InterestViewHolder by handing the finder, holder and source to
 * TagListenerAdapter$InterestViewHolder_ViewBinding, which is returned as the Unbinder.
 */
package com.belsalin.youos.ui.mine.interests;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TagListenerAdapter$InterestViewHolder_ViewBinder
    implements ViewBinder<TagListenerAdapter.InterestViewHolder> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(Finder finder, TagListenerAdapter.InterestViewHolder target, Object source) {
    return new TagListenerAdapter$InterestViewHolder_ViewBinding<>(target, finder, source);
  }
}
