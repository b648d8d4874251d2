/*
 * A shared picture-code generator. createBitmap picks random characters, stores the code in lower
 * case, and draws it with noise lines on a light grey bitmap. getCode returns the stored code,
 * which is empty until the first drawing. Each new drawing replaces the previous code, so it must
 * be compared against the most recent picture.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws picture codes: random letters and digits over noise lines. The last drawn code is kept,
 * in lower case, for the dialog to compare against.
 */
public class CaptchaUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static CaptchaUtils instance;
    private final Random random = new Random();
    private String code = "";

    /**
     * synchronized, so simultaneous first calls still create a single instance.
     */
    public static synchronized CaptchaUtils getInstance() {
        if (instance == null) {
            instance = new CaptchaUtils();
        }
        return instance;
    }

    /**
     * A width or height not yet measured (0) is drawn at 1 px so the call never fails.
     */
    public Bitmap createBitmap(Context context, int width, int height, int codeLength, int lineCount, int lineWidth) {
        width = Math.max(width, 1);
        height = Math.max(height, 1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        String text = builder.toString();
        // Only the lower-case form is kept, so the caller's comparison ignores case: "aB7k" is
        // stored as "ab7k".
        code = text.toLowerCase();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text is 60% of the height with its baseline at 70%, which keeps the glyphs within
        // the bitmap.
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // The width is split into codeLength + 1 slots: a width of 200 px with 4 characters gives
        // a step of 40 and x positions of 20, 60, 100 and 140.
        float step = width / (float) (codeLength + 1);
        for (int i = 0; i < codeLength; i++) {
            paint.setColor(randomColor());
            // Each character leans by a random skew between -0.5 and 0.5.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            canvas.drawText(String.valueOf(text.charAt(i)), step * (i + 0.5f), height * 0.7f, paint);
        }
        paint.setStrokeWidth(lineWidth);
        for (int i = 0; i < lineCount; i++) {
            paint.setColor(randomColor());
            // nextInt needs a positive bound, which the clamps on width and height guarantee; the
            // line endpoints fall inside the bitmap.
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines stand out against the background of 238.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
