/*
 * Looks up ImageFragment's seven bound views by id in the given source, stores them in the
 * fragment's fields, and wires the save button to saveCaption through a debouncing listener.
 * unbind sets those fields to null, detaches the listener and clears target, so a second call
 * throws IllegalStateException.
 */
package com.belsalin.youos.ui.common.imageviewer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;

public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the listener after target.saveButton has been
   * cleared.
   */
  private View saveButtonView;

  public ImageFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing from the inflated layout, so every layout used
    // with this fragment must contain all seven.
    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageCaption = finder.findRequiredViewAsType(source, R.id.imageCaption, "field 'imageCaption'", EditText.class);
    target.buttonBar = finder.findRequiredView(source, R.id.buttonBar, "field 'buttonBar'");
    view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveCaption'");
    target.saveButton = view;
    saveButtonView = view;
    // Debouncing drops rapid repeat taps, so saveCaption, which finishes the activity, is not
    // triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        target.saveCaption();
      }
    });
    target.imageAttachmentDescription = finder.findRequiredView(source, R.id.imageAttachmentDescription, "field 'imageAttachmentDescription'");
    target.imageAttachmentTitle = finder.findRequiredViewAsType(source, R.id.imageAttachmentTitle, "field 'imageAttachmentTitle'", TextView.class);
    target.imageAttachmentCreationDate = finder.findRequiredViewAsType(source, R.id.imageAttachmentCreationDate, "field 'imageAttachmentCreationDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.imageCaption = null;
    target.buttonBar = null;
    target.saveButton = null;
    target.imageAttachmentDescription = null;
    target.imageAttachmentTitle = null;
    target.imageAttachmentCreationDate = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    this.target = null;
  }
}
