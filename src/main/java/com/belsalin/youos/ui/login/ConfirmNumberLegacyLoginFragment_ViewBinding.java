/*
 * Wires ConfirmNumberLegacyLoginFragment to its layout for ButterKnife. The constructor finds the
 * required views, stores them in the fragment's fields and attaches click listeners that call
 * signIn and noAccount. Both clicked views are kept so that unbind can detach their listeners
 * before clearing the fragment's fields and its own target.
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

public class ConfirmNumberLegacyLoginFragment_ViewBinding<T extends ConfirmNumberLegacyLoginFragment> implements Unbinder {
  protected T target;

  private View view2131755173;

  private View view2131755172;

  public ConfirmNumberLegacyLoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.phoneNumberLayout = finder.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", TextInputLayout.class);
    target.phoneNumber = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    // One lookup serves both the loginButton field and its click handler; castView then checks
    // that the view is a Button.
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'signIn'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    view2131755173 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls signIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signIn();
      }
    });
    view = finder.findRequiredView(source, R.id.noAccount, "method 'noAccount'");
    view2131755172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.noAccount();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneNumberLayout = null;
    target.phoneNumber = null;
    target.loginButton = null;

    view2131755173.setOnClickListener(null);
    view2131755173 = null;
    view2131755172.setOnClickListener(null);
    view2131755172 = null;

    this.target = null;
  }
}
