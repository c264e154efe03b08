/*
 * Shows the debug information screen as the activity's single fragment, registered under
 * DebugInfoFragment's fully qualified class name as its tag.
 */
package com.belsalin.youos.ui.mine.debug;

import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class DebugInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DebugInfoFragment();
    }


    @Override
    protected String getTag() {
        return DebugInfoFragment.class.getName();
    }

}
