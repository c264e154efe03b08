/*
 * Hosts LoginWithCodeFragment as its single fragment, lays the window out behind a coloured status
 * bar on API 21 and later, and flattens the app bar. Activity results go through LocationService,
 * which uses the fragment's sign-in and position-error methods as callbacks.
 */
package com.belsalin.youos.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belsalin.youos.R;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class LoginWithCodeActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LoginWithCodeFragment();
    }

    @Override
    protected String getTag() {
        // The fragment's class name serves as its tag.
        return LoginWithCodeFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //lay the content out behind a colored status bar
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color_overlay));
        }

        //remove shadow
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= 21) {
            // appBarLayout comes from the superclass; this elevation setter is only called from
            // API 21 on.
            appBarLayout.setElevation(0);
        }
    }


    @Override
    protected int getLayout() {
        // Reuses the existing-number login layout.
        return R.layout.login_with_existing_number_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Assumes the hosted fragment is a LoginWithCodeFragment, as createFragment supplies.
        // LocationService reports whether it consumed the result, and only unconsumed results
        // reach super.
        LoginWithCodeFragment fragment = (LoginWithCodeFragment) getFragment();
        boolean handled = LocationService.onActivityResult(requestCode, resultCode,
            fragment::signInWithGrantedPermissions,
            fragment::handlePositionError);

        if(!handled)
            super.onActivityResult(requestCode, resultCode, intent);
    }

}
