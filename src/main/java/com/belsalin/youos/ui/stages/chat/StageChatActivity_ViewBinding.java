/*
 * Looks up the chat activity's toolbar, app bar, four avatar views and follower count in the given
 * source and assigns them to its fields. The talk-stage binding runs first and binds the inherited
 * views. unbind reverses both steps.
 */
package com.belsalin.youos.ui.stages.chat;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.stages.talk.view.AbstractTalkStageActivity_ViewBinding;

public class StageChatActivity_ViewBinding<T extends StageChatActivity> extends
    AbstractTalkStageActivity_ViewBinding<T> {

  public StageChatActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails, naming the quoted field, when an id is missing or has another
    // view type, so layout mismatches surface at bind time.
    target.toolbar = finder.findRequiredViewAsType(
        source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(
        source, R.id.appBarLayout, "field 'appBarLayout'",
        AppBarLayout.class);
    target.followerGallery1 = finder.findRequiredViewAsType(
        source, R.id.followers_gallery_1, "field 'followerGallery1'",
        ImageView.class);
    target.followerGallery2 = finder.findRequiredViewAsType(
        source, R.id.followers_gallery_2, "field 'followerGallery2'",
        ImageView.class);
    target.followerGallery3 = finder.findRequiredViewAsType(
        source, R.id.followers_gallery_3, "field 'followerGallery3'",
        ImageView.class);
    target.followerGallery4 = finder.findRequiredViewAsType(
        source, R.id.followers_gallery_4, "field 'followerGallery4'",
        ImageView.class);
    target.followerNumber = finder.findRequiredViewAsType(
        source, R.id.followers_number, "field 'followerNumber'",
        TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind, and that copy is then used to null this
    // class's fields.
    StageChatActivity target = this.target;

    super.unbind();

    target.toolbar = null;
    target.appBarLayout = null;
    target.followerGallery1 = null;
    target.followerGallery2 = null;
    target.followerGallery3 = null;
    target.followerGallery4 = null;
    target.followerNumber = null;
  }
}
