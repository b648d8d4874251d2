package cn.dalsafen.ui.customheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh header: a drop that stretches as the content is pulled down, then a turning
 * ring while the refresh runs.
 */
public class WaterDropHeader extends View implements RefreshHeader {
    private static final int COLOR = Color.rgb(125, 204, 0);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path drop = new Path();
    private final RectF ring = new RectF();
    private float percent;
    private boolean refreshing;
    private float angle;

    public WaterDropHeader(Context context) {
        super(context);
        paint.setColor(COLOR);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight) {
        this.percent = Math.max(0f, percent);
        invalidate();
    }

    @Override
    public void onRefreshing(RefreshLayout layout) {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onFinish(RefreshLayout layout, boolean success) {
        refreshing = false;
        percent = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float r = 12 * density;
        float top = getHeight() / 2f - r;
        if (refreshing) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            ring.set(cx - r, top, cx + r, top + 2 * r);
            canvas.drawArc(ring, angle, 270, false, paint);
            angle = (angle + 12) % 360;
            postInvalidateOnAnimation();
        } else {
            // the drop's tail grows with the pull
            paint.setStyle(Paint.Style.FILL);
            float tail = Math.min(percent, 1.5f) * r * 2;
            drop.reset();
            drop.addCircle(cx, top + r, r, Path.Direction.CW);
            drop.moveTo(cx - r, top + r);
            drop.quadTo(cx, top + 2 * r + tail, cx + r, top + r);
            drop.close();
            canvas.drawPath(drop, paint);
        }
    }
}
