/*
 * Adds spacing around RecyclerView items laid out in two alternating columns. Items from
 * startPosition onward alternate between the left and right column. Each gets half the divider
 * size on its inner side and the full size below it.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ShoppingcartDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private int dividerSize=1;
    private int startPosition;

    public ShoppingcartDecoration(Context context, @DrawableRes int dividerDrawalbe, int dividerSize) {
       divider= ContextCompat.getDrawable(context,dividerDrawalbe);
        this.dividerSize=dividerSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewLayoutPosition=((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        // Items before startPosition get no offset. For example, with dividerSize 10, an even item
        // gets right 5 and bottom 10, and an odd item gets left 5 and bottom 10, so neighbouring
        // items sit 10 apart. An odd size loses a pixel: 3 gives 1 on each side.
        int realItemPos=viewLayoutPosition-startPosition;
        if(realItemPos>=0){
            if(realItemPos%2==0){
                outRect.set(0,0,dividerSize/2,dividerSize);

            }else {
                outRect.set(dividerSize/2,0,0,dividerSize);

            }
        }

    }
    public void setStartPosition(int startPositon){
        // The new value takes effect the next time items are laid out.
        this.startPosition=startPositon;
    }
}
