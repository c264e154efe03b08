/*
 * Hosts a single GetStartedFragment through SingleFragmentActivity, and tags that fragment with
 * its class name.
 */
package com.belsalin.youos.ui.onboarding;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class GetStartedActivity extends SingleFragmentActivity {
    
    @Override
    protected Fragment createFragment() {
        return new GetStartedFragment();
    }
    
    @Override
    protected String getTag() {
        return GetStartedFragment.class.getName();
    }
}
