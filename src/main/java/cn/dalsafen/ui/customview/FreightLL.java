package cn.dalsafen.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.dalsafen.R;

/**
 * Vertical list of tracking rows with a timeline on the left: a line through all rows and a dot
 * beside each one, the first (latest) dot in the theme colour.
 */
public class FreightLL extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreightLL(Context context) {
        this(context, null);
    }

    public FreightLL(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        float x = getPaddingLeft() / 2f;
        float radius = getResources().getDisplayMetrics().density * 4;
        View first = getChildAt(0);
        View last = getChildAt(count - 1);
        paint.setColor(getResources().getColor(R.color.black_9097a0));
        paint.setStrokeWidth(radius / 2);
        canvas.drawLine(x, first.getTop() + radius * 2, x, last.getTop() + radius * 2, paint);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            paint.setColor(getResources().getColor(i == 0 ? R.color.theme : R.color.black_9097a0));
            canvas.drawCircle(x, child.getTop() + radius * 2, radius, paint);
        }
    }
}
