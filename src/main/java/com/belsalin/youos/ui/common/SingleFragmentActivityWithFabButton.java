package com.belsalin.youos.ui.common;

import com.belsalin.youos.R;

/**
 * A simple single-fragment activity using the layout with a FAB button.
 */
public abstract class SingleFragmentActivityWithFabButton extends SingleFragmentActivity
{
	@Override
	protected int getLayout()
	{
		// Supplies the layout resource that contains the FAB button.
		return R.layout.fragment_activity_fab_button;
	}
}
