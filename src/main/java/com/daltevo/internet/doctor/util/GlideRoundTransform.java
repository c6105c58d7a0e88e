/*
 * A Glide bitmap transformation that center-crops the image to the target size and redraws it as a
 * rounded rectangle, with the corner radius given in dp. equals, hashCode and updateDiskCacheKey
 * are all built from the radius. That way Glide's memory and disk caches keep a separate entry for
 * each radius.
 */
package com.daltevo.internet.doctor.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角：先居中裁剪，再按 dp 圆角绘制
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.daltevo.internet.doctor.util.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(int dp) {
        // Converts dp to px once, using the system density at construction: 8 dp at density 3
        // gives 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the cut-off corners can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source pixels only inside the rounded rectangle drawn below.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // radius*100 is truncated, so a 24.0 px radius adds 2400 to the hash of ID.
        return ID.hashCode() + (int) (radius * 100);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk-cache key bytes join ID with the radius text, for example ID followed by
        // "24.0".
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
