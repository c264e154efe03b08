/*
 * Wires the navigation drawer's profile views to a NavigationDrawerMineFragment and releases them
 * again. The constructor looks up each view by id in source and stores eight of them in the
 * fragment's fields. It attaches a debouncing click listener to eleven views, each forwarding to
 * one fragment method, and keeps those eleven views in private fields here. unbind() must be
 * called once, after binding: it nulls the fragment's fields, detaches every listener it attached
 * and clears the target, so a second call fails.
 */
package com.belsalin.youos.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

/**
 * The type parameter lets the same binding serve subclasses of the fragment, since every access
 * goes through target's fields and methods.
 */
public class NavigationDrawerMineFragment_ViewBinding<T extends NavigationDrawerMineFragment> implements Unbinder {
  /**
   * Held until unbind(); a null value here marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps a view that received a click listener, so unbind() can detach
   * it without searching the layout again.
   */
  private View profileImageView;

  private View interestsItemView;

  private View createdByMeItemView;

  private View followingItemView;

  private View placesItemView;

  private View editProfileView;

  private View inviteFriendsButtonView;

  private View faqItemView;

  private View feedbackItemView;

  private View buildVersionItemView;

  private View logoutItemView;

  public NavigationDrawerMineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method, so that error points to the binding that broke.
    view = finder.findRequiredView(source, R.id.profileImage, "field 'profileImage' and method 'selectProfilePicture'");
    // castView checks that the found view really is an ImageView before it is stored, and raises
    // an error naming the field otherwise.
    target.profileImage = finder.castView(view, R.id.profileImage, "field 'profileImage'", ImageView.class);
    profileImageView = view;
    // The debouncing listener drops repeat clicks arriving in quick succession, so a double tap
    // does not start selectProfilePicture twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProfilePicture();
      }
    });
    // These text views only receive fields and no listener, so they need no private handle for
    // unbind().
    target.publicNameView = finder.findRequiredViewAsType(source, R.id.publicNameTextView, "field 'publicNameView'", TextView.class);
    target.aboutMeTextView = finder.findRequiredViewAsType(source, R.id.aboutMeTextView, "field 'aboutMeTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.interests_item, "field 'interestsItem' and method 'onInterestsItemClicked'");
    target.interestsItem = finder.castView(view, R.id.interests_item, "field 'interestsItem'", LinearLayout.class);
    interestsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInterestsItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.created_by_me_item, "field 'createdByMeItem' and method 'onCreatedByMeItemClicked'");
    target.createdByMeItem = finder.castView(view, R.id.created_by_me_item, "field 'createdByMeItem'", LinearLayout.class);
    createdByMeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatedByMeItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.following_item, "field 'followingItem' and method 'onFollowingItemClicked'");
    target.followingItem = finder.castView(view, R.id.following_item, "field 'followingItem'", LinearLayout.class);
    followingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.places_item, "field 'placesItem' and method 'onPlacesItemClicked'");
    target.placesItem = finder.castView(view, R.id.places_item, "field 'placesItem'", LinearLayout.class);
    placesItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlacesItemClicked();
      }
    });
    target.buildVersionText = finder.findRequiredViewAsType(source, R.id.build_version_item_text, "field 'buildVersionText'", TextView.class);
    // From here on the views are bound only for clicks; the fragment gets no field for them, so
    // the private handle is what keeps them reachable for unbind().
    view = finder.findRequiredView(source, R.id.edit_profile, "method 'editProfile'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_friends_button, "method 'onInviteFriendsButtonClicked'");
    inviteFriendsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.faq_item, "method 'onFAQItemClicked'");
    faqItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_item, "method 'onFeedbackItemClicked'");
    feedbackItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.build_version_item, "method 'onBuildVersionItemClicked'");
    buildVersionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuildVersionItemClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.logout_item, "method 'onLogoutItemClicked'");
    logoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guard against a second call: target is cleared at the end, so calling unbind twice throws
    // here before any private view field, by then null, is dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops the fragment from referencing views it no longer shows.
    target.profileImage = null;
    target.publicNameView = null;
    target.aboutMeTextView = null;
    target.interestsItem = null;
    target.createdByMeItem = null;
    target.followingItem = null;
    target.placesItem = null;
    target.buildVersionText = null;

    // Each listener is detached before its handle is dropped, since the listener captures target
    // and would otherwise keep the fragment reachable from the view.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    interestsItemView.setOnClickListener(null);
    interestsItemView = null;
    createdByMeItemView.setOnClickListener(null);
    createdByMeItemView = null;
    followingItemView.setOnClickListener(null);
    followingItemView = null;
    placesItemView.setOnClickListener(null);
    placesItemView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    inviteFriendsButtonView.setOnClickListener(null);
    inviteFriendsButtonView = null;
    faqItemView.setOnClickListener(null);
    faqItemView = null;
    feedbackItemView.setOnClickListener(null);
    feedbackItemView = null;
    buildVersionItemView.setOnClickListener(null);
    buildVersionItemView = null;
    logoutItemView.setOnClickListener(null);
    logoutItemView = null;

    // Cleared last, so the guard above only trips once every step of the release has run.
    this.target = null;
  }
}
