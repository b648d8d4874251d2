package cn.dalsafen.huanxin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Decodes a picture from a local path or, when local is false, from a web address (call that off the main thread).
 * A width and height above 0 shrink it by powers of two until it is no larger than needed; 0 keeps its size.
 */
public class ImageDecoder {
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight, boolean local) {
        try {
            if (local) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(path, options);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream in;
            if (reqWidth > 0 && reqHeight > 0) {
                options.inJustDecodeBounds = true;
                in = new URL(path).openStream();
                try {
                    BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }
                options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
            }
            in = new URL(path).openStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int size = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return size;
        while (options.outWidth / (size * 2) >= reqWidth && options.outHeight / (size * 2) >= reqHeight) size *= 2;
        return size;
    }
}
