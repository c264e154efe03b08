/*
 * Hosts a new CreateMomentFragment through SingleFragmentActivity, with create_moment_activity as
 * the layout and this class's fully qualified name as the fragment tag.
 */
package com.belsalin.youos.ui.stages.moment;

import android.support.v4.app.Fragment;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.common.SingleFragmentActivity;

/**
 * Activity to create a moment.
 */
public class CreateMomentActivity extends SingleFragmentActivity
{

	@Override
	protected Fragment createFragment()
	{
		return new CreateMomentFragment();
	}

	@Override
	protected String getTag()
	{
		return getClass().getName();
	}

	@Override
	protected int getLayout()
	{
		return R.layout.create_moment_activity;
	}

}
