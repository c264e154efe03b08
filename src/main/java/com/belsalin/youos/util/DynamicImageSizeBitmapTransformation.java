/*
 * Fits a Picasso-loaded bitmap to screenWidth, keeping its ratio, which may enlarge small images.
 * A portrait image first has a centered width-by-width square cut from it. Intermediate and source
 * bitmaps are recycled unless they are the one returned.
 */
package com.belsalin.youos.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class DynamicImageSizeBitmapTransformation implements Transformation {
    private int screenWidth;

    public DynamicImageSizeBitmapTransformation(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap transformedImage = source;

        int height = source.getHeight();
        int width = source.getWidth();
        if (height > width) {
            // Create square image from taken picture when it's too high
            transformedImage = createSquareImage(source, width);
        }

        double aspectRatio = (double) transformedImage.getHeight() / (double) transformedImage.getWidth();
        // For example, landscape 1600x900 at screenWidth 800 gives ratio 0.5625 and a height of
        // 450.
        int newHeight = (int) (screenWidth * aspectRatio);
        Bitmap scaledImage = Bitmap.createScaledBitmap(transformedImage, screenWidth, newHeight, false);
        // createScaledBitmap may hand back its input when no scaling is needed
        if (transformedImage != source && transformedImage != scaledImage) {
            transformedImage.recycle();
        }
        transformedImage = scaledImage;

        // The source is kept only when scaling handed it back unchanged as the result.
        if (transformedImage != source) {
            source.recycle();
        }

        return transformedImage;
    }

    private Bitmap createSquareImage(Bitmap source, int targetHeightWidth) {
        int x = 0;
        int y = ((source.getHeight() - targetHeightWidth) / 2);
        return Bitmap.createBitmap(source, x, y, targetHeightWidth, targetHeightWidth);
    }

    @Override
    public String key() {
        return "transformation" + screenWidth;
    }
}
