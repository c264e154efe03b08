/*
 * Extends the parent activity's binding: it finds the required hiddenLogin view and sends its long
 * presses to gotoLoginScreen. unbind calls the parent's unbind first, then undoes this step.
 */
package com.belsalin.youos.ui.login;

import android.view.View;

import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity_ViewBinding;

public class LoginWithExistingNumberActivity_ViewBinding<T extends LoginWithExistingNumberActivity> extends SingleFragmentActivity_ViewBinding<T> {
  private View view2131755297;

  public LoginWithExistingNumberActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // findRequiredView fails when the layout has no hiddenLogin view; the description string names
    // the method for that failure.
    view = finder.findRequiredView(source, R.id.hiddenLogin, "method 'gotoLoginScreen'");
    view2131755297 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(
        View p0
      ) {
        return target.gotoLoginScreen();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing both the listener and the stored view drops this binding's hold on the target
    // activity.
    view2131755297.setOnLongClickListener(null);
    view2131755297 = null;
  }
}
