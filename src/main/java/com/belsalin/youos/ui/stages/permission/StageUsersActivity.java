/*
 * Hosts the stage users screen by handing the single-fragment base a new StageUsersFragment, with
 * that fragment's class name as its tag.
 */
package com.belsalin.youos.ui.stages.permission;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class StageUsersActivity extends SingleFragmentActivity {

    public static final String EXTRA_STAGE_ID = "extra-stage-id";

    @Override
    protected Fragment createFragment() {
        return new StageUsersFragment();
    }

    @Override
    protected String getTag() {
        return StageUsersFragment.class.getName();
    }
}
