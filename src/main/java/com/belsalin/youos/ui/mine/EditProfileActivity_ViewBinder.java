/*
 * Lets ButterKnife bind EditProfileActivity by creating an EditProfileActivity_ViewBinding, whose
 * returned Unbinder later clears the bound field.
 */
package com.belsalin.youos.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditProfileActivity_ViewBinder implements ViewBinder<EditProfileActivity> {
  @Override public Unbinder bind(Finder finder, EditProfileActivity target, Object source) {
    return new EditProfileActivity_ViewBinding<>(target, finder, source);
  }
}
