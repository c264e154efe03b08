/*
 * Hosts LoginFragment and lets LocationService.onActivityResult consume activity results first. It
 * passes callbacks bound to the fragment, one to retry sign-in with granted permissions and one to
 * handle a position error. Results it does not handle go to the base class.
 */
package com.belsalin.youos.ui.login;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.SingleFragmentActivity;
import com.belsalin.youos.util.Handler;

public class LoginActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LoginFragment();
    }

    @Override
    protected String getTag() {
        return LoginFragment.class.getName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast relies on getFragment returning the LoginFragment made by createFragment; the
        // method references below capture that instance at this point.
        LoginFragment loginFragment = (LoginFragment) getFragment();

        Runnable signInWithGrantedPermissions = loginFragment::signInWithGrantedPermissions;
        Handler<Integer> handlePositionError = loginFragment::handlePositionError;
        boolean handled = LocationService.onActivityResult(requestCode, resultCode,
                signInWithGrantedPermissions, handlePositionError);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
