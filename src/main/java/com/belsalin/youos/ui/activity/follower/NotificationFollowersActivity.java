/*
 * Hosts a single NotificationFollowersFragment through the createFragment hook of
 * SingleFragmentActivity, and defines the intent extra key for follower ids.
 */
package com.belsalin.youos.ui.activity.follower;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class NotificationFollowersActivity extends SingleFragmentActivity {
    /**
     * The fragment's loadData reads this extra and casts it to an ArrayList of strings.
     */
    public static final String FOLLOWER_IDS = "follower-ids";

    @Override
    protected Fragment createFragment() {
        return new NotificationFollowersFragment();
    }

    @Override
    protected String getTag() {
        return this.getClass().getName();
    }
}
