/*
 * A ListView that ignores the parent's height limit when measured and asks for room for every row,
 * so the whole list shows at once inside a scrolling container.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScollView extends ListView {

    public ListViewForScollView(Context context) {
        super(context);
    }

    public ListViewForScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //用 AT_MOST 和一个很大的高度测量，使列表在 ScrollView 中全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Width keeps the parent's spec; MAX_VALUE >> 2 stays within the size bits a measure spec
        // can hold.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
