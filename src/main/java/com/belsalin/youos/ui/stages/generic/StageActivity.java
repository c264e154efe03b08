/*
 * Hosts a single StageFragment built from the stage id and stage type extras of the starting
 * intent. An extra that is absent is passed on as null, and the fragment class name serves as its
 * tag.
 */
package com.belsalin.youos.ui.stages.generic;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class StageActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String stageId = intent.getStringExtra(StageFragment.EXTRA_STAGE_ID);
        String stageType = intent.getStringExtra(StageFragment.EXTRA_STAGE_TYPE);
        return StageFragment.newInstance(stageId, stageType);
    }

    @Override
    protected String getTag() {
        return StageFragment.class.getName();
    }
}
