/*
 * Binds AbstractRecyclerViewFragment's views to their fields. The constructor looks up each view
 * by id in the source and assigns it to the target's field, and unbind sets all those fields and
 * the target reference back to null.
 */
package com.belsalin.youos.ui.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class AbstractRecyclerViewFragment_ViewBinding<T extends AbstractRecyclerViewFragment> implements Unbinder {
  protected T target;

  public AbstractRecyclerViewFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a layout without this id makes binding fail instead of leaving the
    // field null.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyTitleView = finder.findRequiredViewAsType(source, R.id.emptyViewTitle, "field 'emptyTitleView'", TextView.class);
    target.emptyMessageView = finder.findRequiredViewAsType(source, R.id.emptyViewMessage, "field 'emptyMessageView'", TextView.class);
    target.emptyViewImage = finder.findRequiredViewAsType(source, R.id.emptyViewImage, "field 'emptyViewImage'", ImageView.class);
    target.emptyViewActionButton = finder.findRequiredViewAsType(source, R.id.emptyViewActionButton, "field 'emptyViewActionButton'", Button.class);
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;
    target.emptyTitleView = null;
    target.emptyMessageView = null;
    target.emptyViewImage = null;
    target.emptyViewActionButton = null;
    target.swipeRefreshLayout = null;

    // Dropping the target releases the fragment from this object.
    this.target = null;
  }
}
