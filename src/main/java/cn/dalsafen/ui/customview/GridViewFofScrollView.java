/*
 * A GridView that measures its height with a very large AT_MOST limit, so it grows to fit all its
 * rows instead of scrolling inside a parent ScrollView.
 */
package cn.dalsafen.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that expands to show all its items when placed inside a ScrollView.
 */
public class GridViewFofScrollView extends GridView
{
	public GridViewFofScrollView(Context context) {
		super(context);
	}

	public GridViewFofScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewFofScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so shifting right by 2 gives the largest
		// size that fits; the incoming height spec is ignored.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
