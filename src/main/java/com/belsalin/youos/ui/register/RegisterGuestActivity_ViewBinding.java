/*
 * Once the parent binding has bound its own views, looks up the required appBarLayout view and
 * assigns it to the activity's appBar field. unbind calls the parent's unbind first and then
 * clears appBar.
 */
package com.belsalin.youos.ui.register;

import android.support.design.widget.AppBarLayout;

import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.MultipleFragmentsActivity_ViewBinding;

public class RegisterGuestActivity_ViewBinding<T extends RegisterGuestActivity> extends MultipleFragmentsActivity_ViewBinding<T> {
  public RegisterGuestActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.appBar = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.appBar = null;
  }
}
