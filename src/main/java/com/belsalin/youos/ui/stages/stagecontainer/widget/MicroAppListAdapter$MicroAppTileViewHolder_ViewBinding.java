/*
 * Looks up the holder's micro_app_tile view in the given source as a MicroAppTile and stores it in
 * the holder; unbind clears that field and the saved target.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class MicroAppListAdapter$MicroAppTileViewHolder_ViewBinding<T extends MicroAppListAdapter.MicroAppTileViewHolder> implements Unbinder {
  protected T target;

  public MicroAppListAdapter$MicroAppTileViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.microAppTile = finder.findRequiredViewAsType(source, R.id.micro_app_tile, "field 'microAppTile'", MicroAppTile.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.microAppTile = null;

    this.target = null;
  }
}
