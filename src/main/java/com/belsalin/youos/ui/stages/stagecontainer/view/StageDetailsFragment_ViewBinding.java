/*
 * Finds twelve views of a StageDetailsFragment in source through a ButterKnife Finder, stores them
 * in the fragment's fields, and wires clicks on the author image and the event location container
 * to the fragment's handler methods. The constructor binds everything at once; unbind reverses it
 * by nulling those fields and detaching both listeners, and each binding can be unbound only once.
 */
package com.belsalin.youos.ui.stages.stagecontainer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.stages.stagecontainer.widget.FollowerGallery;

public class StageDetailsFragment_ViewBinding<T extends StageDetailsFragment>
  implements Unbinder {
  /**
   * Set to null by unbind; a null target marks this binding as already released.
   */
  protected T target;

  /**
   * The two clickable views are also kept as plain View references so unbind can remove their
   * listeners after the fragment's typed fields have been nulled.
   */
  private View authorImageView;

  private View eventLocationView;

  public StageDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every required lookup throws if the id is missing from source, so a layout lacking any of
    // these ids fails while binding instead of leaving a null field.
    target.followerGallery = finder.findRequiredViewAsType(source, R.id.following_gallery, "field 'followerGallery'", FollowerGallery.class);
    View view;
    // The view is looked up once and reused for the typed field and the listener; the description
    // names both so an error for a missing view points at the field and the method.
    view = finder.findRequiredView(source, R.id.author_image, "field 'authorImage' and method 'onAuthorImageClicked'");
    target.authorImage = finder.castView(view, R.id.author_image, "field 'authorImage'", ImageView.class);
    authorImageView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap
    // reaches onAuthorImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorImageClicked();
      }
    });
    target.organizedBy = finder.findRequiredViewAsType(source, R.id.organized_by, "field 'organizedBy'", TextView.class);
    target.interestsLayout = finder.findRequiredViewAsType(source, R.id.interests, "field 'interestsLayout'", InterestChipLayout.class);
    // Kept as a plain View, with no cast to a specific widget type.
    target.interestLayout = finder.findRequiredView(source, R.id.interestLayout, "field 'interestLayout'");
    target.stageDescription = finder.findRequiredViewAsType(source, R.id.stage_description, "field 'stageDescription'", TextView.class);
    target.commonInterestsText = finder.findRequiredViewAsType(source, R.id.commonInterestsText, "field 'commonInterestsText'", TextView.class);
    target.eventDateBox = finder.findRequiredViewAsType(source, R.id.event_date_box, "field 'eventDateBox'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.event_location_container, "field 'eventLocationContainer'");
    target.eventLocationContainer = finder.castView(view, R.id.event_location_container, "field 'eventLocationContainer'", LinearLayout.class);
    eventLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventLocationClicked();
      }
    });
    target.eventLocationDetails = finder.findRequiredViewAsType(source, R.id.event_location_details, "field 'eventLocationDetails'", TextView.class);
    target.eventDay = finder.findRequiredViewAsType(source, R.id.event_day, "field 'eventDay'", TextView.class);
    target.eventMonth = finder.findRequiredViewAsType(source, R.id.event_month, "field 'eventMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followerGallery = null;
    target.authorImage = null;
    target.organizedBy = null;
    target.interestsLayout = null;
    target.interestLayout = null;
    target.stageDescription = null;
    target.commonInterestsText = null;
    target.eventDateBox = null;
    target.eventLocationContainer = null;
    target.eventLocationDetails = null;
    target.eventDay = null;
    target.eventMonth = null;

    // Listeners are removed through the stored views, since the fragment's fields for these views
    // were nulled just above.
    authorImageView.setOnClickListener(null);
    authorImageView = null;
    eventLocationView.setOnClickListener(null);
    eventLocationView = null;

    this.target = null;
  }
}
