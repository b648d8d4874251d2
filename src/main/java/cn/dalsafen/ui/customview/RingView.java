/*
 * Draws an animated ring of four colored arcs, each a fraction of a full turn, starting at the top
 * and running clockwise. After sizes are set from XML or dp/sp defaults, a background thread adds
 * one degree to animProgress every 50 ms and requests a redraw; each onDraw sweeps the current
 * segment's arc that far, then moves on when it reaches its share. The thread and onDraw share
 * progress and state under a lock on the view.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.dalsafen.R;

public class RingView extends View {
    private Paint basePaint,//画环用的 画笔
            secondPaint,//画环用的 画笔
            thirdPaint,//画环用的 画笔
            fourthPaint,//画环用的 画笔
            copyPaint,//备份画笔
            linePaint;//线
    private TextPaint textPaint;
    private RectF arcBounds;
    private int viewWidth, viewHeight;
    /**
     * Degrees swept in the current segment; the thread adds one per tick and onDraw resets it to 0
     * for each new segment.
     */
    private int animProgress;
    /**
     * Fractions of 360 degrees, one per color; 0.1 gives a 36-degree arc.
     */
    private float[] percents = new float[]{0.1F, 0.2F, 0.3F, 0.4F};
    private int[] colors = new int[]{
            Color.parseColor("#fbd133"),
            Color.parseColor("#f76f2f"),
            Color.parseColor("#8a42f6"),
            Color.parseColor("#37CB2E"),

    };
    private float strokeWidth = 0;
    private int titleTextSize = 0;
    private int percentTextSize = 0;
    private int subTextSize = 0;
    private int grayColor = Color.parseColor("#BBB9B8");
    private int highlightColor = Color.parseColor("#FC824B");
    private String centerTitle = "总资产";
    private String centerValue = "10000.00";
    /**
     * Ends the thread's loop once false; volatile so the thread sees the change made in onDraw.
     */
    private volatile boolean animating = true;
    private int segmentIndex = 0;
    /**
     * Start of the current segment; 270 is straight up on the canvas, and each finished segment
     * adds its sweep.
     */
    private float startAngle = 270;

    public RingView(Context context) {
        super(context);
        initDefaults(context);
        init();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reading attributes first lets XML values win, since initDefaults fills only sizes still
        // at 0.
        readAttributes(context, attrs);
        initDefaults(context);
        init();
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initDefaults(context);
        init();
    }

    /**
     * Matches attributes by styleable index: 0 stroke width, 1 and 4 the center texts, 2 and 5 the
     * colors, 3, 6 and 7 text sizes; attributes absent from XML are not visited.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingView);
            for (int i = 0, cnt = typedArray.getIndexCount(); i < cnt; i++) {
                int attrIndex = typedArray.getIndex(i);
                if (attrIndex == 0) {
                    strokeWidth = typedArray.getDimensionPixelSize(attrIndex, dpToPx(context, 8));
                }
                if (attrIndex == 1) {
                    centerTitle = typedArray.getString(attrIndex);
                }

                if (attrIndex == 4) {
                    centerValue = typedArray.getString(attrIndex);
                }
                if (attrIndex == 2) {
                    grayColor = typedArray.getColor(attrIndex, Color.parseColor("#BBB9B8"));
                }
                if (attrIndex == 5) {
                    highlightColor = typedArray.getColor(attrIndex, Color.parseColor("#FC824B"));
                }

                if (attrIndex == 3) {
                    titleTextSize = typedArray.getDimensionPixelSize(attrIndex, spToPx(context, 15));
                }
                if (attrIndex == 6) {
                    percentTextSize = typedArray.getDimensionPixelSize(attrIndex, spToPx(context, 18));
                }
                if (attrIndex == 7) {
                    subTextSize = typedArray.getDimensionPixelSize(attrIndex, spToPx(context, 15));
                }
            }
            typedArray.recycle();
        }
    }

    private void init() {
        initPaints();
        copyPaint = new Paint(basePaint);
        linePaint = new Paint(basePaint);
        linePaint.setStrokeWidth(1);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        arcBounds = new RectF();
        // Started from the constructor; updates progress under the lock onDraw takes and sleeps
        // outside it, so a 0.1 segment needs 36 ticks, about 1.8 s.
        new Thread() {
            @Override
            public void run() {
                while (animating) {
                    synchronized (RingView.this) {
                        if (!animating) {
                            break;
                        }
                        animProgress++;
                        // Past 360 stops the loop; otherwise postInvalidate asks the UI thread to
                        // redraw, as this thread may not call invalidate.
                        if (animProgress > 360) {
                            animating = false;
                        } else {
                            animating = true;
                            postInvalidate();
                        }
                    }
                    try {
                        Thread.sleep(50l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /*
    设置画笔
     */
    private void initPaints() {
        // The four paints differ only in color; strokeWidth must be set before this, and onDraw
        // recolors basePaint to draw every arc.
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(strokeWidth);
        basePaint.setColor(colors[0]);

        secondPaint = new Paint();
        secondPaint.setAntiAlias(true);
        secondPaint.setDither(true);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setStrokeWidth(strokeWidth);
        secondPaint.setColor(colors[1]);

        thirdPaint = new Paint();
        thirdPaint.setAntiAlias(true);
        thirdPaint.setDither(true);
        thirdPaint.setStyle(Paint.Style.STROKE);
        thirdPaint.setStrokeWidth(strokeWidth);
        thirdPaint.setColor(colors[2]);

        fourthPaint = new Paint();
        fourthPaint.setAntiAlias(true);
        fourthPaint.setDither(true);
        fourthPaint.setStyle(Paint.Style.STROKE);
        fourthPaint.setStrokeWidth(strokeWidth);
        fourthPaint.setColor(colors[3]);
    }

    private void initDefaults(Context context) {
        if (strokeWidth == 0) {
            strokeWidth = dpToPx(context, 8);
        }
        if (titleTextSize == 0) {
            titleTextSize = spToPx(context, 15);
        }
        if (percentTextSize == 0) {
            percentTextSize = spToPx(context, 18);
        }
        if (subTextSize == 0) {
            subTextSize = spToPx(context, 15);
        }
    }

    /**
     * Rounds to the nearest pixel: 15sp at scale 2.0 gives 30.5, cut to 30; dpToPx does the same
     * with density.
     */
    private int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /*
    设置宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Unspecified height falls back to the width, and the smaller side wins to keep the ring
        // round: width 600 with height 400 gives 400 by 400.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    /*
    设置画布上的内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Insets by padding plus half the stroke, since a stroke is centered on its path;
        // otherwise the ring's outer edge would be clipped.
        arcBounds.set(getPaddingLeft() + strokeWidth / 2,
                getPaddingTop() + strokeWidth / 2,
                viewWidth - getPaddingRight() - strokeWidth / 2,
                getHeight() - getPaddingBottom() - strokeWidth / 2);
        synchronized (this) {
            if (segmentIndex >= percents.length) {
                return;
            }
            // With 0.1 and startAngle 270, the arc grows while under 36 degrees; at 36 nothing is
            // drawn this frame, startAngle becomes 306 and segment 1 starts at 0. Index 3 is the
            // last segment, so finishing it stops the thread.
            if (animProgress < percents[segmentIndex] * 360) {
                basePaint.setColor(colors[segmentIndex]);
                canvas.drawArc(arcBounds, startAngle, animProgress, false, basePaint);
                canvas.save();
            } else {
                if (segmentIndex == 3) {
                    animating = false;
                }
                startAngle += percents[segmentIndex] * 360;
                segmentIndex++;
                animProgress = 0;
            }
        }
    }

    /**
     * 设置percent和 颜色
     */
    public void setPercentAndColors(float[] percent) {
        // Needs exactly colors.length (4) entries; onDraw reads percents each frame.
        if (percent == null || percent.length != colors.length) {
            throw new IllegalArgumentException(
                    "length of percent must equals length of colors : "
                            + colors.length);
        }

        this.percents = percent;
    }

}
