/*
 * Connects the fragment's views to its fields and click handlers. The constructor finds each view
 * by ID in the source, assigns it to the fragment's field, and attaches debouncing click listeners
 * that call uploadProfileImageClicked, onNextButtonClicked or onCancelButtonClicked. unbind
 * reverses this: it nulls the fields, removes the listeners and clears the target, so it can run
 * only once.
 */
package com.belsalin.youos.ui.register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class EnterProfileDetailsFragment_ViewBinding<T extends EnterProfileDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners; the cancel button
   * has no field in the fragment.
   */
  private View view2131755096;

  private View view2131755280;

  private View view2131755281;

  public EnterProfileDetailsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing from the layout; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.image, "field 'profileImage' and method 'uploadProfileImageClicked'");
    target.profileImage = finder.castView(view, R.id.image, "field 'profileImage'", ImageView.class);
    view2131755096 = view;
    // A debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadProfileImageClicked();
      }
    });
    target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", TextInputLayout.class);
    target.inputText = finder.findRequiredViewAsType(source, R.id.input, "field 'inputText'", EditText.class);
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    view2131755280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClicked'");
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because the view fields below were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profileImage = null;
    target.inputLayout = null;
    target.inputText = null;
    target.nextButton = null;

    view2131755096.setOnClickListener(null);
    view2131755096 = null;
    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;

    this.target = null;
  }
}
