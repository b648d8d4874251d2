package cn.dalsafen.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes picked or taken photos to a file Uri: compressImage shrinks them for upload, copyFile
 * copies them as they are. When done, message {@code what} is sent to the handler, if any.
 * Run off the main thread.
 */
public class FileUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /** Re-encodes the image as a JPEG whose longer side is at most 1280 px (dest may be src). */
    public static boolean compressImage(File src, Uri dest, int what, Handler handler) {
        boolean ok = false;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
            if (bitmap != null) {
                OutputStream out = new FileOutputStream(new File(dest.getPath()));
                try {
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                } finally {
                    out.close();
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        if (handler != null) handler.sendEmptyMessage(what);
        return ok;
    }

    /** Copies the file byte for byte to dest. */
    public static boolean copyFile(File src, Uri dest, int what, Handler handler) {
        boolean ok = false;
        try {
            File target = new File(dest.getPath());
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory()) parent.mkdirs();
            InputStream in = new FileInputStream(src);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                ok = true;
            } finally {
                in.close();
                if (out != null) out.close();
            }
        } catch (Exception e) {
            ok = false;
        }
        if (handler != null) handler.sendEmptyMessage(what);
        return ok;
    }
}
