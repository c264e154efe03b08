/*
 * Binding for a RegisterProgressFragment. The constructor stores the TextView found under id
 * textView in the fragment's textView field and fails if that view is absent; unbind nulls it, and
 * a repeated unbind throws.
 */
package com.belsalin.youos.ui.register;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class RegisterProgressFragment_ViewBinding<T extends RegisterProgressFragment> implements Unbinder {
  protected T target;

  public RegisterProgressFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textView = finder.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
