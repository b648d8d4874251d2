/*
 * Draws solid divider strips around RecyclerView items and reserves room for them, with a subclass
 * choosing per adapter position which sides get a divider. The constructor turns the size from dp
 * into whole pixels and builds one fill paint that every strip reuses. getItemOffsets and onDraw
 * both ask getEdgeFlags about the same position, so the space laid out and the strips painted
 * follow the same four flags, read in the order left, top, right, bottom.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 九宫格的divider
 */

public abstract class GridDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    /**
     * Divider thickness in pixels; the cast truncates, so 1.5 dp at density 1.5 (2.25 px) becomes
     * 2 px.
     */
    private int dividerSize;

    public GridDecoration(Context context, float dividerSize, @ColorInt int dividerColor) {
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // getEdgeFlags must return at least four entries, since indexes 0 to 3 are read here
            // and in getItemOffsets.
            boolean[] edges = getEdgeFlags(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
            if (edges[0]) //left
                drawLeftDivider(view, canvas, parent);
            if (edges[1]) //top
                drawTopDivider(view, canvas, parent);
            if (edges[2]) //right
                drawRightDivider(view, canvas, parent);
            if (edges[3]) //bottom
                drawBottomDivider(view, canvas, parent);
        }
    }

    private void drawBottomDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The horizontal strip runs dividerSize past the left and right margins so it also fills
        // the corners where the vertical strips of neighbouring items meet it.
        int left = view.getLeft() - params.leftMargin - dividerSize;
        int right = view.getRight() + params.rightMargin + dividerSize;
        int top = view.getBottom() + params.bottomMargin;
        canvas.drawRect(left, top, right, top + dividerSize, dividerPaint);
    }

    private void drawTopDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = view.getLeft() - params.leftMargin - dividerSize;
        int right = view.getRight() + params.rightMargin + dividerSize;
        int bottom = view.getTop() - params.topMargin;
        canvas.drawRect(left, bottom - dividerSize, right, bottom, dividerPaint);
    }

    private void drawLeftDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerSize;
        int bottom = view.getBottom() + params.bottomMargin + dividerSize;
        // Strips are placed just outside the view's margins, so the margin never overlaps the
        // painted area.
        int right = view.getLeft() - params.leftMargin;
        canvas.drawRect(right - dividerSize, top, right, bottom, dividerPaint);
    }

    private void drawRightDivider(View view, Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = view.getTop() - params.topMargin - dividerSize;
        int bottom = view.getBottom() + params.bottomMargin + dividerSize;
        int left = view.getRight() + params.rightMargin;
        canvas.drawRect(left, top, left + dividerSize, bottom, dividerPaint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean[] edges = getEdgeFlags(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // Left and right reserve only half the divider, so two side-by-side items that both flag
        // their shared side together make one full gap; with a 4 px divider each gives 2 px. Top
        // and bottom reserve the whole size.
        outRect.set(edges[0] ? dividerSize / 2 : 0,
                edges[1] ? dividerSize : 0,
                edges[2] ? dividerSize / 2 : 0,
                edges[3] ? dividerSize : 0
        );
    }

    public abstract boolean[] getEdgeFlags(int currentPosition);
}
