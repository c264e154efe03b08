/*
 * ImageView that clips its drawing to a circle or to a rounded rectangle fitted inside its
 * padding. The clip path is rebuilt from the current size, padding and shape settings on every
 * draw and every measure, and whenever setCircle or setRoundedRectRadius changes a setting. The
 * setters also request a redraw.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
    private Path clipPath = new Path();
    private RectF innerRectangle = new RectF();

    private float roundedRectRadius = 0;
    private boolean circle = false;

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath == null) {
            super.onDraw(canvas);
        } else {
            resetClipPath();

            // With circle off and a radius of 0 the path stays empty, and the image is drawn
            // unclipped.
            if (!clipPath.isEmpty()) {
                canvas.clipPath(clipPath);
            }

            super.onDraw(canvas);
        }
    }

    private void resetClipPath() {
        int w = getWidth();
        int h = getHeight();

        // For example, a 100x100 view with 10 padding on every side clips to the box from (10,10)
        // to (90,90).
        innerRectangle.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());

        clipPath.reset();
        // circle wins over the radius when both are set.
        if (circle) {
            clipPath.addOval(innerRectangle, Path.Direction.CW);
        } else if (roundedRectRadius > 0) {
            clipPath.addRoundRect(innerRectangle, roundedRectRadius, roundedRectRadius, Path.Direction.CW);
        }
    }

    public void setRoundedRectRadius(float roundedRectRadius) {
        this.roundedRectRadius = roundedRectRadius;
        resetClipPath();
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        resetClipPath();
        invalidate();
    }

    /////////////////////////////////////////////////////////////////
    // Overridden methods
    /////////////////////////////////////////////////////////////////
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        resetClipPath();
    }
}
