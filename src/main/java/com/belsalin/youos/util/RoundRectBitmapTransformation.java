package com.belsalin.youos.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a bitmap with the given radius in pixels; the corners are transparent.
 */
public class RoundRectBitmapTransformation implements Transformation {

    private float radius;

    public RoundRectBitmapTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap roundedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);

        // Picasso expects the source to be recycled whenever a different bitmap is returned.
        if (roundedBitmap != source) {
            source.recycle();
        }
        return roundedBitmap;
    }

    @Override
    public String key() {
        // The key includes the radius so results for different radii are cached separately.
        return "roundRectTransform" + radius;
    }
}
