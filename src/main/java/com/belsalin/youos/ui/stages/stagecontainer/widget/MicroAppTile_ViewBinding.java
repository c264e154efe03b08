/*
 * Binds every view field of a MicroAppTile by looking up each id in the source and casting the
 * view to the field's type. unbind sets those fields to null and drops the target, after which a
 * second unbind throws.
 */
package com.belsalin.youos.ui.stages.stagecontainer.widget;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class MicroAppTile_ViewBinding<T extends MicroAppTile> implements Unbinder {
  protected T target;

  public MicroAppTile_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, fails with an error naming
    // the field given in the quoted string.
    target.titleView = finder.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.followerGallery1 = finder.findRequiredViewAsType(source, R.id.followers_gallery_1, "field 'followerGallery1'", ImageView.class);
    target.followerGallery2 = finder.findRequiredViewAsType(source, R.id.followers_gallery_2, "field 'followerGallery2'", ImageView.class);
    target.followerGallery3 = finder.findRequiredViewAsType(source, R.id.followers_gallery_3, "field 'followerGallery3'", ImageView.class);
    target.followerGallery4 = finder.findRequiredViewAsType(source, R.id.followers_gallery_4, "field 'followerGallery4'", ImageView.class);
    target.likeIcon = finder.findRequiredViewAsType(source, R.id.likeIcon, "field 'likeIcon'", ImageView.class);
    target.followingIcon = finder.findRequiredViewAsType(source, R.id.followingIcon, "field 'followingIcon'", ImageView.class);
    target.callToActionView = finder.findRequiredViewAsType(source, R.id.call_to_action, "field 'callToActionView'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.followerGallery1 = null;
    target.followerGallery2 = null;
    target.followerGallery3 = null;
    target.followerGallery4 = null;
    target.likeIcon = null;
    target.followingIcon = null;
    // After this, the tile's setters would reach null views, so unbind only once the tile is no
    // longer shown.
    target.callToActionView = null;

    this.target = null;
  }
}
