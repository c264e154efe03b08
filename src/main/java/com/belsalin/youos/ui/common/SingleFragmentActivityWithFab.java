package com.belsalin.youos.ui.common;

import com.belsalin.youos.R;

/**
 * A simple single-fragment activity with a FAB (floating action button).
 */
public abstract class SingleFragmentActivityWithFab extends SingleFragmentActivity
{
	@Override
	protected int getLayout()
	{
		// Supplies the layout resource that contains the floating action button.
		return R.layout.fragment_activity_fab;
	}
}
