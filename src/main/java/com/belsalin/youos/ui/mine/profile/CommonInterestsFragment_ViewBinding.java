/*
 * Finds each @BindView view of CommonInterestsFragment in the inflated layout, assigns it to the
 * fragment's field, and reads the image size dimension in pixels. The findRequired lookups throw
 * when an id is missing or has the wrong type, and the quoted field name identifies the field in
 * the message. unbind clears the view fields and then its own target, so a second call throws.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class CommonInterestsFragment_ViewBinding<T extends CommonInterestsFragment> implements Unbinder {
  protected T target;

  public CommonInterestsFragment_ViewBinding(T target, Finder finder, Object source, Resources res) {
    this.target = target;

    target.profileImage = finder.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
    target.otherProfileImage = finder.findRequiredViewAsType(source, R.id.otherProfileImage, "field 'otherProfileImage'", ImageView.class);
    target.publicNameView = finder.findRequiredViewAsType(source, R.id.publicNameTextView, "field 'publicNameView'", TextView.class);
    target.commonInterestsTitle = finder.findRequiredViewAsType(source, R.id.commonInterestsTitle, "field 'commonInterestsTitle'", TextView.class);
    target.commonInterestsLayout = finder.findRequiredViewAsType(source, R.id.common_interests, "field 'commonInterestsLayout'", InterestChipLayout.class);
    target.otherInterestsLayout = finder.findRequiredViewAsType(source, R.id.other_interests, "field 'otherInterestsLayout'", InterestChipLayout.class);
    // This container is bound as a plain View because the fragment only toggles its visibility.
    target.otherInterestsContainer = finder.findRequiredView(source, R.id.other_interests_container, "field 'otherInterestsContainer'");
    target.otherInterestsTitle = finder.findRequiredViewAsType(source, R.id.other_interests_title, "field 'otherInterestsTitle'", TextView.class);
    target.otherInterestsSubtitle = finder.findRequiredViewAsType(source, R.id.other_interests_subtitle, "field 'otherInterestsSubtitle'", TextView.class);

    // This value is a primitive, so unbind leaves it in place.
    target.mediumProfileImageSize = res.getDimensionPixelSize(R.dimen.medium_profile_image_size);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references keeps the fragment from holding views of a layout that is being
    // torn down.
    target.profileImage = null;
    target.otherProfileImage = null;
    target.publicNameView = null;
    target.commonInterestsTitle = null;
    target.commonInterestsLayout = null;
    target.otherInterestsLayout = null;
    target.otherInterestsContainer = null;
    target.otherInterestsTitle = null;
    target.otherInterestsSubtitle = null;

    this.target = null;
  }
}
