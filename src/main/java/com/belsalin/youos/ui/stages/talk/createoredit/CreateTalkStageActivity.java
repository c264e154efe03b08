/*
 * Hosts the talk-stage creation screen by giving the single-fragment base activity a new
 * CreateTalkStageFragment, a tag built from this class's name, and the create_talk_stage_activity
 * layout.
 */
package com.belsalin.youos.ui.stages.talk.createoredit;

import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

public class CreateTalkStageActivity extends SingleFragmentActivity {
    public static final String EXTRA_PARENT_STAGE_ID = "parent_stage_id";

    @Override
    protected Fragment createFragment() {
        return new CreateTalkStageFragment();
    }

    @Override
    protected String getTag() {
        return CreateTalkStageActivity.class.getName();
    }

    @Override
    protected int getLayout() {
        return R.layout.create_talk_stage_activity;
    }
}
