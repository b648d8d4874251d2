/*
 * A CoordinatorLayout that mirrors each touch it gets to the view from getProvinceLL() when hosted
 * in ProvinceActivity_New, then keeps horizontal drags for itself. Each move is compared with the
 * previous point and swallowed when it is at least as wide as it is tall; every other event goes
 * to the normal CoordinatorLayout handling.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.dalsafen.ui.activity.ProvinceActivity_New;

public class MCoordinatorLayout extends CoordinatorLayout {

    public MCoordinatorLayout(Context context) {
        super(context);
    }

    public MCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pointer position from the latest down or move; lastX and lastY hold the one before it.
     */
    private float currentX;
    private float currentY;
    private float lastX;
    private float lastY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getContext() != null && getContext() instanceof ProvinceActivity_New) {
            ((ProvinceActivity_New) getContext()).getProvinceLL().dispatchTouchEvent(ev);
        }
        boolean consume = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = ev.getX();
                currentY = ev.getY();
                consume = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = currentX;
                lastY = currentY;
                currentX = ev.getX();
                currentY = ev.getY();
                //横向滑动时自己消费事件
                if (Math.abs(currentX - lastX) >= Math.abs(currentY - lastY)) {
                    // Example: a move from (100, 100) to (110, 103) gives 10 >= 3, so it is kept
                    // here without reaching super; a tie also counts as horizontal.
                    consume = true;
                } else {
                    consume = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                consume = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                consume = super.onTouchEvent(ev);
                break;
            default:
                consume = super.onTouchEvent(ev);
                break;
        }
        return consume;
    }
}
