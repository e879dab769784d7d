/*
 * A Glide bitmap transformation that center-crops an image to the requested output size and then
 * draws it with rounded corners. The constructor converts the radius from dp to pixels once.
 * transform passes the cropped bitmap to roundBitmap, which paints it through a shader into a
 * rounded rectangle on an ARGB_8888 bitmap taken from the pool, or created new when the pool has
 * none.
 */
package com.wellalin.gu.interfaces;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private final float radius;

    public RoundedCornersTransformation(int radiusDp) {
        // Uses the system display density, for example 8 dp at density 2.0 gives a radius of 16
        // px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        radius = radiusDp * scale;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded corners is left
        // unpainted rather than filled.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader and the rectangle both start at the origin with the source's size, so the
        // CLAMP mode never has to extend edge pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;

    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Rounds the bitmap returned by TransformationUtils.centerCrop rather than toTransform itself, so the radius applies
        // at that bitmap's size.
        return roundBitmap(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
