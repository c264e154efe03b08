/*
 * Hosts PublicProfileFollowingFragment for a role. newIntent stores the role id under
 * EXTRA_ROLE_ID, which is package-visible so the fragment can read it from this intent.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class PublicProfileFollowingActivity extends SingleFragmentActivity {

    final static String EXTRA_ROLE_ID = "com.belsalin.youos.ui.more.profile.PublicProfileFollowingActivity.roleId";

    public static Intent newIntent(Context context, String roleId) {
        Intent i = new Intent(context, PublicProfileFollowingActivity.class);
        i.putExtra(EXTRA_ROLE_ID, roleId);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        // No arguments are passed, because the fragment reads the role id from the activity intent
        // itself.
        return new PublicProfileFollowingFragment();
    }

    @Override
    protected String getTag() {
        return PublicProfileFollowingFragment.class.getName();
    }
}
