package com.belsalin.youos.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.util.ViewUtils;

//========================================================================================

/**
 * Common activity for Activities showing one Fragment at a time.
 *
 * <p>
 * This Activity handles Fragments by tag instead of instance.
 * Each fragment is associated with a fragment tag.
 * </p>
 * <p>
 * The layout consists of a Toolbar and a container for the fragment.
 * </p>
 * <p>
 * New fragments are instantiated using <code>switchFragment()</code>
 * </p>
 * <p>
 * Setting the result of a fragment is done using the <code>fragmentCompleted()</code>
 * method. The results should be handled in <code>onFragmentCompleted()</code>.
 * </p>
 */
public abstract class MultipleFragmentsActivity extends AbstractViewActivity
        implements FragmentManager.OnBackStackChangedListener {

    /**
     * Keys for the saved instance state; onCreate reads back what onSaveInstanceState writes.
     */
    private static final String CURRENT_FRAGMENT_KEY = "currentFragment";
    private static final String FRAGMENT_RESULTS_KEY = "fragmentResults";

    @Nullable
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tag of the fragment shown in the container. It is null until the first switch, which is how
     * switchFragment recognises the first fragment.
     */
    private String currentFragmentTag;
    /**
     * Results of all fragments keyed by fragment tag; kept across recreation through the saved
     * state.
     */
    private Bundle fragmentResults;

    //========================================================================================

    /**
     * Initializes the activity and restores the state if possible.
     * <p>
     * Initializes the layout, sets the toolbar and opens the
     * initial fragment, or the saved current fragment when the
     * state is restored.
     * </p>
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);

        final String initialFragmentTag;

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        if (savedInstanceState == null) {
            initialFragmentTag = getInitialFragmentTag();
        } else {
            // getString falls back to the initial tag when no tag was saved or the saved tag was
            // null.
            initialFragmentTag = savedInstanceState.getString(CURRENT_FRAGMENT_KEY, getInitialFragmentTag());
            fragmentResults = savedInstanceState.getBundle(FRAGMENT_RESULTS_KEY);
        }

        // currentFragmentTag is still null here even when restoring, so this switch counts as the
        // first one and adds no back-stack entry.
        switchFragment(initialFragmentTag);

        // Created only after the first switch, so on a fresh start initializeFragment sees
        // getFragmentResults() return null.
        if (fragmentResults == null) {
            fragmentResults = new Bundle();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Saves the current state of the activity.
     * <p>
     * Saves the current fragment's tag and the fragment results.
     * </p>
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_FRAGMENT_KEY, currentFragmentTag);
        outState.putBundle(FRAGMENT_RESULTS_KEY, fragmentResults);
    }

    /**
     * If the back stack changes this function updates the fragment tag.
     */
    @Override
    public void onBackStackChanged() {
        // Keeps currentFragmentTag in step after back navigation, using whatever fragment is now
        // in the container; that fragment may be null.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        currentFragmentTag = getFragmentTag(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning false leaves every menu item unhandled here.
        return false;
    }

    // ========================================================================================
    // GETTERS AND SETTERS
    // ========================================================================================

    protected int getLayout() {
        return R.layout.simple_fragment_activity;
    }

    //========================================================================================

    /**
     * Switches to the fragment with the given tag.
     * <p>
     * If the fragment switch fails, the class switches to the initial fragment.
     * </p>
     *
     * @param fragmentTag The tag of the new fragment.
     */
    public void switchFragment(final String fragmentTag) {
        switchFragment(fragmentTag, true);
    }

    //========================================================================================

    /**
     * Gets the current fragment.
     * <p>
     * Note: don't use this in onCreate().
     * </p>
     *
     * @return The current fragment
     */
    @Nullable
    protected Fragment getCurrentFragment() {
        // Returns null before the first switch, when no fragment has the tag yet, or when
        // ViewUtils rejects the fragment. Commits run asynchronously, so a fragment just switched
        // to may not be found yet.
        final FragmentManager fm = getSupportFragmentManager();

        if (currentFragmentTag != null) {
            final Fragment fragment = fm.findFragmentByTag(currentFragmentTag);
            if (fragment != null && ViewUtils.isValidFragment(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    //========================================================================================

    /**
     * Switches to the fragment with the given tag.
     * <p>
     * If the fragment switch fails, the class switches to the initial fragment.
     * </p>
     *
     * @param fragmentTag  The tag of the new fragment.
     * @param hideKeyboard If set, the keyboard will be closed
     */
    protected void switchFragment(final String fragmentTag, final boolean hideKeyboard) {
        // Decided before anything changes. Only switches after the first one hide the keyboard and
        // add a back-stack entry.
        final boolean firstFragment = currentFragmentTag == null;

        final FragmentManager fm = getSupportFragmentManager();

        if (!firstFragment) {
            final Fragment oldFragment = fm.findFragmentByTag(currentFragmentTag);

            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the outgoing fragment's window token, before that
            // view is replaced.
            if (imm != null
                    && oldFragment != null
                    && oldFragment.getView() != null
                    && hideKeyboard) {
                imm.hideSoftInputFromWindow(oldFragment.getView().getWindowToken(), 0);
            }
        }

        // An existing fragment with this tag is reused instead of creating a new one.
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = createFragment(fragmentTag);

            if (fragment == null) {
                // Falls back to the initial fragment with the same hideKeyboard setting; nothing
                // has been changed at this point.
                switchFragment(getInitialFragmentTag(), hideKeyboard);
                return;
            }
        }

        if (!initializeFragment(fragment)) {
            switchFragment(getInitialFragmentTag(), hideKeyboard);
            return;
        }

        // Set before the commit. Because the commit runs asynchronously, the tag can be ahead of
        // what findFragmentByTag returns.
        currentFragmentTag = fragmentTag;

        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The tag given here is what later findFragmentByTag calls rely on.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, fragmentTag);

        if (!firstFragment) {
            // The first fragment gets no back-stack entry, so back from it does not leave an empty
            // container.
            fragmentTransaction.addToBackStack(null);
        }

        fragmentTransaction.commit();
    }

    //========================================================================================

    /**
     * Sub-classes should call this function when
     * the current fragment has finished its task
     * <p>
     * All fragment results are put into the {@link #fragmentResults} bundle.
     * When a further result exists for the same fragment, the previous
     * result will be overwritten.
     * </p>
     * <p>
     * After saving the result the {@link #onFragmentCompleted(String, Bundle)}
     * method is called to eventually handle the result immediately.
     * </p>
     *
     * @param result The result data of the fragment.
     */
    public void fragmentCompleted(final Bundle result) {
        // The result is stored under the current tag and replaces any earlier one. The subclass
        // then receives the whole results bundle, not just this result.
        fragmentResults.putBundle(currentFragmentTag, result);

        onFragmentCompleted(currentFragmentTag, fragmentResults);
    }

    //========================================================================================

    /**
     * Gets the result data of all fragments which put their data into
     * the {@link #fragmentResults} bundle.
     *
     * @return The {@link #fragmentResults} bundle.
     */
    public Bundle getFragmentResults() {
        return fragmentResults;
    }

    //========================================================================================

    /**
     * Clears the result for the fragment with the given tag.
     * <p>
     * This should be done after the result has been processed.
     * </p>
     *
     * @param fragmentTag The tag of the fragment
     */
    public void clearFragmentResult(final String fragmentTag) {
        fragmentResults.remove(fragmentTag);
    }

    //========================================================================================

    /**
     * Gets the current fragment's tag.
     *
     * @return The current fragment's tag
     */
    protected String getCurrentFragmentTag() {
        return currentFragmentTag;
    }

    //========================================================================================

    /**
     * Creates a new fragment with the specified tag.
     * <p>
     * Implement to create a new fragment by a specific tag.
     * This method is called when switching to a new fragment.
     * </p>
     * <p>
     * If creating the new fragment fails for any reason, null should
     * be returned. In that case the <code>switchFragment()</code> method
     * will switch to the initial fragment instead.
     * </p>
     *
     * @param fragmentId The desired fragment's tag
     * @return A new instance of the desired fragment or null in case of an error.
     */
    @Nullable
    protected abstract Fragment createFragment(final String fragmentId);

    //========================================================================================

    /**
     * Gets the initial fragment's tag.
     * <p>
     * The initial fragment will be opened when the activity
     * is created the first time or when switching to a fragment
     * with the <code>switchFragment()</code> method fails.
     * </p>
     *
     * @return The tag of the initial fragment.
     */
    protected abstract String getInitialFragmentTag();

    //========================================================================================

    /**
     * Initializes a desired fragment immediately before showing it.
     * <p>
     * This method is called by the <code>switchFragment()</code> method
     * after finding or creating the desired fragment. If this method returns false,
     * the <code>switchFragment()</code> method will switch to the initial
     * fragment instead.
     * </p>
     *
     * @param fragment The fragment to initialize.
     * @return true if initializing the fragment was successful, false if not.
     */
    protected abstract boolean initializeFragment(final Fragment fragment);

    //========================================================================================

    /**
     * Gets the given fragment's tag.
     *
     * @return The fragment tag associated with the fragment.
     */
    protected abstract String getFragmentTag(final Fragment fragment);

    //========================================================================================

    /**
     * Called when a fragment has finished its work.
     * <p>
     * Implement to handle the fragment's result immediately.
     * Subclasses may handle the result of the fragment whenever
     * they want, but some tasks shall be done immediately after
     * the fragment has finished its work. This includes for example
     * back navigation.
     * </p>
     *
     * @param fragmentTag     The current fragment's tag
     * @param fragmentResults The results of all fragments.
     */
    protected abstract void onFragmentCompleted(final String fragmentTag, final Bundle fragmentResults);
}
