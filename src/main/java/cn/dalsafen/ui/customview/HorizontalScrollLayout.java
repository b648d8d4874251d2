package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Lays its children side by side, each as wide as the layout, and shows one of them as a page.
 * With touchScrollEnabled a horizontal swipe moves one page.
 */
public class HorizontalScrollLayout extends ViewGroup {
    public boolean touchScrollEnabled = true;
    private int page;
    private float downX;

    public HorizontalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToPage(int page) {
        this.page = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(this.page * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(page * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchScrollEnabled) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchScrollEnabled && ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) scrollToPage(dx < 0 ? page + 1 : page - 1);
        }
        return touchScrollEnabled;
    }
}
