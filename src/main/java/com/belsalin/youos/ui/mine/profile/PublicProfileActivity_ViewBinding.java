/*
 * Binds the views of a PublicProfileActivity layout into its fields and routes taps on the
 * following button to onFollowUser. The constructor looks up each view by id in the source through
 * the Finder. A missing view, or one of the wrong type, fails right there instead of leaving a
 * null field. unbind undoes every assignment and detaches the click listener, and it may run only
 * once per binding.
 */
package com.belsalin.youos.ui.mine.profile;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class PublicProfileActivity_ViewBinding<T extends PublicProfileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.followingButton so that unbind can still reach the view to remove its
   * listener after it has nulled the target's field.
   */
  private View followingButtonView;

  public PublicProfileActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.profileImage = finder.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.score = finder.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both and an
    // error for a missing view points at each use.
    view = finder.findRequiredView(source, R.id.followingButton, "field 'followingButton' and method 'onFollowUser'");
    target.followingButton = finder.castView(view, R.id.followingButton, "field 'followingButton'", TextView.class);
    followingButtonView = view;
    // The debouncing listener stops a burst of rapid taps from calling onFollowUser several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFollowUser();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.tabs = null;
    target.tabLayout = null;
    target.profileImage = null;
    target.score = null;
    target.userName = null;
    target.followingButton = null;

    // Removing the listener drops the anonymous class's hold on the target, so the view no longer
    // keeps the activity reachable.
    followingButtonView.setOnClickListener(null);
    followingButtonView = null;

    this.target = null;
  }
}
