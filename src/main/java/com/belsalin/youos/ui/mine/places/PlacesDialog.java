/*
 * A dialog fragment that lists places in a RecyclerView and hands the tapped place to a listener
 * held through a weak reference. onCreateDialog builds a Dagger fragment component, injects the
 * presenter, inflates and binds the list, then registers itself as the presenter's view. Each
 * onResume resumes the presenter and asks it for places, which come back through showPlaces or
 * placeDeleted to update the adapter. The presenter's lifecycle follows the fragment's: pause,
 * unbindView when the view is destroyed, then destroy.
 */
package com.belsalin.youos.ui.mine.places;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.FragmentComponent;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.ui.common.adapter.BottomOffsetDecoration;
import com.belsalin.youos.ui.common.adapter.DividerItemDecoration;
import com.belsalin.youos.ui.register.RegisterGuestActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

@Deprecated
public class PlacesDialog extends DialogFragment implements PlaceListPresenter.View {
    @Inject PlaceListPresenter presenter;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private PlaceAdapter placeAdapter;

    protected FragmentComponent fragmentComponent;
    private ProgressDialog progressDialog;
    /**
     * Weak, so this dialog does not keep the listener alive; once it has been collected,
     * selectPlace skips the call.
     */
    protected WeakReference<PlaceChangedListener> callback;
    /**
     * Assigned in onCreateDialog, and selectPlace cancels it, so selectPlace must run after the
     * dialog has been created.
     */
    private AlertDialog dialog;

    /*region PlaceListPresenter.View Implementation */

    @Override
    public void showProgress() {
        // A null message keeps whatever text the progress dialog already shows.
        showProgress(null);
    }

    @Override
    public void showProgress(String message) {
        // progressDialog is only created in onActivityCreated, so calls before then do nothing.
        if (progressDialog != null) {
            // Only a non-blank message replaces the text; null, "" or "  " leave the previous one.
            if (StringUtils.isNoneBlank(message)) {
                progressDialog.setMessage(message);
            }
            // Skips show when it is already visible, so repeated calls leave a single progress
            // window.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void showProgress(String message, DialogInterface.OnClickListener cancelListener) {
        // The cancel listener is not used; the progress dialog is non-cancelable anyway.
        showProgress(message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showActivity(Class activityClass) {
        showActivity(activityClass, false);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity) {
        showActivity(activityClass, finishCurrentActivity, null);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity, Integer flags) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, activityClass);
            // A null value keeps the Intent's default flags; a non-null value replaces them all
            // through setFlags rather than adding to them.
            if (flags != null) {
                intent.setFlags(flags);
            }
            startActivity(intent);

            // The current activity is finished only after the new one has been started from it.
            if (finishCurrentActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void showRegisterGuestDialog() {
        Intent intent = new Intent(getContext(), RegisterGuestActivity.class);
        startActivity(intent);
    }

    @Override
    public void showError(String message) {
        // A blank message or a detached fragment shows nothing.
        if (StringUtils.isNoneBlank(message)) {
            Activity activity = getActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (StringUtils.isNoneBlank(message)) {
            Activity activity = getActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void createProgressView() {
        // Non-cancelable and indeterminate, so back presses cannot remove it; only hideProgress or
        // onDestroyView dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /*endregion*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        createProgressView();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection must come before createView, because getAdapter reads presenter.getSession().
        fragmentComponent = YouOSApplication.getAppComponent(getActivity()).plus(new
                FragmentModule());
        fragmentComponent.inject(this);

        View contentView = createView(savedInstanceState);

        presenter.setView(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.change_location_title));
        builder.setView(contentView);

        // Kept in a field so that selectPlace can cancel it.
        dialog = builder.create();
        // Allow the soft keyboard to appear inside the dialog
        dialog.setOnShowListener(di -> dialog.getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM));
        return dialog;
    }

    protected View createView(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.recycler_view, null);
        // Binds recyclerView; getAdapter reads recyclerView's resources, so binding must come
        // first.
        ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // getAdapter also stores placeAdapter, which showPlaces and placeDeleted depend on.
        recyclerView.setAdapter(getAdapter());
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        // getDimension returns pixels as a float, for example 56.4, which rounds to an offset of
        // 56.
        float offset = getActivity().getResources().getDimension(R.dimen
                .recyclerview_bottom_offset);
        BottomOffsetDecoration bottomOffsetDecoration = new BottomOffsetDecoration(Math.round
                (offset));
        recyclerView.addItemDecoration(bottomOffsetDecoration);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resume();

        // Reloads on every resume, so the list reflects changes made while the dialog was paused.
        reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.pause();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is torn down, so it is not left showing once the dialog's view
        // is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();

        // Only detaches this view; the presenter itself lives on until onDestroy.
        presenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }

    protected void reloadData() {
        presenter.getPlaces();
    }

    /*region PlaceListPresenter.View */

    @Override
    public void showPlaces(List<Place> places) {
        // Replaces the whole list, then refreshes every row.
        placeAdapter.setPlaces(places);
        placeAdapter.notifyDataSetChanged();
    }

    @Override
    public void placeDeleted(String placeId) {
        // Edits the adapter's own list in place and removes only the first place whose id matches;
        // if nothing matches, the list stays unchanged but is still refreshed.
        Iterator<Place> iterator = placeAdapter.getPlaces().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(placeId)) {
                iterator.remove();
                break;
            }
        }

        placeAdapter.notifyDataSetChanged();
    }

    /*endregion*/

    protected RecyclerView.Adapter getAdapter() {
        // Starts empty and is filled later by showPlaces.
        placeAdapter = new PlaceAdapter(getActivity().getApplicationContext(), new ArrayList<>(),
                presenter.getSession().getCurrentPlaceId(), presenter.getSession().getDevicePlaceId(),
                recyclerView.getResources().getConfiguration().locale);
        placeAdapter.setOnItemClickListener(place -> {
            selectPlace(place);
        });

        // Delete taps go straight to the presenter instead of through this dialog.
        placeAdapter.setOnDeletePlaceListener(presenter);

        return placeAdapter;
    }

    public void selectPlace(Place place) {
        // If no listener is set or it has been collected, the dialog still closes.
        if (callback != null) {
            PlaceChangedListener placeChangedListener = callback.get();
            if (placeChangedListener != null) {
                placeChangedListener.onPlaceChanged(place);
            }
        }

        dialog.cancel();
    }

    public void setCallback(PlaceChangedListener callback) {
        // Drops the previous listener before wrapping the new one; a null argument wraps null, so
        // selectPlace then only closes the dialog.
        clearCallback();

        this.callback = new WeakReference<PlaceChangedListener>(callback);
    }

    public void clearCallback() {
        if (callback != null) {
            // Clearing keeps the reference object but makes get return null, so selectPlace skips
            // the listener.
            callback.clear();
        }
    }


    public interface PlaceChangedListener {
        void onPlaceChanged(Place place);
    }
}
