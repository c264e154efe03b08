/*
 * Fills the three view fields of an InterestViewHolder in its constructor and sets them back to
 * null in unbind, keeping a reference to the holder only until then.
 */
package com.belsalin.youos.ui.mine.interests;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.components.InterestChipLayout;

public class TagListenerAdapter$InterestViewHolder_ViewBinding<T extends TagListenerAdapter.InterestViewHolder> implements Unbinder {
  protected T target;

  public TagListenerAdapter$InterestViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class; the quoted field
    // name appears in the error raised when the view is missing or of another type.
    target.interests = finder.findRequiredViewAsType(source, R.id.interests, "field 'interests'", InterestChipLayout.class);
    target.radiusTextView = finder.findRequiredViewAsType(source, R.id.radiusText, "field 'radiusTextView'", TextView.class);
    target.deleteButton = finder.findRequiredViewAsType(source, R.id.delete, "field 'deleteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.interests = null;
    target.radiusTextView = null;
    target.deleteButton = null;

    this.target = null;
  }
}
