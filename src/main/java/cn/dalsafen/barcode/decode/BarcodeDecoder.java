/*
 * Decodes barcodes from an image file or an Android bitmap with ZXing and reports the outcome
 * through a DecodeCallback. decodeFile loads a downsampled bitmap and hands it to decodeBitmap. A
 * file that cannot be decoded as an image instead yields a callback with all three arguments null.
 * decodeBitmap tries HybridBinarizer first, then GlobalHistogramBinarizer over the same luminance
 * source, and calls a non-null callback even when both attempts fail. Every decode shares the
 * static hints map, which is built once at class load.
 */
package cn.dalsafen.barcode.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.dalsafen.barcode.DecodeCallback;
import cn.dalsafen.barcode.result.ScanResultParser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeDecoder {
    /**
     * Public and mutable, and passed to both decode calls below, so any change made to it affects
     * every later decode in the process.
     */
    public final static Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

    static {
        List<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        decodeFormats.add(BarcodeFormat.AZTEC);
        decodeFormats.add(BarcodeFormat.CODABAR);
        decodeFormats.add(BarcodeFormat.CODE_39);
        decodeFormats.add(BarcodeFormat.CODE_93);
        decodeFormats.add(BarcodeFormat.CODE_128);
        decodeFormats.add(BarcodeFormat.DATA_MATRIX);
        decodeFormats.add(BarcodeFormat.EAN_8);
        decodeFormats.add(BarcodeFormat.EAN_13);
        decodeFormats.add(BarcodeFormat.ITF);
        decodeFormats.add(BarcodeFormat.MAXICODE);
        decodeFormats.add(BarcodeFormat.PDF_417);
        decodeFormats.add(BarcodeFormat.RSS_14);
        decodeFormats.add(BarcodeFormat.RSS_EXPANDED);
        decodeFormats.add(BarcodeFormat.UPC_A);
        decodeFormats.add(BarcodeFormat.UPC_E);
        decodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        // ZXing turns on its slower, more exhaustive search whenever this key is present.
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Asks ZXing to read byte-encoded barcode text as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    /**
     * If no bitmap can be loaded, the error is printed and the callback is called with a null
     * result and a null bitmap.
     */
    public static void decodeFile(String filePath, DecodeCallback callback) {
        try {
            // An image BitmapFactory cannot decode comes back from loadSampledBitmap as
            // FileNotFoundException and lands in the catch below.
            Bitmap bitmap = loadSampledBitmap(filePath);
            decodeBitmap(bitmap, callback);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                // ScanResultParser.parse(null) returns null, so the callback receives null for all
                // three arguments.
                callback.onDecoded(null, ScanResultParser.parse(null), null);
            }
        }

    }

    public static void decodeBitmap(Bitmap bitmap, DecodeCallback callback) {

        // Stays null unless one of the two decode attempts succeeds; that null is what the
        // callback receives on failure.
        Result result = null;

        //bitmap数组作为像素数据
        RGBLuminanceSource source = null;
        // First attempt wraps the source in HybridBinarizer; any exception, including no barcode found, falls to
        // the retry below.
        try {
            // A null bitmap throws NullPointerException here; it is caught below with source still
            // null, so the retry is skipped.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one ARGB int per pixel: a 4000x3000 bitmap needs 12,000,000 ints, about 48 MB,
            // so decodeFile's downsampling keeps this array small.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            //生成图像像素值数组的RGBLuminanceSource对象
            source = new RGBLuminanceSource(width, height, pixels);
            // 转换为二进制位图
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // 多格式条码读取器
            MultiFormatReader reader = new MultiFormatReader();
            //读取解析图像
            result = reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
            // source is non-null only if the pixels were read and wrapped, so only a decode
            // failure is retried with the other binarizer.
            if (source != null) {
                try {
                    // Second attempt uses a fresh reader over the same source, wrapped in
                    // GlobalHistogramBinarizer instead of HybridBinarizer.
                    result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // Reached on success and on both kinds of failure, so a non-null callback is called once
        // per call.
        if (callback != null) {
            callback.onDecoded(result, ScanResultParser.parse(result), bitmap);
        }
    }

    /**
     * 按比例采样加载图片
     */

    private static Bitmap loadSampledBitmap(String filePath) throws FileNotFoundException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Both are -1 when the file cannot be read as an image; inSampleSize then stays 1, and the
        // second decode returns null.
        int width = options.outWidth;
        int height = options.outHeight;
        int reqWidth = 1200;
        int reqHeight = 675;

        options.inSampleSize = 1;
        // Only the longer side is checked, and integer division rounds down. For example,
        // 4000x3000 gives 4000/1200 = 3, and portrait 1080x1920 gives 1920/675 = 2. The decoder
        // may also round the sample size down to a power of two, so the result can still exceed
        // the target.
        if (width > height) {
            if (width > reqWidth) {
                options.inSampleSize = width / reqWidth;
            }
        } else {
            if (height > reqHeight) {
                options.inSampleSize = height / reqHeight;
            }
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null decode is turned into FileNotFoundException, so decodeFile's catch handles
        // missing files and unreadable files alike.
        if (bitmap == null) {
            throw new FileNotFoundException("Couldn't open " + filePath);
        }
        return bitmap;
    }
}
