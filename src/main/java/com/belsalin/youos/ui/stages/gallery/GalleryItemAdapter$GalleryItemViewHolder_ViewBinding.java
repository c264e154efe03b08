/*
 * Binding for a GalleryItemViewHolder. The constructor finds the required ImageView imageView and
 * TextView description in source, so the holder's fields are set before the adapter binds any
 * data. unbind nulls both fields and may run only once.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class GalleryItemAdapter$GalleryItemViewHolder_ViewBinding<T extends GalleryItemAdapter.GalleryItemViewHolder> implements Unbinder {
  protected T target;

  public GalleryItemAdapter$GalleryItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.description = null;

    this.target = null;
  }
}
