package cn.dalsafen.x_snow.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image from its address into an ImageView (through Glide).
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
