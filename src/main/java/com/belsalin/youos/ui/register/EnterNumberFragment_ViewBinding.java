/*
 * Connects an EnterNumberFragment to its inflated layout. The constructor fills the input layout,
 * text field, hint and next button fields from views found by id. It then attaches debouncing
 * click listeners that call onNextButtonClicked and onCancelButtonClicked. ButterKnife.bind in the
 * fragment returns this object as its viewUnbinder. unbind nulls the fields, removes both
 * listeners and may run only once.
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

public class EnterNumberFragment_ViewBinding<T extends EnterNumberFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the next button's click listener.
   */
  private View view2131755280;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view2131755279;

  public EnterNumberFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.inputLayout = finder.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", TextInputLayout.class);
    target.inputText = finder.findRequiredViewAsType(source, R.id.input, "field 'inputText'", EditText.class);
    target.inputHint = finder.findRequiredViewAsType(source, R.id.input_hint, "field 'inputHint'", TextView.class);
    // One lookup serves both the nextButton field and its click handler; castView then checks that
    // the found view is a Button.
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
    // Once target is null, a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputLayout = null;
    target.inputText = null;
    target.inputHint = null;
    target.nextButton = null;

    view2131755280.setOnClickListener(null);
    view2131755280 = null;
    view2131755279.setOnClickListener(null);
    view2131755279 = null;

    this.target = null;
  }
}
