/*
 * A LinearLayout that never intercepts touches, so they reach its children, and on every intercept
 * check it tells its ancestors not to intercept either, keeping gestures that start inside it
 * here.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        requestDisallowInterceptTouchEvent(true);// 不让父viewgroup拦截事件

        return false;
    }
}
