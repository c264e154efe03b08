/*
 * Looks up the chat title field and its layout in the source by id and stores them on the
 * fragment. unbind nulls both fields and drops the target.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class CreateChatFragment_ViewBinding<T extends CreateChatFragment> implements Unbinder {
  protected T target;

  public CreateChatFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups are used, so a layout missing either id fails here instead of leaving a
    // null field.
    target.chatTitle = finder.findRequiredViewAsType(source, R.id.chatTitle, "field 'chatTitle'", EditText.class);
    target.chatTitleLayout = finder.findRequiredViewAsType(source, R.id.chatTitleLayout, "field 'chatTitleLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatTitle = null;
    target.chatTitleLayout = null;

    this.target = null;
  }
}
