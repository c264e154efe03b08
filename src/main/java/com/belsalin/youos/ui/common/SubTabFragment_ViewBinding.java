/*
 * Sets a SubTabFragment's ViewPager and TabLayout fields from the source view, and nulls them
 * again on unbind.
 */
package com.belsalin.youos.ui.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class SubTabFragment_ViewBinding<T extends SubTabFragment> implements Unbinder {
  protected T target;

  public SubTabFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw if either id is missing, so the layout must contain both views.
    target.menuTabs = finder.findRequiredViewAsType(source, R.id.menuTabs, "field 'menuTabs'", ViewPager.class);
    target.menuTabLayout = finder.findRequiredViewAsType(source, R.id.menuTabLayout, "field 'menuTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuTabs = null;
    target.menuTabLayout = null;

    // Dropping the target makes a second unbind throw instead of silently repeating.
    this.target = null;
  }
}
