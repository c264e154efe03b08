/*
 * Finds the login form's views in source, stores them in the fragment's fields, and attaches click
 * handlers that call signIn and onNoPasswordClicked. unbind reverses this by clearing the fields
 * and listeners, and a second call throws.
 */
package com.belsalin.youos.ui.login;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class LoginWithExistingNumberFragment_ViewBinding<T extends LoginWithExistingNumberFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable view separately from target.loginButton so that unbind can detach the
   * listener even if the fragment has reassigned its field.
   */
  private View loginButtonView;

  /**
   * The no-password view has no field on the fragment, so this reference is the only way unbind
   * can reach it.
   */
  private View noPasswordView;

  public LoginWithExistingNumberFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    target.passwordTextView = finder.findRequiredViewAsType(source, R.id.passwordTextView, "field 'passwordTextView'", EditText.class);
    target.passwordLayout = finder.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.phoneNumber = finder.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.phoneNumberLayout = finder.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", TextInputLayout.class);
    // The view is looked up once and used twice: it is cast for the loginButton field and also
    // given the click listener.
    View view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'signIn'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // signIn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.noPassword, "method 'onNoPasswordClicked'");
    noPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoPasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes this guard reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordTextView = null;
    target.passwordLayout = null;
    target.phoneNumber = null;
    target.phoneNumberLayout = null;
    target.loginButton = null;

    // Removing the listeners matters because the anonymous listeners capture target. Without this,
    // the views would keep the fragment reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    noPasswordView.setOnClickListener(null);
    noPasswordView = null;

    this.target = null;
  }
}
