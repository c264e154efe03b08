/*
 * Lets ButterKnife bind EditProfileFragment by creating an EditProfileFragment_ViewBinding, whose
 * Unbinder the fragment keeps as viewUnbinder.
 */
package com.belsalin.youos.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditProfileFragment_ViewBinder implements ViewBinder<EditProfileFragment> {
  @Override public Unbinder bind(Finder finder, EditProfileFragment target, Object source) {
    return new EditProfileFragment_ViewBinding<>(target, finder, source);
  }
}
