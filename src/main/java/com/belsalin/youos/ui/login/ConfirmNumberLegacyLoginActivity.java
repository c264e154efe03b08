/*
 * Shows ConfirmNumberLegacyLoginFragment full screen. After calling the base onCreate, it hides
 * the app bar layout and, when one exists, the support action bar.
 */
package com.belsalin.youos.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

@SuppressWarnings("deprecation")
@Deprecated
public class ConfirmNumberLegacyLoginActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new ConfirmNumberLegacyLoginFragment();
    }

    @Override
    protected String getTag() {
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBarLayout.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
