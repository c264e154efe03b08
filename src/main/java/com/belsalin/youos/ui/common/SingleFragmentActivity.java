package com.belsalin.youos.ui.common;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;

//========================================================================================

/**
 * Common activity for Activities showing exactly one Fragment.
 * <p>
 * The layout consists of an app bar with a Toolbar, which serves as the action bar, and a
 * container for the fragment. Subclasses create the fragment in <code>createFragment()</code>
 * and name its tag in <code>getTag()</code>; they may replace the layout through
 * <code>getLayout()</code>.
 * </p>
 */
public abstract class SingleFragmentActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;

    /**
     * The hosted fragment: created on a fresh start, or the one the fragment manager restored
     * under the tag.
     */
    protected Fragment fragment;

    //========================================================================================

    /**
     * Initializes the layout, sets the toolbar as action bar and adds the fragment, unless the
     * fragment manager already restored it under the tag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        final FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag(getTag());
        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragmentContainer, fragment, getTag()).commit();
        }
    }

    // ========================================================================================
    // GETTERS AND SETTERS
    // ========================================================================================

    protected int getLayout() {
        return R.layout.simple_fragment_activity;
    }

    /**
     * Gets the hosted fragment.
     *
     * @return The fragment created by <code>createFragment()</code> or restored under the tag.
     */
    protected Fragment getFragment() {
        return fragment;
    }

    //========================================================================================

    /**
     * Creates the fragment to be shown. Called once, when no fragment with the tag exists yet.
     *
     * @return A new instance of the fragment.
     */
    protected abstract Fragment createFragment();

    /**
     * Gets the tag the fragment is added and found again with.
     *
     * @return The fragment tag.
     */
    protected abstract String getTag();
}
