/*
 * Fills a PlaceViewHolder's four view fields by id lookup when constructed and nulls them on
 * unbind. The stored target also serves as the "still bound" flag.
 */
package com.belsalin.youos.ui.mine.places;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class PlaceAdapter$PlaceViewHolder_ViewBinding<T extends PlaceAdapter.PlaceViewHolder> implements Unbinder {
  protected T target;

  public PlaceAdapter$PlaceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.placeName = finder.findRequiredViewAsType(source, R.id.textView, "field 'placeName'", TextView.class);
    target.positionText = finder.findRequiredViewAsType(source, R.id.positionText, "field 'positionText'", TextView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeName = null;
    target.positionText = null;
    target.icon = null;
    target.delete = null;

    this.target = null;
  }
}
