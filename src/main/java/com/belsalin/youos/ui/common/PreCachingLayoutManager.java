package com.belsalin.youos.ui.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical {@link LinearLayoutManager} that lays out items beyond the visible area, so their
 * views (and images) are ready before they scroll into view.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    /**
     * Extra layout space in pixels. While it is not set (0), the default of the super class is used.
     */
    private int extraLayoutSpace = 0;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return super.getExtraLayoutSpace(state);
    }
}
