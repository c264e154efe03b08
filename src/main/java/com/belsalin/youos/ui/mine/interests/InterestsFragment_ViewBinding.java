/*
 * Links InterestsFragment's view fields to the views of an inflated layout, and sends clicks on
 * the add-interest button to onAddInterestButtonClicked. The constructor does every lookup at
 * once, and unbind undoes them by nulling each bound field and removing the click listener. Each
 * binding supports one unbind; calling unbind a second time throws.
 */
package com.belsalin.youos.ui.mine.interests;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class InterestsFragment_ViewBinding<T extends InterestsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the add-interest button.
   */
  private View view2131755268;

  public InterestsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a null field.
    target.interestsLayout = finder.findRequiredViewAsType(source, R.id.interests, "field 'interestsLayout'", InterestChipLayout.class);
    target.suggestedInterestsLayout = finder.findRequiredViewAsType(source, R.id.suggested_interests, "field 'suggestedInterestsLayout'", InterestChipLayout.class);
    target.addInterestInput = finder.findRequiredViewAsType(source, R.id.add_interest_input, "field 'addInterestInput'", EditText.class);
    target.suggestedInterestsSection = finder.findRequiredView(source, R.id.suggested_interests_section, "field 'suggestedInterestsSection'");
    view2131755268 = finder.findRequiredView(source, R.id.add_interest_button, "method 'onAddInterestButtonClicked'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap runs
    // the handler only once.
    view2131755268.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddInterestButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.interestsLayout = null;
    target.suggestedInterestsLayout = null;
    target.addInterestInput = null;
    target.suggestedInterestsSection = null;

    view2131755268.setOnClickListener(null);
    view2131755268 = null;

    this.target = null;
  }
}
