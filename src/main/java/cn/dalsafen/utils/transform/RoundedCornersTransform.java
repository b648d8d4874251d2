/*
 * Glide calls transform with the decoded bitmap and keys its cache by getId, so both fields have
 * to appear in the id.
 */
package cn.dalsafen.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: draws the image inset by margin px with corners of radius px.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int margin;
    private final int radius;

    public RoundedCornersTransform(Context context, int margin, int radius) {
        super(context);
        this.margin = margin;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result has the source's size, not outWidth by outHeight; a pooled bitmap of that
        // size is reused when one exists.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP would repeat edge pixels, but the rectangle never reaches past the bitmap, so the
        // shader paints the image unscaled at its own position.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For example, a 200x100 source with margin 4 and radius 8 draws the rectangle
        // (4,4)-(196,96) with 8 px corners. Pixels outside it are left as the result bitmap had
        // them.
        new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransform(margin=" + margin + ", radius=" + radius + ")";
    }
}
