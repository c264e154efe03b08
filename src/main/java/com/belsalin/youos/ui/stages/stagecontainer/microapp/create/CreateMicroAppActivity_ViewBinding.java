/*
 * Finds the activity's tile, stage image and save button by id and assigns them to its fields, on
 * top of the base activity's bindings. The save button's click goes to onSaveButtonClicked through
 * a debouncing listener, which drops rapid repeat clicks. unbind clears these fields and removes
 * that listener.
 */
package com.belsalin.youos.ui.stages.stagecontainer.microapp.create;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.AbstractViewSingleFragmentActivity_ViewBinding;
import com.belsalin.youos.ui.stages.stagecontainer.widget.MicroAppTile;

public class CreateMicroAppActivity_ViewBinding<T extends CreateMicroAppActivity> extends AbstractViewSingleFragmentActivity_ViewBinding<T> {
  private View saveButtonView;

  public CreateMicroAppActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // Lookups are required, so a layout missing any of these ids fails at bind time, and the
    // message names the field.
    target.microAppTile = finder.findRequiredViewAsType(source, R.id.microAppTile, "field 'microAppTile'", MicroAppTile.class);
    target.stageImage = finder.findRequiredViewAsType(source, R.id.stageImage, "field 'stageImage'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onSaveButtonClicked'");
    target.saveButton = finder.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    // Kept so unbind can detach the click listener even after the field on the target has been
    // cleared.
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before the base unbind runs, so the fields below can still be
    // cleared through it.
    T target = this.target;

    super.unbind();

    target.microAppTile = null;
    target.stageImage = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
