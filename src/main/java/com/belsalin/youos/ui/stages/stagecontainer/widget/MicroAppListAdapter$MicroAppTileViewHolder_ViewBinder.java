/*
 * Supplies the view binder for MicroAppTileViewHolder: each bind call returns a new binding object
 * that fills the holder's tile field and can later clear it.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroAppListAdapter$MicroAppTileViewHolder_ViewBinder implements ViewBinder<MicroAppListAdapter.MicroAppTileViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MicroAppListAdapter.MicroAppTileViewHolder target, Object source) {
    return new MicroAppListAdapter$MicroAppTileViewHolder_ViewBinding<>(target, finder, source);
  }
}
