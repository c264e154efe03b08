/*
 * Connects the fragment's views to its fields and click handlers. The constructor finds each view
 * by ID, fills the fragment's fields and attaches debouncing click listeners for next and back.
 * unbind nulls the fields, removes the listeners and clears the target, so a second call throws.
 */
package com.belsalin.youos.ui.register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class EnterVerificationCodeFragment_ViewBinding<T extends EnterVerificationCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener of the next button and of the back button.
   */
  private View view2131755280;

  private View view2131755279;

  public EnterVerificationCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", TextInputLayout.class);
    target.inputText = finder.findRequiredViewAsType(source, R.id.input, "field 'inputText'", EditText.class);
    target.resendSmsText = finder.findRequiredViewAsType(source, R.id.input_hint, "field 'resendSmsText'", TextView.class);
    // Throws when the ID is missing from the layout; the text names the field and method in that
    // error.
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClicked'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    view2131755280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.back_button, "method 'onCancelButtonClicked'");
    view2131755279 = view;
    // The back button has no field in the fragment; only its click is bound, to
    // onCancelButtonClicked.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputLayout = null;
    target.inputText = null;
    target.resendSmsText = null;
    target.nextButton = null;

    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755279.setOnClickListener(null);
    view2131755279 = null;

    this.target = null;
  }
}
