package com.belsalin.youos.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsalin.youos.R;

/**
 * Header layout for youOS default layout. The minimum height of the header is set to its width
 * reduced by the tab bar height and the status bar height.
 */
public class HeaderSquareLayout extends RelativeLayout
{
    public HeaderSquareLayout(Context context) {
        super(context);
    }

    public HeaderSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Minimum height is the width minus tab bar and status bar height
        int measuredHeight = this.getTabBarHeight() + this.getStatusBarHeight();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Example: width 1080 px, tab bar 144 px and status bar 72 px give a minimum height of 864
        // px. It is set before super.onMeasure so the measure pass already sees it.
        this.setMinimumHeight(width - measuredHeight);

        // Call the original onMeasure() with the original measure specs
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Obtains the current device's action bar height.
     *
     * @return The height of the current devices actionBar item
     */
    protected int getActionBarHeight()
    {
        int result = 0;
        TypedValue tv = new TypedValue();

        // Returns 0 when the theme does not resolve the attribute.
        if (this.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            result = TypedValue.complexToDimensionPixelSize(tv.data, this.getContext().getResources().getDisplayMetrics());
        }

        return result;
    }

    /**
     * Obtains the tab bar height from the default tab height dimension.
     *
     * @return The height of the tab bar
     */
    protected int getTabBarHeight()
    {
        Resources resources = this.getContext().getResources();

        // getDimension returns pixels as a float; the cast truncates the fraction.
        return (int) resources.getDimension(R.dimen.default_tab_height);
    }

    /**
     * Obtains the system status bar height.
     *
     * @return The height of the system status bar item
     */
    protected int getStatusBarHeight()
    {
        int result = 0;

        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, and
        // the height is then 0.
        int resourceId = this.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
        {
            result = this.getContext().getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
