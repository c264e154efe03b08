/*
 * Extends the parent activity's binding: the parent's views are bound first, then the toolbar and
 * app bar layout by id.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class PrivateTalkStageActivity_ViewBinding<T extends PrivateTalkStageActivity> extends AbstractTalkStageActivity_ViewBinding<T> {
  public PrivateTalkStageActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // target is copied before super.unbind(), so clearing these two fields does not depend on
    // this.target afterwards.
    super.unbind();

    target.toolbar = null;
    target.appBarLayout = null;
  }
}
