/*
 * Entry points for loading images into views. loadImage passes the URL to the project's
 * ImageLoader and ignores its other arguments. loadGlideImage loads through Glide with an
 * animation, full disk caching, and the given resource as both placeholder and error image.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.x_snow.image.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageUtils {

    private static int minSampleSize = 1;
    private static int maxSampleSize = 1;
    private static int retryCount = 0;
    private static boolean cacheEnabled = true;

    public static void loadImage(Context context, String url, ImageView imageView, int failIconResId) {
        ImageLoader.getInstance().load(imageView,url);
    }

    public static void loadGlideImage(Context context, String imageUrl, ImageView imageView, int failIconResId, int sampleSize) {
        // Only a sampleSize of 1 loads anything; any other value leaves the view unchanged.
        if (sampleSize == 1) {
            Glide.with(context).load(imageUrl)
            .animate(R.anim.image_load)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(failIconResId)
            .error(failIconResId)
            .into(imageView);

        }
    }
}
