/*
 * Looks up the fragment's three views and two click targets in the source, assigns the views to
 * its fields and wires the clicks to signIn and noAccountYetClicked. unbind reverses all of this
 * and may run only once.
 */
package com.belsalin.youos.ui.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the login button so unbind can remove its listener; the next field does the same for the
   * register text.
   */
  private View view2131755173;

  private View view2131755296;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another type, so a layout change surfaces at
    // bind time.
    target.phoneOrEmailTextView = finder.findRequiredViewAsType(source, R.id.phoneOrEmailTextView, "field 'phoneOrEmailTextView'", TextView.class);
    target.passwordTextView = finder.findRequiredViewAsType(source, R.id.passwordTextView, "field 'passwordTextView'", TextInputEditText.class);
    target.serverSpinner = finder.findRequiredViewAsType(source, R.id.serverSpinner, "field 'serverSpinner'", Spinner.class);
    view = finder.findRequiredView(source, R.id.loginButton, "method 'signIn'");
    view2131755173 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.registerText, "method 'noAccountYetClicked'");
    view2131755296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noAccountYetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneOrEmailTextView = null;
    target.passwordTextView = null;
    target.serverSpinner = null;

    // Listeners are removed so the views stop referencing the fragment after unbinding.
    view2131755173.setOnClickListener(null);
    view2131755173 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;

    this.target = null;
  }
}
