/*
 * Fills an InterestChip's title and action fields from the source as soon as it is constructed,
 * and nulls both on unbind, holding the chip only until then.
 */
package com.belsalin.youos.ui.common.components;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class InterestChip_ViewBinding<T extends InterestChip> implements Unbinder {
  protected T target;

  public InterestChip_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The chip binds itself, so both views are looked up in the chip's own inflated layout.
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.action = finder.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently nulling
    // fields that may belong to a later binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.action = null;

    this.target = null;
  }
}
