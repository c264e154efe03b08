/*
 * Center-crops a Picasso-loaded bitmap so its width-to-height ratio falls between 1:1 and 2:1,
 * then shrinks it to at most maxWidth wide. It draws the cropped region into a new RGB_565 bitmap
 * and recycles the source, as Picasso expects when a transformation returns a different bitmap.
 */
package com.belsalin.youos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

public class ChatImageTransformation implements Transformation {
    private int maxWidth;

    public ChatImageTransformation(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        float aspectRatio = (float) srcWidth / (float) srcHeight;
        int newWidth;
        int newHeight;
        // Wider than 2:1 keeps a centered 2:1 strip, so 3000x1000 becomes 2000x1000 with offsetX
        // 500. Taller than wide keeps a centered square, so 600x900 becomes 600x600 with offsetY
        // 150.
        if (aspectRatio > 2f) {
            // Cut off on width
            newWidth = (int) (2f * (float) srcHeight);
            newHeight = srcHeight;
        } else if (aspectRatio < 1f) {
            // Cut off on height
            newWidth = srcWidth;
            newHeight = srcWidth;
        } else {
            newWidth = srcWidth;
            newHeight = srcHeight;
        }
        final int offsetX = (srcWidth - newWidth) / 2;
        int offsetY = (srcHeight - newHeight) / 2;
        // The crop is never enlarged. With maxWidth 800, the 2000x1000 crop is drawn at 800x400.
        int targetWidth = Math.min(maxWidth, newWidth);
        int targetHeight = (int) ((float) targetWidth * ((float) newHeight / (float) newWidth));
        Bitmap squaredBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(squaredBitmap);
        canvas.drawBitmap(source, new Rect(offsetX, offsetY, offsetX + newWidth, offsetY + newHeight), new Rect(0, 0, targetWidth, targetHeight), null);
        if (squaredBitmap != source) {
            source.recycle();
        }

        return squaredBitmap;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so each maxWidth gets its own cache entry.
        return "chatImageTransform" + maxWidth;
    }
}
