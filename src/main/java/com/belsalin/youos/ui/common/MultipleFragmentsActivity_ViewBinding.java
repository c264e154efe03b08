package com.belsalin.youos.ui.common;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class MultipleFragmentsActivity_ViewBinding<T extends MultipleFragmentsActivity> implements Unbinder {
  protected T target;

  public MultipleFragmentsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The toolbar is @Nullable, so a layout without it leaves the field null instead of throwing.
    target.toolbar = finder.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
