/*
 * Supplies ButterKnife with a binder for the activity-layout holder: each bind call creates a
 * binding that fills the holder's optional view fields from the given source.
 */
package com.belsalin.youos.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AbstractFragment$ActivityLayoutHolder_ViewBinder implements ViewBinder<AbstractFragment.ActivityLayoutHolder> {
  @Override
  public Unbinder bind(Finder finder, AbstractFragment.ActivityLayoutHolder target, Object source) {
    return new AbstractFragment$ActivityLayoutHolder_ViewBinding<>(target, finder, source);
  }
}
