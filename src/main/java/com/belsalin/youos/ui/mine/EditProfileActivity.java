/*
 * Hosts the profile editing screen as a single fragment inside the shared single-fragment activity
 * and removes the shadow under its top bar. The base class gets an EditProfileFragment to show,
 * tagged with that fragment's class name.
 */
package com.belsalin.youos.ui.mine;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class EditProfileActivity extends SingleFragmentActivity
{
    @BindView(R.id.appBarLayout) AppBarLayout appBar;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The action bar and appBar are only read after the base onCreate has run.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setElevation(0f);
        // View.setElevation exists only from Lollipop on, hence this guard and the NewApi
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBar.setElevation(0f);
        }
    }

    @Override
    protected Fragment createFragment() {
        return new EditProfileFragment();
    }

    @Override
    protected String getTag() {
        return EditProfileFragment.class.getName();
    }

}
