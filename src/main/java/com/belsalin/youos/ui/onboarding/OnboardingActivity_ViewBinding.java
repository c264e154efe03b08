/*
 * Connects an OnboardingActivity to its layout. The constructor looks up the pager, backdrop and
 * page indicator by id and stores them in the activity's fields. It then attaches debouncing click
 * listeners that call the sign-up and log-in handlers. unbind reverses all of this and may run
 * only once per binding.
 */
package com.belsalin.youos.ui.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

import me.relex.circleindicator.CircleIndicator;

public class OnboardingActivity_ViewBinding<T extends OnboardingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the sign-up button so unbind can remove its click listener later.
   */
  private View view2131755355;

  /**
   * Keeps the log-in button for the same reason.
   */
  private View view2131755352;

  public OnboardingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws if the id is missing from source or the view is
    // not of the requested type, and names the field in the message.
    target.pages = finder.findRequiredViewAsType(source, R.id.pages, "field 'pages'", ViewPager.class);
    target.backdrop = finder.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.pagesIndicator = finder.findRequiredViewAsType(source, R.id.pages_indicator, "field 'pagesIndicator'", CircleIndicator.class);
    view = finder.findRequiredView(source, R.id.button_sign_up, "method 'onSignUpButtonClicked'");
    view2131755355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_log_in, "method 'onLogInButtonClicked'");
    view2131755352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pages = null;
    target.backdrop = null;
    target.pagesIndicator = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the buttons no
    // longer reference the activity.
    view2131755355.setOnClickListener(null);
    view2131755355 = null;
    view2131755352.setOnClickListener(null);
    view2131755352 = null;

    this.target = null;
  }
}
