/*
 * Connects the view fields of a FeedAdapter.FeedItemViewHolder to views in a row layout, then
 * disconnects them later. The constructor looks up each view by id in the source through the
 * Finder and stores it in the holder field of the same name. unbind nulls those fields and drops
 * the holder, so a binding can be cleared exactly once.
 */
package com.belsalin.youos.ui.activity.feed;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.CustomImageView;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;

public class FeedAdapter$FeedItemViewHolder_ViewBinding<T extends FeedAdapter.FeedItemViewHolder> implements Unbinder {
  protected T target;

  public FeedAdapter$FeedItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain each id with a matching view type
    // or binding fails with an exception.
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CustomImageView.class);
    target.action = finder.findRequiredViewAsType(source, R.id.feed_item_action, "field 'action'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.feed_item_title, "field 'title'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.commonInterests = finder.findRequiredViewAsType(source, R.id.commonPointsOfInterest, "field 'commonInterests'", TextView.class);
    target.feedItem = finder.findRequiredView(source, R.id.feedItem, "field 'feedItem'");
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", ScoreLabel.class);
    target.creationDate = finder.findRequiredViewAsType(source, R.id.creationDate, "field 'creationDate'", TextView.class);
    target.descriptionImage = finder.findRequiredViewAsType(source, R.id.descriptionImage, "field 'descriptionImage'", CustomImageView.class);
    target.innerLayout = finder.findRequiredView(source, R.id.innerLayout, "field 'innerLayout'");
    target.actionButtonsGroup = finder.findRequiredViewAsType(source, R.id.actionButtonsGroup, "field 'actionButtonsGroup'", LinearLayout.class);
    target.followAction = finder.findRequiredViewAsType(source, R.id.followAction, "field 'followAction'", ItemStateButton.class);
    target.likeAction = finder.findRequiredViewAsType(source, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.action = null;
    target.title = null;
    target.description = null;
    target.commonInterests = null;
    target.feedItem = null;
    target.score = null;
    target.creationDate = null;
    target.descriptionImage = null;
    target.innerLayout = null;
    target.actionButtonsGroup = null;
    target.followAction = null;
    target.likeAction = null;

    // Dropping the holder reference marks this binding as used up.
    this.target = null;
  }
}
