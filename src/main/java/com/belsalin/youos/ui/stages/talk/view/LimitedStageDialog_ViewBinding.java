/*
 * Finds the info label and stage title views by id in the source, checks each as a TextView and
 * assigns them to the dialog. unbind nulls both and drops the target, so unbinding twice throws
 * IllegalStateException.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class LimitedStageDialog_ViewBinding<T extends LimitedStageDialog> implements Unbinder {
  protected T target;

  public LimitedStageDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.limitedStageInfoLabel = finder.findRequiredViewAsType(source, R.id.limitedStageInfoLabel, "field 'limitedStageInfoLabel'", TextView.class);
    target.stageTitle = finder.findRequiredViewAsType(source, R.id.stage_title, "field 'stageTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.limitedStageInfoLabel = null;
    target.stageTitle = null;

    this.target = null;
  }
}
