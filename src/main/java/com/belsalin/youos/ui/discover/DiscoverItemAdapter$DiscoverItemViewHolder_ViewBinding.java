/*
 * Looks up each view of a discover row by its resource id, stores it in the matching holder field,
 * and clears those fields again on unbind. The binding keeps the holder in target until unbind,
 * which nulls every field it set and then target itself. Unbind may run only once per binding,
 * because a second call finds target null and throws.
 */
package com.belsalin.youos.ui.discover;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;

public class DiscoverItemAdapter$DiscoverItemViewHolder_ViewBinding<T extends DiscoverItemAdapter.DiscoverItemViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field; the quoted field name labels that failure.
   */
  public DiscoverItemAdapter$DiscoverItemViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = finder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.commonInterests = finder.findRequiredViewAsType(source, R.id.commonPointsOfInterest, "field 'commonInterests'", TextView.class);
    target.privateStageState = finder.findRequiredViewAsType(source, R.id.privateStageState, "field 'privateStageState'", ItemStateButton.class);
    target.followAction = finder.findRequiredViewAsType(source, R.id.followAction, "field 'followAction'", ItemStateButton.class);
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", ScoreLabel.class);
    target.likeAction = finder.findRequiredViewAsType(source, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
    target.descriptionImage = finder.findRequiredViewAsType(source, R.id.descriptionImage, "field 'descriptionImage'", CustomImageView.class);
    // The event group is held as a plain View, so it is looked up without a type.
    target.eventGroup = finder.findRequiredView(source, R.id.eventGroup, "field 'eventGroup'");
    target.eventDateDay = finder.findRequiredViewAsType(source, R.id.eventDateDay, "field 'eventDateDay'", TextView.class);
    target.eventDateMonth = finder.findRequiredViewAsType(source, R.id.eventDateMonth, "field 'eventDateMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.title = null;
    target.subtitle = null;
    target.description = null;
    target.commonInterests = null;
    target.privateStageState = null;
    target.followAction = null;
    target.score = null;
    target.likeAction = null;
    target.descriptionImage = null;
    target.eventGroup = null;
    target.eventDateDay = null;
    target.eventDateMonth = null;

    this.target = null;
  }
}
