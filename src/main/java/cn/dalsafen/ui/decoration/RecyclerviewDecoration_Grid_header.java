/*
 * Reserves gaps around RecyclerView children and, in the two list modes, paints them with filled
 * rectangles. The constructor stores the gap size, colour, leading-row count and edge flag, then
 * validates the mode through setOrientation. For drawing, onDraw sends mode 0 to drawVertical and
 * mode 1 to drawHorizontal. Modes 2 and 3 paint nothing and only change spacing in getItemOffsets.
 * Mode 2 combines the spanCount field with the column count that getSpanCount reads from the
 * layout manager.
 */
package cn.dalsafen.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerviewDecoration_Grid_header  extends RecyclerView.ItemDecoration{
    private Drawable divider;
    private Paint paint;
    private int orientation;
    /**
     * Gap and bar thickness in pixels; the constructor always replaces this default of 1.
     */
    private int dividerSize=1;
    /**
     * In mode 2 this many leading positions count as the first row; it is separate from the column
     * count read from the layout manager.
     */
    private int spanCount;//每行多少个
    /**
     * Picks one of the two offset schemes in mode 2.
     */
    private boolean includeEdge;

    /*
         * SpaneCount : 指定屏幕每行需要展示多少个item
         *
         * Color : 指定网格线的颜色
         *
         * DividerSize : 指定网格线的宽度（单位 ： 像素）
         *
         * Orientation ： 绘制网格线的方向
         *
         */
    public RecyclerviewDecoration_Grid_header(Context context, int HORIZONTAL_LIST, int dividerSize,
                                              int Color, int SpanCount, boolean includeEdge) {
        this.spanCount=SpanCount;
        this.includeEdge=includeEdge;
        this.dividerSize = dividerSize;
        paint= new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color);
        paint.setStyle(Paint.Style.FILL);
        //绘制方向
        setOrientation(HORIZONTAL_LIST);
    }


    //0、1 为列表方向，3 为瀑布流，2 为网格
    public void setOrientation(int orientation) {
        // Accepts only 0 (LinearLayoutManager.HORIZONTAL), 1 (VERTICAL), 2 and 3; anything else
        // throws, so a bad mode also fails the constructor.
        if (orientation == LinearLayoutManager.HORIZONTAL
                || orientation == LinearLayoutManager.VERTICAL
                ||orientation==3
                ||orientation==2) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists place items side by side, so their separators are vertical bars.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent, state);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent, state);

        } else if(orientation== 3){


        }else if(orientation==2){


        }

    }

    //LinearLayoutManager.VERTICAL  画水平分割线
    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //1.画水平分割线：其实就是画矩形
        int left = parent.getPaddingLeft();
        // Each bar spans the parent's width between its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        //计算所有的child
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //拿到每一个child
            View child = parent.getChildAt(i);
            // Adding the bottom margin puts the bar's top where the bottom gap from getItemOffsets
            // begins, and dividerSize fills that gap exactly.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            //获取top:
            int top = child.getBottom() + layoutParams.bottomMargin;
            //获取bottom
            int bottom = top + dividerSize;
            //2.用画笔画矩形
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    //LinearLayoutManager.HORIZONTAL 画垂直的分隔线
    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bars run the full height between the top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Starts past the right margin, at the right-hand gap reserved in getItemOffsets, and
            // is exactly dividerSize wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }


    /*
        * 改写 recyclerview 的 item 间隙
        *
        * */
   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Each gap sits on the same side onDraw paints: right of each item in mode 0, below each
        // item in mode 1.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);

        }else if(orientation== 3){//瀑布流效果
            //静态模拟瀑布流
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // Every item gets dividerSize on top, and half of it goes on one side by position.
            // With dividerSize 10, positions 0 and 3 get (0,10,5,0) and positions 1 and 2 get
            // (5,10,0,0). With dividerSize 1 the half gap rounds down to 0.
            if(position==0){
                outRect.set(0,dividerSize,dividerSize/2,0);
            }else if(position==1){
                outRect.set(dividerSize/2,dividerSize,0,0);
            }else if(position%2==0){
                outRect.set(dividerSize/2,dividerSize,0,0);
            }else{
                outRect.set(0,dividerSize,dividerSize/2,0);
            }




        }else if(orientation==2) {//网格效果 ，如果考虑边缘，那么就区分第一行的和最后一行的
            // Column count from the layout manager; -1 when the manager is none of the three known
            // types.
            int postion = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int count_num = getSpanCount(parent);//列数
            if (includeEdge) {
                // Positions 0 to spanCount-1 get no offsets at all.
                if (postion > spanCount - 1) {//第一行不画
                    // The remainder is computed with the original count_num before the
                    // pre-decrement, so it is compared with the last column index. Example:
                    // spanCount 3, 3 columns, position 5 gives (5-3)%3=2, which equals 2, so the
                    // item takes the half gap on its left.
                    if ((postion - spanCount) % count_num ==(--count_num)) {//最后一列

                        outRect.set(dividerSize / 2, dividerSize, 0, 0);
                    } else {//其余列
                        outRect.set(0, dividerSize, dividerSize / 2, 0);
                    }
                } else {//第一行不留间隙
                    outRect.set(0, 0, 0, 0);

                }

            } else {

                //1.看顶部是否在第一行，第一行不画
                if (postion <= spanCount - 1) {//第一行不画
                    outRect.set(0, 0, 0, 0);

                } else {//后面每一行的事情

                    // The row right after the leading positions gets only half gaps at the sides
                    // and no top gap. Example: spanCount 2, 2 columns, dividerSize 8: position 2
                    // gets (0,0,4,0) and position 3 gets (4,0,0,0). Position 4 falls into the
                    // later rows below and gets (0,8,4,0).
                    if (postion <= spanCount + count_num - 1) {//第二行

                        if ((postion - spanCount) % count_num == (--count_num)) {//是否到了行尾
                            outRect.set(dividerSize / 2, 0, 0, 0);
                        } else {

                            outRect.set(0, 0, dividerSize / 2, 0);
                        }

                    } else {//第三行以后的事情
                        if ((postion - spanCount) % count_num == (--count_num)) {//是否到了行尾
                            outRect.set(dividerSize / 2, dividerSize, 0, 0);

                        } else {
                            outRect.set(0, dividerSize, dividerSize / 2, 0);
                        }
                    }

                }
            }
        }


    }

    /**
     * GridLayoutManager must be tested before LinearLayoutManager because it extends it. Any other
     * manager leaves the result at -1.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int columnCount=-1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            columnCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            columnCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }else if (layoutManager instanceof LinearLayoutManager){
            columnCount = 1;
        }
        return columnCount;
    }
}
