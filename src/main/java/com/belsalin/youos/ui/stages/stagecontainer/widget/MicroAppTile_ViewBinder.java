/*
 * Returns a new binding for each bind call; the binding fills the tile's view fields from the
 * given source.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroAppTile_ViewBinder implements ViewBinder<MicroAppTile> {
  @Override
  public Unbinder bind(Finder finder, MicroAppTile target, Object source) {
    return new MicroAppTile_ViewBinding<>(target, finder, source);
  }
}
