/*
 * Finds the fragment's four widgets by resource id in the inflated view and assigns them to the
 * fragment's fields. It also routes save-button clicks to saveTagListener. unbind reverses every
 * assignment in the same order.
 */
package com.belsalin.youos.ui.mine.interests;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

/**
 * Binds the views and the save click handler of an {@link AddTagListenerFragment}
 * and clears them again on {@link #unbind()}.
 */
public class AddTagListenerFragment_ViewBinding<T extends AddTagListenerFragment> implements Unbinder {
  protected T target;

  private View saveButtonView;

  public AddTagListenerFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has the wrong type. The description
    // string names the field in that failure.
    target.tagsTextView = finder.findRequiredViewAsType(source, R.id.tagsTextView, "field 'tagsTextView'", EditText.class);
    target.radiusSpinner = finder.findRequiredViewAsType(source, R.id.radiusSpinner, "field 'radiusSpinner'", Spinner.class);
    target.interests = finder.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestChipLayout.class);
    // The save button is looked up once. It is kept both as the fragment field and as
    // saveButtonView, so that unbind can still detach its listener after the field is cleared.
    view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveTagListener'");
    target.saveButton = finder.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a
    // double tap does not trigger two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.saveTagListener();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagsTextView = null;
    target.radiusSpinner = null;
    target.interests = null;
    target.saveButton = null;

    // Detaching the listener stops the button from keeping a reference to the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    this.target = null;
  }
}
