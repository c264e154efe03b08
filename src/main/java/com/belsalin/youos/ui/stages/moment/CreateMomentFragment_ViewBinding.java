/*
 * Connects a CreateMomentFragment's fields to views in its layout and routes two taps back to it.
 * The constructor looks up each required view by id through the Finder, casts it to the field's
 * type and stores it on the fragment. The upload button and the delete control also get click
 * listeners that call the fragment's handlers. unbind undoes this: it nulls every bound field,
 * detaches both listeners and clears target, so it is only valid once after the constructor has
 * run.
 */
package com.belsalin.youos.ui.stages.moment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class CreateMomentFragment_ViewBinding<T extends CreateMomentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the upload listener; it is the same view stored in
   * target.uploadImage.
   */
  private View uploadImageView;

  /**
   * Held only for its listener, because the delete control has no field on the fragment.
   */
  private View momentImageDeleteView;

  public CreateMomentFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.profileImage = finder.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    View view;
    // The description names both the field and the click handler, so a missing view reports every
    // binding that needs it.
    view = finder.findRequiredView(source, R.id.upload_image, "field 'uploadImage' and method 'onChooseImageClicked'");
    target.uploadImage = finder.castView(view, R.id.upload_image, "field 'uploadImage'", Button.class);
    uploadImageView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not open the image chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseImageClicked(p0);
      }
    });
    target.momentImage = finder.findRequiredViewAsType(source, R.id.moment_image, "field 'momentImage'", ImageView.class);
    target.momentImageLayout = finder.findRequiredViewAsType(source, R.id.moment_image_container, "field 'momentImageLayout'", FrameLayout.class);
    target.interests = finder.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestChipLayout.class);
    target.hashtagAddText = finder.findRequiredViewAsType(source, R.id.hashtag_add_text, "field 'hashtagAddText'", EditText.class);
    target.momentContentText = finder.findRequiredViewAsType(source, R.id.moment_content, "field 'momentContentText'", EditText.class);
    view = finder.findRequiredView(source, R.id.moment_image_delete, "method 'onDeleteMomentImage'");
    momentImageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteMomentImage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: it is nulled at the end, so a second unbind fails here
    // instead of dereferencing listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.username = null;
    target.uploadImage = null;
    target.momentImage = null;
    target.momentImageLayout = null;
    target.interests = null;
    target.hashtagAddText = null;
    target.momentContentText = null;

    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    momentImageDeleteView.setOnClickListener(null);
    momentImageDeleteView = null;

    this.target = null;
  }
}
