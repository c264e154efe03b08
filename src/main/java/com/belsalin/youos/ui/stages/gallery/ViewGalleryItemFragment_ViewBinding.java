/*
 * Looks up the gallery item views in a ViewGalleryItemFragment's source, stores them in the
 * fragment's fields and sends clicks on the image, the like button and the author image to the
 * fragment's handlers. The constructor binds everything at once, and the Finder throws if a
 * required view is missing. unbind then clears the fields and the listeners, and it may run only
 * once.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;
import com.belsalin.youos.ui.common.components.ItemStateButton;

public class ViewGalleryItemFragment_ViewBinding<T extends ViewGalleryItemFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * fragment's own fields are nulled.
   */
  private View imageViewView;

  private View likeActionView;

  private View authorImageView;

  public ViewGalleryItemFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'openFullView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not call
    // openFullView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFullView();
      }
    });
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.description, "field 'descriptionTextView'", TextView.class);
    target.interestsLayout = finder.findRequiredViewAsType(source, R.id.interestsLayout, "field 'interestsLayout'", InterestChipLayout.class);
    target.itemDetails = finder.findRequiredViewAsType(source, R.id.item_details, "field 'itemDetails'", ViewGroup.class);
    view = finder.findRequiredView(source, R.id.likeAction, "field 'likeAction' and method 'onLikeClicked'");
    target.likeAction = finder.castView(view, R.id.likeAction, "field 'likeAction'", ItemStateButton.class);
    likeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.author_image, "field 'authorImage' and method 'onAuthorImageClicked'");
    target.authorImage = finder.castView(view, R.id.author_image, "field 'authorImage'", ImageView.class);
    authorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthorImageClicked();
      }
    });
    target.authorName = finder.findRequiredViewAsType(source, R.id.authorName, "field 'authorName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.descriptionTextView = null;
    target.interestsLayout = null;
    target.itemDetails = null;
    target.likeAction = null;
    target.authorImage = null;
    target.authorName = null;

    // Listeners are removed as well as the references, so these views no longer call back into a
    // fragment that has let them go.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    likeActionView.setOnClickListener(null);
    likeActionView = null;
    authorImageView.setOnClickListener(null);
    authorImageView = null;

    this.target = null;
  }
}
