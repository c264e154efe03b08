/*
 * Assigns the fragment's title field and its layout from views found under source, and clears both
 * on unbind.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class CreateGalleryFragment_ViewBinding<T extends CreateGalleryFragment> implements Unbinder {
  protected T target;

  public CreateGalleryFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is of a different type, so the
    // layout must hold both ids with these types.
    target.galleryTitle = finder.findRequiredViewAsType(source, R.id.galleryTitle, "field 'galleryTitle'", EditText.class);
    target.galleryTitleLayout = finder.findRequiredViewAsType(source, R.id.galleryTitleLayout, "field 'galleryTitleLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.galleryTitle = null;
    target.galleryTitleLayout = null;

    this.target = null;
  }
}
