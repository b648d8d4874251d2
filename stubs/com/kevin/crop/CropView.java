// Stand-in for the com.kevin.crop crop view: written from this app's use of the crop screen.
package com.kevin.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a fixed crop frame of the asked shape. One finger moves the picture, two
 * fingers zoom it; the picture always covers the frame. {@link #crop} cuts out what the frame shows.
 */
class CropView extends View {

    private final Bitmap bitmap;
    private final float aspect;
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float scale;
    private float tx;
    private float ty;
    private float lastX;
    private float lastY;

    CropView(Context context, Bitmap bitmap, float aspect) {
        super(context);
        this.bitmap = bitmap;
        this.aspect = aspect > 0 ? aspect : (float) bitmap.getWidth() / bitmap.getHeight();
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                tx = detector.getFocusX() - (detector.getFocusX() - tx) * factor;
                ty = detector.getFocusY() - (detector.getFocusY() - ty) * factor;
                scale *= factor;
                settle();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float width = Math.max(1, w - 2 * margin);
        float height = Math.max(1, h - 2 * margin);
        if (width / height > aspect) {
            width = height * aspect;
        } else {
            height = width / aspect;
        }
        frame.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        scale = 0;
        tx = frame.centerX() - bitmap.getWidth() * minScale() / 2;
        ty = frame.centerY() - bitmap.getHeight() * minScale() / 2;
        settle();
    }

    /** The smallest scale at which the picture still covers the frame. */
    private float minScale() {
        return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
    }

    /** Keeps the picture at least as large as the frame and over all of it. */
    private void settle() {
        scale = Math.max(scale, minScale());
        tx = Math.min(frame.left, Math.max(frame.right - bitmap.getWidth() * scale, tx));
        ty = Math.min(frame.top, Math.max(frame.bottom - bitmap.getHeight() * scale, ty));
        matrix.setScale(scale, scale);
        matrix.postTranslate(tx, ty);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    tx += event.getX() - lastX;
                    ty += event.getY() - lastY;
                    settle();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the picture inside the frame, scaled down to fit maxWidth x maxHeight (0: no limit). */
    Bitmap crop(int maxWidth, int maxHeight) {
        int left = clamp((frame.left - tx) / scale, bitmap.getWidth());
        int top = clamp((frame.top - ty) / scale, bitmap.getHeight());
        int width = Math.max(1, clamp((frame.right - tx) / scale, bitmap.getWidth()) - left);
        int height = Math.max(1, clamp((frame.bottom - ty) / scale, bitmap.getHeight()) - top);
        Bitmap cut = Bitmap.createBitmap(bitmap, left, top, Math.min(width, bitmap.getWidth() - left), Math.min(height, bitmap.getHeight() - top));
        float shrink = 1f;
        if (maxWidth > 0) {
            shrink = Math.min(shrink, (float) maxWidth / cut.getWidth());
        }
        if (maxHeight > 0) {
            shrink = Math.min(shrink, (float) maxHeight / cut.getHeight());
        }
        if (shrink < 1f) {
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(cut.getWidth() * shrink)),
                    Math.max(1, Math.round(cut.getHeight() * shrink)), true);
        }
        return cut;
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }
}
