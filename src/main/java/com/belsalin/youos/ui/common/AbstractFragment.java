/*
 * Base fragment that carries out the view-side operations a presenter asks for: toasts, a blocking
 * progress dialog, activity navigation and reading intent extras. It holds the host activity only
 * through a weak reference, and every method that goes through getParentActivity does nothing, or
 * returns null or the default, once that reference is empty. Call order matters. onCreate builds
 * the layout holder and the injection component. onActivityCreated binds the holder to the
 * activity's views and creates the progress dialog. onDestroyView dismisses the dialog and unbinds
 * both the fragment's own views and the holder. onVisible fires when the fragment is resumed,
 * marked visible to the user and, if nested, shown by its SubTabFragment parent.
 */
package com.belsalin.youos.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.di.component.FragmentComponent;
import com.belsalin.youos.di.module.FragmentModule;
import com.belsalin.youos.ui.register.RegisterGuestActivity;
import com.github.clans.fab.FloatingActionMenu;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractFragment extends Fragment implements AbstractPresenter.View {

    /**
     * onDestroyView unbinds this when it is non-null, so a subclass that binds its own views
     * should store the Unbinder here.
     */
    protected Unbinder viewUnbinder;

    /**
     * Views from the host activity's layout rather than the fragment's, looked up by id in
     * onActivityCreated; any of them may be null.
     */
    protected ActivityLayoutHolder activityLayoutHolder;
    private Unbinder activityLayoutHolderUnbinder;
    /**
     * Exists only between onActivityCreated and onDestroyView; the show and hide methods check for
     * null, so calls outside that window are ignored.
     */
    private ProgressDialog progressDialog;

    /**
     * Weak, so a fragment that outlives its activity does not keep that activity in memory; it is
     * read through getParentActivity.
     */
    protected WeakReference<Activity> parentActivity;

    protected FragmentComponent fragmentComponent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (parentActivity != null) {
            // After clearing, getParentActivity returns null, so toasts, navigation and extra
            // lookups requested after detach are dropped.
            parentActivity.clear();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityLayoutHolder = new ActivityLayoutHolder();
        // Extends the application component with a fragment module; onDestroy sets the result back
        // to null.
        fragmentComponent = YouOSApplication.getAppComponent(getActivity()).plus(new FragmentModule());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity's views are looked up here, once the activity has finished creating, so the
        // holder's ids can resolve against its layout.
        activityLayoutHolderUnbinder = ButterKnife.bind(activityLayoutHolder, getActivity());
        this.createProgressView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing on pause keeps the non-cancelable dialog from staying up over a screen that
        // is no longer in front; a later showProgress can show it again.
        this.hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.hideProgress();
        // With the dialog gone, show and hide calls do nothing until onActivityCreated runs again.
        progressDialog = null;

        if (viewUnbinder != null) viewUnbinder.unbind();
        // Unbinding sets the holder's view fields to null, so from then on
        // updateFloatingActionButton finds no fab and does nothing.
        if (activityLayoutHolderUnbinder != null) activityLayoutHolderUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        fragmentComponent = null;
    }

    /**
     * Last value passed to setUserVisibleHint. It starts false, so onResume never fires onVisible
     * until a hint of true has arrived.
     */
    private boolean isFragmentVisibleToUser;

    /**
     * Hook for subclasses, called each time the fragment becomes both resumed and actually shown,
     * so it can run more than once per instance.
     */
    protected void onVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isFragmentVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        // Hints can arrive before the fragment is resumed; isResumed filters those out, and
        // onResume repeats the check so onVisible still fires once the fragment resumes.
        if (isFragmentVisibleToUser && isVisibleInParent() && isResumed()) {
            this.onVisible();
        }
    }

    private boolean isVisibleInParent() {
        // A top-level fragment counts as visible. A nested one counts only when its parent is a
        // SubTabFragment whose tab is visible and whose current page is this fragment, so any
        // other parent type yields false.
        return getParentFragment() == null || (getParentFragment() instanceof SubTabFragment &&
            ((SubTabFragment) getParentFragment()).isTabVisible() &&
            ((SubTabFragment) getParentFragment()).getCurrentFragment() == this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // isVisible also requires the fragment to be added, not hidden and attached to a view,
        // which the hint check alone does not guarantee.
        if (isVisible() && isFragmentVisibleToUser && isVisibleInParent()) {
            this.onVisible();
        }
    }

    private void createProgressView() {
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the back key and outside touches do not dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    @Override
    public void showError(String message) {
        // Messages that are null, empty or whitespace only show nothing; this check is repeated in
        // showMessage and showProgress.
        if (StringUtils.isNoneBlank(message)) {
            Activity activity = getParentActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (StringUtils.isNoneBlank(message)) {
            Activity activity = getParentActivity();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void showProgress() {
        this.showProgress(null);
    }

    @Override
    public void showProgress(String message) {
        this.showProgress(message, null);
    }

    @Override
    public void showProgress(String message, DialogInterface.OnClickListener onClickListener) {
        if (progressDialog != null) {
            // A blank message keeps the dialog's earlier text, so a message from a previous call
            // carries over.
            if (StringUtils.isNoneBlank(message)) {
                progressDialog.setMessage(message);
            }

            if (onClickListener != null) {
                // getButton returns null until the dialog has been built, so both branches check
                // for null; once the dialog exists, the existing negative button is shown or
                // hidden here.
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.in_background_action), onClickListener);
                Button shownButton = progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (shownButton != null) {
                    shownButton.setVisibility(android.view.View.VISIBLE);
                }
            } else {
                Button button = progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (button != null) {
                    button.setVisibility(android.view.View.GONE);
                }
            }

            // Showing only when hidden lets repeated calls just update the message and the button.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showActivity(Class activityClass) {
        this.showActivity(activityClass, false);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity) {
        this.showActivity(activityClass, finishCurrentActivity, null);
    }

    @Override
    public void showActivity(Class activityClass, boolean finishCurrentActivity, Integer flags) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, activityClass);

            if (flags != null) {
                intent.setFlags(flags);
            }

            startActivity(intent);

            if (finishCurrentActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void finishActivity() {
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected Activity getParentActivity() {
        Activity activity = null;

        if (parentActivity != null) {
            activity = parentActivity.get();
        }

        return activity;
    }

    protected void updateMenu() {
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Defaults to false; subclasses override it to show the activity's floating action menu while
     * this fragment is shown.
     */
    public boolean isFloatingActionButtonVisible() {
        return false;
    }

    public void updateFloatingActionButton() {
        this.updateFloatingActionButton(this.isFloatingActionButtonVisible());
    }


    /**
     * Assumes the menu sits directly in a CoordinatorLayout, given the cast below. Hiding also
     * removes its behavior, and a later call with true does not put one back.
     */
    public void updateFloatingActionButton(boolean visible) {
        if (this.activityLayoutHolder != null && this.activityLayoutHolder.getFab() != null) {

            FloatingActionMenu fab = this.activityLayoutHolder.getFab();
            fab.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            if (!visible) {
                layoutParams.setBehavior(null);
            }

            // The params are set back so the view applies the changed behavior.
            fab.setLayoutParams(layoutParams);
        }
    }

    /**
     * The caller picks T and the cast is unchecked, so a wrong type fails with ClassCastException
     * where the result is used. Returns null when there is no activity, no intent or no such
     * extra.
     */
    protected <T> T getIntentExtra(String key) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                return (T) intent.getSerializableExtra(key);
            }
        }

        return null;
    }

    protected <T> T getIntentParcelableExtra(String key) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                return (T) intent.getParcelableExtra(key);
            }
        }

        return null;
    }

    protected String getIntentStringExtra(String key) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                return intent.getStringExtra(key);
            }
        }

        return null;
    }

    /**
     * defaultValue is returned both when the extra is absent and when no activity or intent is
     * available.
     */
    protected boolean getIntentBooleanExtra(String key, boolean defaultValue) {
        Activity activity = getParentActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                return intent.getBooleanExtra(key, defaultValue);
            }
        }

        return defaultValue;
    }

    /**
     * Both refresh methods do nothing by default; the boolean overload ignores its flag and calls
     * this one, so subclasses can override whichever they need.
     */
    public void refresh() {

    }

    public void refresh(boolean forceReload) {
        this.refresh();
    }

    /**
     * Does nothing by default.
     */
    public void scrollToTop() {
    }

    @Override
    public void showRegisterGuestDialog() {
        // Unlike the other navigation methods, this one uses getContext rather than the weak
        // activity reference.
        Intent intent = new Intent(getContext(), RegisterGuestActivity.class);
        startActivity(intent);
    }

    /**
     * Holder bound to the activity, not to the fragment's view. Each field is nullable because a
     * layout may lack that view, and the getters also return null after onDestroyView.
     */
    public static class ActivityLayoutHolder {

        @Nullable
        @BindView(R.id.appBarLayout)
        AppBarLayout appBarLayout;
        @Nullable
        @BindView(R.id.fab)
        FloatingActionMenu fab;
        @Nullable
        @BindView(R.id.floatingActionButton)
        FloatingActionButton floatingActionButton;
        @Nullable
        @BindView(R.id.toolbar)
        Toolbar toolbar;
        @Nullable
        @BindView(R.id.collapsing_toolbar)
        CollapsingToolbarLayout collapsingToolbarLayout;

        @Nullable
        public AppBarLayout getAppBarLayout() {
            return appBarLayout;
        }

        @Nullable
        public FloatingActionMenu getFab() {
            return fab;
        }

        @Nullable
        public FloatingActionButton getFloatingActionButton() {
            return floatingActionButton;
        }

        @Nullable
        public Toolbar getToolbar() {
            return toolbar;
        }

        @Nullable
        public CollapsingToolbarLayout getCollapsingToolbarLayout() {
            return collapsingToolbarLayout;
        }
    }
}
