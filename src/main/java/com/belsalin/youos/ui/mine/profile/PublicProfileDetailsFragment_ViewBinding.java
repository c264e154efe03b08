/*
 * Binds the views of the profile details layout into the fragment's fields and hooks the two count
 * containers to the fragment's follower and following handlers. The constructor looks up each view
 * by id through the Finder and fails at once if a view is missing or has the wrong type. The
 * container views are kept in this object and not in the fragment, so unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.belsalin.youos.ui.mine.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class PublicProfileDetailsFragment_ViewBinding<T extends PublicProfileDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * The container views exist here only to receive clicks. They are stored so that unbind can
   * remove their listeners.
   */
  private View followersContainerView;

  private View followingContainerView;

  public PublicProfileDetailsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.followerCountView = finder.findRequiredViewAsType(source, R.id.profile_followers_count, "field 'followerCountView'", TextView.class);
    target.followingCountView = finder.findRequiredViewAsType(source, R.id.profile_following_count, "field 'followingCountView'", TextView.class);
    target.aboutLabelView = finder.findRequiredViewAsType(source, R.id.profile_about_label, "field 'aboutLabelView'", TextView.class);
    target.aboutTextView = finder.findRequiredViewAsType(source, R.id.profile_about_content, "field 'aboutTextView'", TextView.class);
    // The section views are found without a type check because the fragment only toggles their
    // visibility.
    target.aboutSection = finder.findRequiredView(source, R.id.profile_about_section, "field 'aboutSection'");
    target.commonInterests = finder.findRequiredViewAsType(source, R.id.common_interests, "field 'commonInterests'", InterestChipLayout.class);
    target.interestsSection = finder.findRequiredView(source, R.id.profile_interests_section, "field 'interestsSection'");
    View view;
    // The description names only the method, since no fragment field holds this container.
    view = finder.findRequiredView(source, R.id.profile_followers_container, "method 'onFollowersClicked'");
    followersContainerView = view;
    // The debouncing listener keeps a burst of taps from opening the follower list several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFollowersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.profile_following_container, "method 'onFollowingClicked'");
    followingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFollowingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followerCountView = null;
    target.followingCountView = null;
    target.aboutLabelView = null;
    target.aboutTextView = null;
    target.aboutSection = null;
    target.commonInterests = null;
    target.interestsSection = null;

    // Removing the listeners releases the anonymous classes' hold on the fragment.
    followersContainerView.setOnClickListener(null);
    followersContainerView = null;
    followingContainerView.setOnClickListener(null);
    followingContainerView = null;

    this.target = null;
  }
}
