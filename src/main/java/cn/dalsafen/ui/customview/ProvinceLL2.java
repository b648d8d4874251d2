/*
 * A LinearLayout whose intercept check always answers no, so every touch event passes through to
 * the child under the finger instead of being taken by the layout.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ProvinceLL2 extends LinearLayout {

    public ProvinceLL2(Context context) {
        super(context);
    }

    public ProvinceLL2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  false;
    }
}
