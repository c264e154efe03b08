package com.belsalin.youos.ui.common;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class SingleFragmentActivity_ViewBinding<T extends SingleFragmentActivity> implements Unbinder {
  protected T target;

  public SingleFragmentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so every layout returned by getLayout must hold a Toolbar with id
    // toolbar and an AppBarLayout with id appBarLayout.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.appBarLayout = null;

    this.target = null;
  }
}
