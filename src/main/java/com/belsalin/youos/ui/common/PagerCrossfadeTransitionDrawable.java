package com.belsalin.youos.ui.common;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A transition drawable which will be used to visualize crossfade-transitions on a ViewPager.
 * You need to set the 'from' and 'to' images, at a specific position in time that fades.
 */
public class PagerCrossfadeTransitionDrawable extends LayerDrawable implements Drawable.Callback {
	
	protected int fromDrawableIndex = 0;
	protected int toDrawableIndex = 0;
	protected float progress = 0;
	
	protected Drawable[] drawables;

	public PagerCrossfadeTransitionDrawable(Drawable[] drawables) {
		super(drawables);
		this.drawables = drawables;
	}
	
	/**
	 * Both indexes must name layers passed to the constructor.
	 */
	public void updatePosition(int fromDrawableIndex, int toDrawableIndex, float progress) {
		this.fromDrawableIndex = fromDrawableIndex;
		this.toDrawableIndex = toDrawableIndex;
		this.progress = progress;
		invalidateSelf();
	}
	
	@Override
	public void draw(Canvas canvas) {
       final Drawable fromDrawable = getDrawable(fromDrawableIndex);
       final Drawable toDrawable = getDrawable(toDrawableIndex);

       fromDrawable.draw(canvas);
       // At progress 0 only the 'from' image is drawn.
       if (progress > 0) {
           // Alpha grows with the square of progress, so the target fades in slowly at first.
           // Progress 0.5 gives alpha 63.
           toDrawable.setAlpha((int) (progress * progress * 255));
           toDrawable.draw(canvas);
           // Opacity is restored because the same layer may later be drawn as the 'from' image.
           toDrawable.setAlpha(255);
       }
	}
}
