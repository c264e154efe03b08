package com.belsalin.youos.ui.common.adapter;

import android.content.Context;

/**
 * Draws the theme's list divider (android:listDivider) between the items of a RecyclerView with
 * a LinearLayoutManager of the given orientation.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

	public DividerItemDecoration(Context context, int orientation) {
		super(context, orientation);
	}
}
