/*
 * Looks up the holder's image and name views by id in the source, checks each against its expected
 * widget type and stores them on the target. unbind nulls both fields and forgets the target, so a
 * second unbind throws IllegalStateException.
 */
package com.belsalin.youos.ui.stages.talk.view;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class GalleryAdapter$AttachmentViewHolder_ViewBinding<T extends GalleryAdapter.AttachmentViewHolder> implements Unbinder {
  protected T target;

  public GalleryAdapter$AttachmentViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.attachmentImage = finder.findRequiredViewAsType(source, R.id.attachmentImage, "field 'attachmentImage'", ImageView.class);
    target.attachmentName = finder.findRequiredViewAsType(source, R.id.attachmentName, "field 'attachmentName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attachmentImage = null;
    target.attachmentName = null;

    this.target = null;
  }
}
