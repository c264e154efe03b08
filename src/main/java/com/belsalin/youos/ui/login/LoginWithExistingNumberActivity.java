/*
 * Hosts the login fragment for an existing number, adjusts the window chrome and passes activity
 * results on to that fragment. SingleFragmentActivity calls createFragment, getTag and getLayout
 * to place the fragment. onActivityResult gives results to LocationService along with the
 * fragment's sign-in and error methods. A long press on a hidden view returns to LoginActivity.
 */
package com.belsalin.youos.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnLongClick;

import com.belsalin.youos.R;
import com.belsalin.youos.service.LocationService;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class LoginWithExistingNumberActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new LoginWithExistingNumberFragment();
	}

	@Override
	protected String getTag() {
		return LoginWithExistingNumberFragment.class.getName();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On Lollipop and later the content is laid out under the status bar, and the status bar
		// gets the overlay colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color_overlay));
		}
        // Both the action bar and the inherited appBarLayout lose their shadow; the appBarLayout
        // call needs Lollipop.
        getSupportActionBar().setElevation(0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appBarLayout.setElevation(0f);
        }
	}
			
	@Override
	protected int getLayout() {
		return R.layout.login_with_existing_number_activity;
	}

	@Override
	public void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		// The cast relies on createFragment always returning a LoginWithExistingNumberFragment.
		LoginWithExistingNumberFragment fragment =
				(LoginWithExistingNumberFragment) getFragment();

        boolean handled = LocationService.onActivityResult(requestCode, resultCode,
                fragment::signInWithGrantedPermissions,
                fragment::handlePositionError);
		// Results that LocationService does not claim go to super, so other request codes still
		// reach their usual handlers.
		if (!handled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@OnLongClick(R.id.hiddenLogin)
	boolean gotoLoginScreen() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity forward and drops the
		// activities above it rather than stacking a new copy; returning true consumes the long
		// press.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
		return true;
	}
}
