/*
 * Configures the flow layout for search history. Labels are placed in input order with no cap per
 * row and are inflated from the search history item layout. The gaps come from the dp20 and dp12
 * dimension resources, truncated to whole pixels.
 */
package cn.dalsafen.ui.customview.flowLayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.dalsafen.R;

public class FlowLayout_SearchHistory extends FlowLayout{

    public FlowLayout_SearchHistory(Context context) {
        super(context);
    }

    public FlowLayout_SearchHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout_SearchHistory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isRandomMode() {
        return false;
    }

    @Override
    public boolean isShuffleOrder() {
        return false;
    }

    @Override
    public int getHorizontal() {
        return (int) getResources().getDimension(R.dimen.dp20);
    }

    @Override
    public int getMaxNumPerLine() {
        // Integer.MAX_VALUE means the row limit never applies, so only width breaks rows.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getTextStyle() {
        return R.layout.activity_search_history_flowlayout_item;
    }

    @Override
    public int getVertical() {
        return (int) getResources().getDimension(R.dimen.dp12);
    }
}
