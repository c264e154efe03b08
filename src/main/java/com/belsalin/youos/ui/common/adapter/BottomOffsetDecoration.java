package com.belsalin.youos.ui.common.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds empty space below the last item of a RecyclerView, so the last item can be scrolled
 * above views that overlap the list's bottom, such as a floating action button.
 */
public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
	private int bottomOffset;

	/**
	 * @param bottomOffset The space below the last item in pixels.
	 */
	public BottomOffsetDecoration(int bottomOffset) {
		this.bottomOffset = bottomOffset;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// The item count of the state includes items that are not laid out yet.
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
			outRect.set(0, 0, 0, bottomOffset);
		}
	}
}
