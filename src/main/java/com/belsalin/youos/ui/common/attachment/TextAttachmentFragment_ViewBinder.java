/*
 * Butter Knife view binder that creates a TextAttachmentFragment_ViewBinding, which looks up the
 * fragment's views and is returned as the Unbinder that clears them.
 */
package com.belsalin.youos.ui.common.attachment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextAttachmentFragment_ViewBinder implements ViewBinder<TextAttachmentFragment> {
  @Override
  public Unbinder bind(Finder finder, TextAttachmentFragment target, Object source) {
    return new TextAttachmentFragment_ViewBinding<>(target, finder, source);
  }
}
