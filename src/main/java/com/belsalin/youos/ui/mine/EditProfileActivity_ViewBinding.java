/*
 * Extends the base activity's binding, so the parent's views are bound first, then sets appBar
 * from R.id.appBarLayout; unbind undoes both.
 */
package com.belsalin.youos.ui.mine;

import android.support.design.widget.AppBarLayout;

import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity_ViewBinding;

public class EditProfileActivity_ViewBinding<T extends EditProfileActivity> extends SingleFragmentActivity_ViewBinding<T> {
  public EditProfileActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // The lookup throws if the view is missing or is not an AppBarLayout; the quoted text names
    // the field in that error.
    target.appBar = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBar'", AppBarLayout.class);
  }

  @Override public void unbind() {
    // Copied before super.unbind() so appBar can still be cleared after the parent's unbind has
    // run.
    T target = this.target;

    super.unbind();

    target.appBar = null;
  }
}
