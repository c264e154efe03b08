/*
 * Single-fragment screen that shows a PublicProfileCreatedStagesFragment; its Intent carries no
 * extras.
 */
package com.belsalin.youos.ui.mine.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class CreatedByMeActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, CreatedByMeActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        // The fragment is built with null as its only newInstance argument.
        return PublicProfileCreatedStagesFragment.newInstance(null);
    }

    @Override
    protected String getTag() {
        // Unlike CommonInterestsActivity, the tag here is the Activity's class name, not the
        // fragment's.
        return CreatedByMeActivity.class.getName();
    }
}
