/*
 * Assigns the four required views of EnterPasswordDialog from its inflated layout and clears them
 * again on unbind(). The dialog calls this binding before it sets its title and button handler.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class EnterPasswordDialog_ViewBinding<T extends EnterPasswordDialog> implements Unbinder {
  protected T target;

  public EnterPasswordDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the id is missing from the layout or the view has another
    // type, so the layout must contain all four views.
    target.dialogTitle = finder.findRequiredViewAsType(source, R.id.group_title, "field 'dialogTitle'", TextView.class);
    target.dialogPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'dialogPassword'", TextInputEditText.class);
    target.passwordLayout = finder.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.requestAccessButton = finder.findRequiredViewAsType(source, R.id.requestAccessButton, "field 'requestAccessButton'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogTitle = null;
    target.dialogPassword = null;
    target.passwordLayout = null;
    target.requestAccessButton = null;

    this.target = null;
  }
}
