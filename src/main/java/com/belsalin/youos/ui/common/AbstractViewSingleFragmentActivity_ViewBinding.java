/*
 * Fills the activity's Toolbar field from the source as soon as it is constructed and nulls it
 * again on unbind, holding a reference to the activity only between those two calls.
 */
package com.belsalin.youos.ui.common;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class AbstractViewSingleFragmentActivity_ViewBinding<T extends AbstractViewSingleFragmentActivity> implements Unbinder {
  protected T target;

  public AbstractViewSingleFragmentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required: the layout returned by getLayout must hold a Toolbar with id toolbar.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: the target is cleared at the end, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
