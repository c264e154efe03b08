/*
 * Extends the talk-stage binding with MomentActivity's own views. The constructor lets the
 * superclass bind first, then looks up each required view by id, stores it on the activity and
 * attaches click listeners to the profile image, moment image, author name, follow and like
 * controls. The profile image and the author name both call onProfileImageClicked. unbind reads
 * target into a local before super.unbind, so clearing the activity's fields here does not depend
 * on what the base call leaves in this.target. It then nulls every field and detaches and drops
 * each stored listener view.
 */
package com.belsalin.youos.ui.stages.moment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.ItemStateButton;
import com.belsalin.youos.ui.common.components.ScoreLabel;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity_ViewBinding;

public class MomentActivity_ViewBinding<T extends MomentActivity> extends AbstractTalkStageActivity_ViewBinding<T> {
  /**
   * These five view fields are held only so unbind can remove their click listeners.
   */
  private View profileImageView;

  private View momentImageView;

  private View authorNameView;

  private View followActionView;

  private View likeActionView;

  public MomentActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base bindings run first, and the target field used by unbind lives in the superclass.
    super(target, finder, source);

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = finder.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'onProfileImageClicked'");
    target.profileImage = finder.castView(view, R.id.profileImage, "field 'profileImage'", ImageView.class);
    profileImageView = view;
    // The listener drops rapid repeated taps, so the profile is opened once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.momentImage, "field 'momentImage' and method 'onMomentImageClicked'");
    target.momentImage = finder.castView(view, R.id.momentImage, "field 'momentImage'", ImageView.class);
    momentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentImageClicked();
      }
    });
    target.momentContent = finder.findRequiredViewAsType(source, R.id.momentContent, "field 'momentContent'", TextView.class);
    // The author name is bound to the same handler as the avatar, so tapping either opens the
    // author's profile.
    view = finder.findRequiredView(source, R.id.authorName, "field 'authorName' and method 'onProfileImageClicked'");
    target.authorName = finder.castView(view, R.id.authorName, "field 'authorName'", TextView.class);
    authorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImageClicked();
      }
    });
    target.momentMeta = finder.findRequiredViewAsType(source, R.id.moment_meta, "field 'momentMeta'", TextView.class);
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", ScoreLabel.class);
    view = finder.findRequiredView(source, R.id.followAction, "field 'followAction' and method 'onFollowStage'");
    target.followAction = finder.castView(view, R.id.followAction, "field 'followAction'", ItemStateButton.class);
    followActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowStage();
      }
    });
    view = finder.findRequiredView(source, R.id.likeAction, "field 'likeAction' and method 'onLikeClicked'");
    target.likeAction = finder.castView(view, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
    likeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields below can still be cleared after the base call.
    T target = this.target;

    super.unbind();
    target.toolbar = null;
    target.profileImage = null;
    target.momentImage = null;
    target.momentContent = null;
    target.authorName = null;
    target.momentMeta = null;
    target.score = null;
    target.followAction = null;
    target.likeAction = null;

    profileImageView.setOnClickListener(null);
    profileImageView = null;
    momentImageView.setOnClickListener(null);
    momentImageView = null;
    authorNameView.setOnClickListener(null);
    authorNameView = null;
    followActionView.setOnClickListener(null);
    followActionView = null;
    likeActionView.setOnClickListener(null);
    likeActionView = null;
  }
}
