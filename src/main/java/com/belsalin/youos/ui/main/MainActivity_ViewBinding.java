/*
 * Finds MainActivity's view pager, toolbar, tab title, drawer and bottom-bar views, and writes
 * them into the activity's fields. It attaches debounced click handlers: the left item calls
 * onActivityClicked, the right item calls onAroundMeClicked, and the floating button calls
 * onFloatingActionBarClicked. unbind nulls the six fields, removes the three listeners and forgets
 * target, and a second unbind throws IllegalStateException.
 */
package com.belsalin.youos.ui.main;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.bottomBarLeftItem so that listener removal does not depend on the
   * activity's field.
   */
  private View bottomBarLeftItemView;

  private View bottomBarRightItemView;

  /**
   * The floating button has no field on the activity, so this is unbind's only reference to it.
   */
  private View bottomBarFabView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // text labels the failure.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityTabTitle = finder.findRequiredViewAsType(source, R.id.activityTabTitle, "field 'activityTabTitle'", TextView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The bottom-bar items are stored as plain View with no cast, so any view type at that id is
    // accepted.
    View view = finder.findRequiredView(source, R.id.bottom_bar_left_item, "field 'bottomBarLeftItem' and method 'onActivityClicked'");
    target.bottomBarLeftItem = view;
    bottomBarLeftItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivityClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_right_item, "field 'bottomBarRightItem' and method 'onAroundMeClicked'");
    target.bottomBarRightItem = view;
    bottomBarRightItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAroundMeClicked();
      }
    });
    // Only a listener is attached here, and no activity field is written.
    view = finder.findRequiredView(source, R.id.bottom_bar_fab, "method 'onFloatingActionBarClicked'");
    bottomBarFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloatingActionBarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes the binding single-use, because target is nulled at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.toolbar = null;
    target.activityTabTitle = null;
    target.drawerLayout = null;
    target.bottomBarLeftItem = null;
    target.bottomBarRightItem = null;

    // Detaching the listeners breaks the reference from the views back to the activity, which the
    // anonymous listeners capture.
    bottomBarLeftItemView.setOnClickListener(null);
    bottomBarLeftItemView = null;
    bottomBarRightItemView.setOnClickListener(null);
    bottomBarRightItemView = null;
    bottomBarFabView.setOnClickListener(null);
    bottomBarFabView = null;

    this.target = null;
  }
}
