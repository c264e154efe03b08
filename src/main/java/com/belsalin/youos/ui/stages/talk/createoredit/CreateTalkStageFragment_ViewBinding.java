/*
 * Wires the fragment's view fields to views found in a source through a Finder, and attaches
 * debounced click listeners that call the fragment's location, date, add-tag and choose-image
 * handlers. The constructor does every lookup at once and fails if a required id is missing or has
 * the wrong type. The four clicked-view fields keep the views that carry listeners, so unbind can
 * detach them. unbind nulls every field and can run only once.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class CreateTalkStageFragment_ViewBinding<T extends CreateTalkStageFragment> implements Unbinder {
  /**
   * Kept until unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  private View positionTextClickedView;

  private View eventDateClickedView;

  private View addTagClickedView;

  private View chooseImageClickedView;

  public CreateTalkStageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.titleInputLayout = finder.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleInputLayout'", TextInputLayout.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", EditText.class);
    target.descriptionInputLayout = finder.findRequiredViewAsType(source, R.id.descriptionInputLayout, "field 'descriptionInputLayout'", TextInputLayout.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", EditText.class);
    // A view that has both a field and a click handler is found once as a plain View, then cast
    // separately for the field. It is also stored in a clicked-view field so its listener can be
    // removed later.
    View view = finder.findRequiredView(source, R.id.positionText, "field 'positionText' and method 'onLocationClicked'");
    target.positionText = finder.castView(view, R.id.positionText, "field 'positionText'", EditText.class);
    positionTextClickedView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // calls onLocationClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.eventDate, "field 'eventDateTextView' and method 'onDateClicked'");
    target.eventDateTextView = finder.castView(view, R.id.eventDate, "field 'eventDateTextView'", EditText.class);
    eventDateClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    target.tagsTextView = finder.findRequiredViewAsType(source, R.id.tagsTextView, "field 'tagsTextView'", EditText.class);
    target.interests = finder.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestChipLayout.class);
    target.invitationGroup = finder.findRequiredViewAsType(source, R.id.invitationGroup, "field 'invitationGroup'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.addButton, "field 'addTagButton' and method 'addTag'");
    target.addTagButton = finder.castView(view, R.id.addButton, "field 'addTagButton'", ImageButton.class);
    addTagClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
    view = finder.findRequiredView(source, R.id.chooseImageButton, "field 'chooseImageButton' and method 'onChooseImageClicked'");
    target.chooseImageButton = finder.castView(view, R.id.chooseImageButton, "field 'chooseImageButton'", ImageView.class);
    chooseImageClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, this one receives the clicked view.
        target.onChooseImageClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.titleInputLayout = null;
    target.titleTextView = null;
    target.descriptionInputLayout = null;
    target.descriptionTextView = null;
    target.positionText = null;
    target.eventDateTextView = null;
    target.tagsTextView = null;
    target.interests = null;
    target.invitationGroup = null;
    target.addTagButton = null;
    target.chooseImageButton = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners,
    // which capture the target, stop holding the fragment through the views.
    positionTextClickedView.setOnClickListener(null);
    positionTextClickedView = null;
    eventDateClickedView.setOnClickListener(null);
    eventDateClickedView = null;
    addTagClickedView.setOnClickListener(null);
    addTagClickedView = null;
    chooseImageClickedView.setOnClickListener(null);
    chooseImageClickedView = null;

    // Clearing the target last is what makes a later unbind call throw.
    this.target = null;
  }
}
