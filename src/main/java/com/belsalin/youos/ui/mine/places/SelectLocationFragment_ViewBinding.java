/*
 * Binds the fragment's views once its layout exists. The constructor looks up the name field,
 * confirm button, map and hint by id, assigns them to the target's fields, and sends
 * confirm-button clicks to target.confirm(). unbind reverses this by nulling each field and
 * detaching the click listener, and it can run only once per binding.
 */
package com.belsalin.youos.ui.mine.places;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.belsalin.youos.R;
import com.google.android.gms.maps.MapView;

public class SelectLocationFragment_ViewBinding<T extends SelectLocationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can still remove the click listener after the target's button field has
     * been cleared.
     */
    private View confirmView;

    public SelectLocationFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.locationName = (AutoCompleteTextView) finder.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", AutoCompleteTextView.class);
        // One lookup serves both the button field and the click handler. Required lookups fail
        // when the id is not in the layout.
        View view = finder.findRequiredView(source, R.id.confirm, "field 'confirmButton' and method 'confirm'");
        target.confirmButton = (Button) finder.castView(view, R.id.confirm, "field 'confirmButton'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.confirm();
            }
        });
        target.mapView = (MapView) finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.locationHint = (TextView) finder.findRequiredViewAsType(source, R.id.locationHint, "field 'locationHint'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.locationName = null;
        target.confirmButton = null;
        target.mapView = null;
        target.locationHint = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
