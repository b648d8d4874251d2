/*
 * Configures the flow layout for product details. Labels are placed in input order with no cap per
 * row and are inflated from the product detail item layout. The gaps come from the dp20 and dp12
 * dimension resources, truncated to whole pixels.
 */
package cn.dalsafen.ui.customview.flowLayout;

import android.content.Context;
import android.util.AttributeSet;

import cn.dalsafen.R;

public class Flowlayout_ProductDetail extends FlowLayout{

    public Flowlayout_ProductDetail(Context context) {
        super(context);
    }

    public Flowlayout_ProductDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Flowlayout_ProductDetail(Context context, AttributeSet attrs, int defStyleAttr) {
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
        return R.layout.activity_product_detail_flowlayout_item;
    }

    @Override
    public int getVertical() {
        return (int) getResources().getDimension(R.dimen.dp12);
    }
}
