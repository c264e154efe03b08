/*
 * Binds the debug screen's views to a DebugInfoFragment and later releases them. The constructor
 * assigns nine text views to the fragment's fields and routes clicks on the refresh view to
 * updateDebugInformation. unbind() reverses this once and fails if called again.
 */
package com.belsalin.youos.ui.mine.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class DebugInfoFragment_ViewBinding<T extends DebugInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The refresh view gets no fragment field, so this handle is what lets unbind() detach its
   * listener.
   */
  private View debugRefreshView;

  public DebugInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is not a TextView, and the description
    // string names the field in that error.
    target.debugDeviceId = finder.findRequiredViewAsType(source, R.id.debugDeviceId, "field 'debugDeviceId'", TextView.class);
    target.debugServer = finder.findRequiredViewAsType(source, R.id.debugServer, "field 'debugServer'", TextView.class);
    target.debugPosition = finder.findRequiredViewAsType(source, R.id.debugPosition, "field 'debugPosition'", TextView.class);
    target.debugPlace = finder.findRequiredViewAsType(source, R.id.debugPlace, "field 'debugPlace'", TextView.class);
    target.debugPositionType = finder.findRequiredViewAsType(source, R.id.debugPositionType, "field 'debugPositionType'", TextView.class);
    target.debugEmailOrPhone = finder.findRequiredViewAsType(source, R.id.debugEmailOrPhone, "field 'debugEmailOrPhone'", TextView.class);
    target.debugCreateStageTasks = finder.findRequiredViewAsType(source, R.id.debugCreateStageTasks, "field 'debugCreateStageTasks'", TextView.class);
    target.debugAllTasks = finder.findRequiredViewAsType(source, R.id.debugAllTasks, "field 'debugAllTasks'", TextView.class);
    target.debugVersion = finder.findRequiredViewAsType(source, R.id.debugVersion, "field 'debugVersion'", TextView.class);
    // Clicks pass through a debouncing listener, so rapid repeat taps do not run several refreshes
    // back to back.
    view = finder.findRequiredView(source, R.id.debugRefresh, "method 'updateDebugInformation'");
    debugRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDebugInformation();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here instead of touching the
    // already cleared refresh handle.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.debugDeviceId = null;
    target.debugServer = null;
    target.debugPosition = null;
    target.debugPlace = null;
    target.debugPositionType = null;
    target.debugEmailOrPhone = null;
    target.debugCreateStageTasks = null;
    target.debugAllTasks = null;
    target.debugVersion = null;

    // Removing the listener matters because it captures target; left attached, it would keep the
    // fragment reachable from the view.
    debugRefreshView.setOnClickListener(null);
    debugRefreshView = null;

    this.target = null;
  }
}
