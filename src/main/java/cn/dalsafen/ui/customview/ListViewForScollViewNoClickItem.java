/*
 * Measures like a ListView expanded to its full height, but refuses every touch event, so rows
 * show as static content that can't be clicked or scrolled.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewForScollViewNoClickItem extends ListView {

    public ListViewForScollViewNoClickItem(Context context) {
        super(context);
    }

    public ListViewForScollViewNoClickItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScollViewNoClickItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //用 AT_MOST 和一个很大的高度测量，使列表在 ScrollView 中全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
/**
 * Returning false for every event, the down included, keeps the list and its rows from handling
 * any touch; the parent gets to handle it instead.
 */
@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
    return false;
}
}
