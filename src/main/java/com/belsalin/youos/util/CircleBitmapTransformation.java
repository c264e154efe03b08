/*
 * Picasso transformation that cuts the largest centred square out of the input and paints it
 * through a bitmap shader as an anti-aliased circle on a new ARGB_8888 bitmap, so the pixels
 * outside the circle stay transparent.
 */
package com.belsalin.youos.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a bitmap to a centred circle; the corners outside the circle are transparent.
 */
public class CircleBitmapTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // The shorter side sets the square. For a 200x100 source, size is 100, cutX is 50 and cutY
        // is 0, so the middle 100x100 is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int cutX = (source.getWidth() - size) / 2;
        int cutY = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, cutX, cutY, size, size);
        // createBitmap may return the source itself when nothing is cut off.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle fills the square and touches all four edges; for size 100 it is centred at
        // (50, 50) with radius 50.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // The shader has finished drawing, so the square can be freed; when it is the source
        // itself, the source is freed here.
        squaredBitmap.recycle();
        return circleBitmap;
    }

    @Override
    public String key() {
        // The transformation takes no parameters, so a fixed key identifies it in Picasso's cache
        // keys.
        return "circleTransform";
    }
}
