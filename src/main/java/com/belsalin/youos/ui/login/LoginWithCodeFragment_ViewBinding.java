/*
 * Connects the fragment's five view fields to views found in the source by id, wires the login
 * button's clicks to signIn, and undoes all of it on unbind. The constructor fails through the
 * finder if a required view is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package com.belsalin.youos.ui.login;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class LoginWithCodeFragment_ViewBinding<T extends LoginWithCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still clear the click listener after the target's loginButton
   * field is nulled.
   */
  private View loginButtonView;

  public LoginWithCodeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.passwordTextView = finder.findRequiredViewAsType(source, R.id.passwordTextView, "field 'passwordTextView'", TextInputEditText.class);
    target.passwordLayout = finder.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.phoneNumber = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.phoneNumberLayout = finder.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", TextInputLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'signIn'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag, with null meaning unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordTextView = null;
    target.passwordLayout = null;
    target.phoneNumber = null;
    target.phoneNumberLayout = null;
    target.loginButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    this.target = null;
  }
}
