/*
 * Wires the followAction and likeAction buttons of an AbstractStageActivity to its click handlers,
 * and undoes that wiring. The constructor looks up each view as optional, stores it on the target,
 * and keeps its own reference only when the view exists. unbind clears the target fields, removes
 * any listeners, and finally drops the target, so only the first unbind call succeeds.
 */
package com.belsalin.youos.ui.stages.generic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.ItemStateButton;

public class AbstractStageActivity_ViewBinding<T extends AbstractStageActivity> implements Unbinder {
  protected T target;

  /**
   * Non-null only when the follow view was found, which tells unbind whether a listener has to be
   * removed.
   */
  private View view2131820799;

  private View view2131820800;

  public AbstractStageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is optional, so a layout without it gets no listener here.
    view = finder.findOptionalView(source, R.id.followAction);
    target.followAction = finder.castView(view, R.id.followAction, "field 'followAction'", ItemStateButton.class);
    if (view != null) {
      view2131820799 = view;
      // The debouncing listener stops quick repeated taps from each reaching onFollowStage.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFollowStage();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.likeAction);
    target.likeAction = finder.castView(view, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
    if (view != null) {
      view2131820800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLikeClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followAction = null;
    target.likeAction = null;

    if (view2131820799 != null) {
      view2131820799.setOnClickListener(null);
      view2131820799 = null;
    }
    if (view2131820800 != null) {
      view2131820800.setOnClickListener(null);
      view2131820800 = null;
    }

    this.target = null;
  }
}
