/*
 * Fills and clears the view fields of an AbstractFragment.ActivityLayoutHolder. The constructor
 * looks up each view in the source by its id and stores it in the matching holder field. unbind
 * sets those fields back to null and drops the target, so the holder no longer points at views
 * from a layout that is gone.
 */
package com.belsalin.youos.ui.common;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.github.clans.fab.FloatingActionMenu;

public class AbstractFragment$ActivityLayoutHolder_ViewBinding<T extends AbstractFragment.ActivityLayoutHolder> implements Unbinder {
  protected T target;

  public AbstractFragment$ActivityLayoutHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is optional: if the source has no view with that id, the field stays null
    // instead of failing, so layouts without an app bar, menu or toolbar still bind.
    target.appBarLayout = finder.findOptionalViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.fab = finder.findOptionalViewAsType(source, R.id.fab, "field 'fab'", FloatingActionMenu.class);
    target.floatingActionButton = finder.findOptionalViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    target.collapsingToolbarLayout = finder.findOptionalViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first call cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.fab = null;
    target.floatingActionButton = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;

    // Dropping the target marks this binding as spent, and that is the state checked at the top of
    // this method.
    this.target = null;
  }
}
