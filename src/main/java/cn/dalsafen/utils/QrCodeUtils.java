/*
 * Builds QR code bitmaps and writes bitmaps to files. createQrCode encodes text with ZXing into a
 * fixed 400 by 400 black-and-white ARGB bitmap, and also saves a PNG copy through saveBitmapToFile
 * into the app directory. saveBitmapToUri writes a bitmap to the path part of a Uri.
 * measureAndLayout sizes a View to exact pixel dimensions.
 */
package cn.dalsafen.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtils {
    /**
     * 編碼生成二維碼
     *
     * @param text
     * @return
     */
    public static Bitmap createQrCode(String text) {
        Bitmap mBitmap = null;
        try {
            // Null or empty text returns null, with no encoding and no file written.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 把輸入的文本轉爲二維碼
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400,
                    400, hints);

            // Pixels are stored row by row: pixel (x, y) sits at y*400 + x. Set modules become
            // opaque black and all others opaque white.
            int[] pixels = new int[400 * 400];


            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * 400 + x] = 0xff000000;
                    } else {
                        pixels[y * 400 + x] = 0xffffffff;
                    }

                }
            }

            // 生成二維碼圖片的格式
            mBitmap = Bitmap.createBitmap(400, 400,
                    Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, 400, 0, 0, 400, 400);


            // Every call also writes a file named "bitmap" plus the name from ImageNameUtils; the
            // bytes are PNG whatever the name ends in. Two calls within one second overwrite the
            // same file. The save result is ignored, so the bitmap is returned even if writing
            // fails.
            saveBitmapToFile("bitmap"+ImageNameUtils.createImageName(),mBitmap);

        } catch (WriterException e) {
            // An encoding failure returns null.
            e.printStackTrace();
            mBitmap = null;
        }
        return mBitmap;
    }

    /**
     * 统一保存文件
     *
     * @param file
     * @param mBitmap
     */
    public static boolean saveBitmapToFile(String file, Bitmap mBitmap) {
        boolean isSuccess = false;
        // mkdirs creates the whole directory chain in ApkUpdater.appDirectory if any part of it is
        // missing.
        String newFile = ApkUpdater.appDirectory;
        File bitmapFile = new File(newFile);
        if (!bitmapFile.exists()) {
            bitmapFile.mkdirs();
        }

        File f = new File(bitmapFile, file);
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // true only after compress, flush and close all return without an IOException. A
            // FileNotFoundException or IOException leaves false.
            isSuccess = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuccess;

    }

    /**
     * uri保存图片
     *
     * @param uri
     * @param mBitmap
     */
    public static void saveBitmapToUri(Uri uri, Bitmap mBitmap) {
        // Only the path part of the Uri is used, as a local file path. Failures are only printed,
        // and the caller gets no result.
        File f = new File(uri.getPath());
        if (f.exists()) {
            f.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 按指定宽高测量并布局视图
     * */
    public static void measureAndLayout(View v,int width,int height){
        // Lays the view out once, then measures it with EXACTLY specs so it asks for exactly width
        // by height pixels. It then lays the view out again at its measured size, so its children
        // are positioned for that size.
        v.layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

}
