/*
 * Wires the fragment's view fields and the add-button click handler to a view hierarchy. The
 * constructor looks up each required view by id and casts it to the field's type. The string
 * passed with each lookup names the field in the error raised when a view is missing or has
 * another type. unbind reverses all of this: it nulls every field, removes the click listener and
 * drops the target, so a second call throws.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class CreateGalleryItemFragment_ViewBinding<T extends CreateGalleryItemFragment> implements Unbinder {
  protected T target;

  /**
   * The raw button view is kept separately so that unbind can remove its listener after the target
   * field is cleared.
   */
  private View addTagButtonView;

  public CreateGalleryItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", EditText.class);
    target.tagsTextView = finder.findRequiredViewAsType(source, R.id.tagsTextView, "field 'tagsTextView'", EditText.class);
    target.interests = finder.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestChipLayout.class);
    View view = finder.findRequiredView(source, R.id.addButton, "field 'addTagButton' and method 'addTag'");
    target.addTagButton = finder.castView(view, R.id.addButton, "field 'addTagButton'", ImageButton.class);
    addTagButtonView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive right after one it has just
    // handled, so a fast double tap adds the current tag input only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.imageView = null;
    target.descriptionTextView = null;
    target.tagsTextView = null;
    target.interests = null;
    target.addTagButton = null;

    addTagButtonView.setOnClickListener(null);
    addTagButtonView = null;

    this.target = null;
  }
}
