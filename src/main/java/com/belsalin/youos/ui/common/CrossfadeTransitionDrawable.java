package com.belsalin.youos.ui.common;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

/**
 * A specialized LayerDrawable that supports cross-fading of two child Drawables.
 *
 * <p>
 *     Setting up a CrossfadeTransitionDrawable is equivalent to setting up any regular Layer Drawable. Initially the Drawable at
 *     index 0 is displayed. Once {@link #transitionToIndex(int)} is called a fade will be initiated to the given Drawable Index and
 *     finally the drawable to which has been transitioned to will be displayed.
 * </p>
 */
public class CrossfadeTransitionDrawable extends LayerDrawable implements Drawable.Callback
{
    // =========================================================================================
    protected enum TransitionState
    {
        /**
         *  Transition ready for next request
         */
        IDLE,

        /**
         *  Transition request initiated, not yet running
         */
        REQUESTED,

        /**
         *  Transition is currently running
         */
        RUNNING
    }

    // Duration of the fade transition
    protected long fadeDuration;

    // Array of child drawables
    protected Drawable[] drawables;

    // Index of the currently visible Drawable
    protected int currentDrawableIndex = 0;

    // Index of the target Drawable (which will become visible after the fade).
    protected int targetDrawableIndex = 0;

    // Starttime of the transition animation
    protected long startTimeMillis;

    // Initially not transitioning
    protected TransitionState transitionStatus = TransitionState.IDLE;

    /**
     * Create a new transition drawable with the specified list of drawables.
     *
     * @param drawables A list of drawables to be crossfaded
     * @param fadeDuration Fade-duration in milliseconds
     */
    public CrossfadeTransitionDrawable(Drawable[] drawables, int fadeDuration)
    {
        // The same array goes to LayerDrawable and is kept here; indexes given to
        // transitionToIndex refer to its layer order.
        super(drawables);

        this.drawables = drawables;
        this.fadeDuration = fadeDuration;
    }

    /**
     * Sets the desired fade duration
     *
     * @param fadeDuration The desired fade duration
     */
    public void setFadeDuration(int fadeDuration)
    {
        this.fadeDuration = fadeDuration;
    }

    /**
     * Trigger a fade transition to the specified Drawable
     *
     * @param index Index of the target Drawable
     */
    public void transitionToIndex(int index)
    {
        targetDrawableIndex = index;
        // A call during a running fade restarts it on the next draw, from the still current
        // drawable toward the new target.
        transitionStatus = TransitionState.REQUESTED;

        // The fade clock starts at the first draw after this call, not at the call itself.
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        if (transitionStatus == TransitionState.REQUESTED)
        {
            transitionStatus = TransitionState.RUNNING;
            startTimeMillis = SystemClock.uptimeMillis();
        }

        if (transitionStatus == TransitionState.RUNNING)
        {
            // Example: 150 ms into a 300 ms fade gives progress 0.5 and alpha 127.
            float fadeProgress = ((float) (SystemClock.uptimeMillis() - startTimeMillis)) / fadeDuration;
            boolean done = fadeProgress >= 1.0f;
            if (done) {
                fadeProgress = 1.0f;
            }

            int fadeAlpha = (int)(255.0f * fadeProgress);

            Drawable fadeoutDrawable = this.getDrawable(currentDrawableIndex);
            Drawable fadeinDrawable = this.getDrawable(targetDrawableIndex);

            // draw old drawable
            fadeoutDrawable.draw(canvas);

            // Draw new drawable (using the calculated alpha)
            if (fadeAlpha > 0) {
                fadeinDrawable.setAlpha(fadeAlpha);
                fadeinDrawable.draw(canvas);
                // Alpha is restored to full so the drawable draws opaque once it becomes current.
                fadeinDrawable.setAlpha(255);
            }

            if (done) {
                currentDrawableIndex = targetDrawableIndex;
                // The target is reset; the new index now lives in currentDrawableIndex.
                targetDrawableIndex = 0;
                this.transitionStatus = TransitionState.IDLE;
            }
        }
        else {

            Drawable currentDrawable = this.getDrawable(currentDrawableIndex);
            currentDrawable.draw(canvas);
        }

        // Requests another frame after every draw, including while idle. This is what advances the
        // fade.
        this.invalidateSelf();
    }
}
