/*
 * Looks up StageActivity's own views by resource id and assigns them to its fields, after the
 * inherited base binding has done the same for the abstract stage activity. unbind() reverses both
 * steps. Each lookup uses findRequiredViewAsType, so a missing view or a view of the wrong class
 * makes binding fail instead of leaving a field null.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_ViewBinding;

public class StageActivity_ViewBinding<T extends StageActivity> extends AbstractStageActivity_ViewBinding<T> {
  public StageActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base binding runs first, so inherited fields are set before this class touches the
    // target.
    super(target, finder, source);

    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.stageImage = finder.findRequiredViewAsType(source, R.id.stageImage, "field 'stageImage'", ImageView.class);
    target.microAppList = finder.findRequiredViewAsType(source, R.id.micro_app_list, "field 'microAppList'", RecyclerView.class);
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", ScoreLabel.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, and every view field set above is
    // then cleared.
    T target = this.target;

    super.unbind();

    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.stageImage = null;
    target.microAppList = null;
    target.score = null;
  }
}
