/*
 * Assigns the fragment's three annotated view fields from the source by id and type, and clears
 * them on unbind. findRequiredViewAsType fails if an id is missing or has the wrong type, so the
 * layout must contain all three. Unbind may run only once, because target is nulled and a second
 * call throws.
 */
package com.belsalin.youos.ui.common.attachment;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class TextAttachmentFragment_ViewBinding<T extends TextAttachmentFragment> implements Unbinder {
  protected T target;

  public TextAttachmentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.textAttachmentTitle = finder.findRequiredViewAsType(source, R.id.textAttachmentTitle, "field 'textAttachmentTitle'", EditText.class);
    target.textAttachmentText = finder.findRequiredViewAsType(source, R.id.textAttachmentText, "field 'textAttachmentText'", EditText.class);
    target.textAttachmentDate = finder.findRequiredViewAsType(source, R.id.textAttachmentDate, "field 'textAttachmentDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textAttachmentTitle = null;
    target.textAttachmentText = null;
    target.textAttachmentDate = null;

    this.target = null;
  }
}
