/*
 * Picasso transformation that center-crops an image to its largest middle square and scales it
 * into a new size-by-size ARGB bitmap. When a background color is given, the bitmap is painted
 * with it first, so that color shows through transparent source pixels.
 */
package com.belsalin.youos.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

public class SquareBitmapTransformation implements Transformation {

    private int size;
    private Integer bgColor;

    public SquareBitmapTransformation(int size) {
        this(size, null);
    }

    public SquareBitmapTransformation(int size, Integer bgColor) {
        this.size = size;
        this.bgColor = bgColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int smallestLength = Math.min(source.getWidth(), source.getHeight());
        int cutX = (source.getWidth() - smallestLength) / 2;
        int cutY = (source.getHeight() - smallestLength) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squaredBitmap);

        if (bgColor != null) {
            canvas.drawColor(bgColor);
        }

        // Example: a 300x200 source gives a 200-pixel square starting at x=50, y=0, stretched to
        // size x size.
        canvas.drawBitmap(source, new Rect(cutX, cutY, cutX + smallestLength, cutY + smallestLength),
                            new Rect(0, 0, size, size), null);
        if (squaredBitmap != source) {
            source.recycle();
        }
        return squaredBitmap;
    }

    @Override
    public String key() {
        // Key varies with size and color, e.g. "squareTransform200_transp".
        return "squareTransform" + size + "_" + (bgColor == null ? "transp" : bgColor.toString());
    }
}
