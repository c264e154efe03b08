/*
 * Binds GalleryStageActivity's views. The constructor first lets the base binding handle inherited
 * views. It then looks up the toolbar, button, app bar, collapsing toolbar and subtitle by id and
 * assigns them to the activity's fields, failing if any is missing. It also attaches a debounced
 * click listener to the button that calls onAddGalleryItem. unbind() reverses all of this.
 */
package com.belsalin.youos.ui.stages.gallery;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.stages.generic.AbstractStageActivity_ViewBinding;

public class GalleryStageActivity_ViewBinding<T extends GalleryStageActivity> extends AbstractStageActivity_ViewBinding<T> {
  /**
   * Kept apart from the target's field, so unbind can still remove the listener after that field
   * is nulled.
   */
  private View floatingActionButtonView;

  public GalleryStageActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.floatingActionButton, "field 'floatingActionButton' and method 'onAddGalleryItem'");
    target.floatingActionButton = finder.castView(view, R.id.floatingActionButton, "field 'floatingActionButton'", FloatingActionButton.class);
    floatingActionButtonView = view;
    // Debouncing ignores rapid repeated taps, so a burst of taps opens a single chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddGalleryItem();
      }
    });
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.subtitle = finder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind(), because the base unbind clears this.target.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.floatingActionButton = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.subtitle = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    floatingActionButtonView.setOnClickListener(null);
    floatingActionButtonView = null;
  }
}
