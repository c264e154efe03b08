/*
 * Connects a RolesViewHolder to its views: bind builds a binding object that looks each view up in
 * source, and returns it so the bindings can later be cleared.
 */
package com.belsalin.youos.ui.stages.permission;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StageUsersAdapter$RolesViewHolder_ViewBinder
    implements ViewBinder<StageUsersAdapter.RolesViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StageUsersAdapter.RolesViewHolder target, Object source) {
    return new StageUsersAdapter$RolesViewHolder_ViewBinding<>(target, finder, source);
  }
}
