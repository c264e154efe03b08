/*
 * Fills the six view fields of a RolesViewHolder from the item layout and clears them again on
 * unbind. The target reference is the state that marks whether the bindings are still live.
 */
package com.belsalin.youos.ui.stages.permission;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class StageUsersAdapter$RolesViewHolder_ViewBinding<T extends StageUsersAdapter.RolesViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is by id in source; findRequiredViewAsType fails if the view is absent or of
   * another class, and the quoted field name goes into that error message.
   */
  public StageUsersAdapter$RolesViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roleImage = finder.findRequiredViewAsType(source, R.id.role_image, "field 'roleImage'", ImageView.class);
    target.roleName = finder.findRequiredViewAsType(source, R.id.role_name, "field 'roleName'", TextView.class);
    target.roleAccessInfo = finder.findRequiredViewAsType(source, R.id.role_access_info, "field 'roleAccessInfo'", TextView.class);
    target.changeStatusLayout = finder.findRequiredViewAsType(source, R.id.change_status, "field 'changeStatusLayout'", LinearLayout.class);
    target.changeStatusImage = finder.findRequiredViewAsType(source, R.id.change_status_image, "field 'changeStatusImage'", ImageView.class);
    target.changeStatusText = finder.findRequiredViewAsType(source, R.id.change_status_text, "field 'changeStatusText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roleImage = null;
    target.roleName = null;
    target.roleAccessInfo = null;
    target.changeStatusLayout = null;
    target.changeStatusImage = null;
    target.changeStatusText = null;

    this.target = null;
  }
}
