/*
 * Loads an image URL into an ImageView through Glide with center crop, one error drawable shown
 * both while loading and on failure, high priority, no disk cache and a corner-rounding
 * transformation. The two methods differ only in the radius they pass to that transformation.
 */
package com.bravador.world.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvoria.jiejing.R;
import com.wellalin.gu.interfaces.RoundedCornersTransformation;

/**
 * Holds no state, so each call builds its own options.
 */
public class ImageLoader {
    /**
     * 加载圆角图片
     */
    public static void loadRounded(Context context, String url, ImageView imageView, int radius) {
        // Same options as load except for the corner radius, given in dp.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.gu_error)
                .error(R.mipmap.gu_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(radius));

        // Glide ties the request to the context's lifecycle, and into() cancels any earlier
        // request on this view, so a reused view ends up showing only the latest URL.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载普通图片
     */
    public static void load(Context context, String url, ImageView imageView) {
        // A radius of 0 leaves the corners square, but the bitmap still goes through the rounding
        // transformation.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.gu_error)
                .error(R.mipmap.gu_error)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(0));

        // With the disk cache off, any load that misses Glide's memory cache fetches the URL
        // again.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
