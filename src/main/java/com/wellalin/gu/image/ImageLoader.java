package com.wellalin.gu.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.h;
import com.bumptech.glide.request.e;
import com.wellalin.gu.R;
import com.wellalin.gu.interfaces.RoundedCornersTransformation;

public class ImageLoader {
    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        // Same options as loadImage except for the 5 dp corner radius. On a density of 3 that is
        // 15 px.
        e options = new e()
                .d()
                .X(R.mipmap.gu_error)
                .i(R.mipmap.gu_error)
                .Y(Priority.HIGH)
                .g(h.b)
                .g0(new RoundedCornersTransformation(5));

        b_2.t(context)
                .q(url)
                .a(options)
                .w0(imageView);
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // A radius of 0 leaves the corners square, but the bitmap still goes through the rounding
        // transformation.
        e options = new e()
                .d()
                .X(R.mipmap.gu_error)
                .i(R.mipmap.gu_error)
                .Y(Priority.HIGH)
                .g(h.b)
                .g0(new RoundedCornersTransformation(0));

        b_2.t(context)
                .q(url)
                .a(options)
                .w0(imageView);
    }
}
