package com.belsalin.youos.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;

//========================================================================================

/**
 * Activity showing exactly one Fragment, like {@link SingleFragmentActivity}, that also serves as
 * a presenter's View through {@link AbstractViewActivity}.
 * <p>
 * The layout holds a Toolbar, which serves as the action bar, and a container for the fragment.
 * </p>
 */
public abstract class AbstractViewSingleFragmentActivity extends AbstractViewActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * The hosted fragment: created on a fresh start, or the one the fragment manager restored
     * under the tag.
     */
    protected Fragment fragment;

    //========================================================================================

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
