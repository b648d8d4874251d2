// Stand-in for MPAndroidChart's PieChart: written from this app's callers; draws the slices it is given.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.Locale;

/**
 * A pie (or ring, with the hole on) of the data set's slices, each in its colour, starting at the
 * rotation angle and going clockwise. Optional: the values on the slices (as percents with
 * setUsePercentValues), a legend row of colour keys, turning the pie by dragging, and moving a
 * tapped slice out by the data set's selection shift. animateY grows the slices from nothing.
 * The entries here carry no labels, so the entry-label settings are kept but draw nothing.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The description is handed out but never drawn here, whereas MPAndroidChart's Chart draws its
     * text when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSizeDp = 13f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawMarkerViews = true;
    private float phase = 1f;
    private int highlighted = -1;
    private float touchStartAngle;
    private boolean touchMoved;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values on the slices show as percents of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Radius of the see-through ring around the hole in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock (-90 is 12 o'clock). */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** How fast a flung pie slows down; the stand-in turns only while dragged, so it is kept unused. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Clears the highlighted slice (the stand-in highlights one slice at most, by tap). */
    public void highlightValues(Object[] highs) {
        // Any argument clears the highlight, even a non-empty array, unlike the library, where
        // only null clears and a non-null array highlights the values it holds.
        highlighted = -1;
        invalidate();
    }

    /** Marker views are not drawn by the stand-in; the setting is kept. */
    public void setDrawMarkerViews(boolean enabled) {
        drawMarkerViews = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSizeDp = sizeDp;
    }

    /** Grows the slices from nothing to full over this time. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = easing.ease((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float legendHeight() {
        return legend.isEnabled() ? dp(20) : 0;
    }

    private float radius() {
        float shift = data == null ? 0 : dp(data.getDataSet().getSelectionShift());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        return Math.max(0, Math.min(width, height) / 2 - shift);
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight()) / 2f;
    }

    /** As the library's Chart: wrap_content measures to 50dp, not to all the room left. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        if (total > 0 && r > 0) {
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = set.getEntries().get(i).getValue() / total * 360f * phase;
                float shift = i == highlighted ? dp(set.getSelectionShift()) : 0;
                double mid = Math.toRadians(angle + sweep / 2);
                float dx = (float) Math.cos(mid) * shift;
                float dy = (float) Math.sin(mid) * shift;
                oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, slicePaint);
                angle += sweep;
            }
            if (drawHole) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, slicePaint);
                slicePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, slicePaint);
            }
            if (set.isDrawValuesEnabled()) {
                drawValues(canvas, set, total, cx, cy, r);
            }
        }
        // Only a row of colour squares is drawn, with no text beside them, while the library's
        // legend also writes each entry's label next to its colour.
        if (legend.isEnabled()) {
            float size = dp(10);
            float x = getPaddingLeft() + dp(4);
            float y = getHeight() - getPaddingBottom() - legendHeight() / 2 - size / 2;
            for (int i = 0; i < set.getEntries().size(); i++) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawRect(x, y, x + size, y + size, slicePaint);
                x += size * 2;
            }
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total, float cx, float cy, float r) {
        // The value text is always white at 13dp, whatever the data's value text colour and size
        // are set to, unlike the library, which draws values with the data set's value text colour
        // and size.
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(dp(13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float inner = drawHole ? r * holeRadiusPercent / 100f : 0;
        float textRadius = (r + inner) / 2;
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float value = set.getEntries().get(i).getValue();
            float sweep = value / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            String text = usePercentValues
                    ? String.format(Locale.US, "%.1f %%", value / total * 100f)
                    : String.format(Locale.US, "%.1f", value);
            canvas.drawText(text, cx + (float) Math.cos(mid) * textRadius,
                    cy + (float) Math.sin(mid) * textRadius + textPaint.getTextSize() / 3, textPaint);
            angle += sweep;
        }
    }

    /** Angle of a point around the centre, in degrees clockwise from 3 o'clock (0..360). */
    private float angleOf(float x, float y) {
        float deg = (float) Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        return deg < 0 ? deg + 360 : deg;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!rotationEnabled && !highlightPerTap)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = angleOf(event.getX(), event.getY()) - rotationAngle;
                touchMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    rotationAngle = angleOf(event.getX(), event.getY()) - touchStartAngle;
                    touchMoved = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!touchMoved && highlightPerTap) {
                    int slice = sliceAt(event.getX(), event.getY());
                    highlighted = slice == highlighted ? -1 : slice;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private int sliceAt(float x, float y) {
        float distance = (float) Math.hypot(x - centerX(), y - centerY());
        float total = data.getYValueSum();
        float inner = drawHole ? radius() * holeRadiusPercent / 100f : 0;
        if (total <= 0 || distance > radius() || distance < inner) {
            return -1;
        }
        float offset = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360;
        float angle = 0;
        for (int i = 0; i < data.getDataSet().getEntries().size(); i++) {
            angle += data.getDataSet().getEntries().get(i).getValue() / total * 360f;
            if (offset < angle) {
                return i;
            }
        }
        return -1;
    }
}
