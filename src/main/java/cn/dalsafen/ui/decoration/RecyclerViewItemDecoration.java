/*
 * Draws dividers of one thickness and colour along a RecyclerView. Builder creates a single
 * instance and writes its private fields directly; create returns that same instance.
 * getItemOffsets reserves thickness after every item except the last, and before position 0 when
 * firstLineVisible is set, with lastLineVisible adding the line after the last item too. onDraw
 * paints filled rectangles into those same gaps using the same position rules. In mode 0 the lines
 * lie horizontally between rows; any other mode places them vertically between columns.
 */
package cn.dalsafen.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the rows of a vertical list (mode 0) or the columns of a horizontal one (mode 1),
 * with a thickness, colour and side margin, and optionally before the first and after the last
 * item. Built with {@link Builder}.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int mode;
    private int thickness;
    private int margin;
    private boolean firstLineVisible;
    private boolean lastLineVisible;

    /**
     * The constructor is private, so only Builder creates instances; the fill style makes drawRect
     * paint solid bars.
     */
    private RecyclerViewItemDecoration() {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: 5 items with neither end line set give position 0 no space before it and
        // thickness after it, while position 4 gets nothing after it.
        int before = position == 0 && firstLineVisible ? thickness : 0;
        // With an empty or missing adapter the count is 0, so only lastLineVisible can add space
        // after an item.
        int after = position < count - 1 || lastLineVisible ? thickness : 0;
        // Mode 0 puts the space above and below each item; any other value puts it left and right.
        if (mode == 0) outRect.set(0, before, 0, after);
        else outRect.set(before, 0, after, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (mode == 0) {
                // The line spans the parent's inner width minus margin on each side; a width of
                // 1080 px with no padding and a margin of 30 px gives a line from 30 to 1050.
                int left = parent.getPaddingLeft() + margin;
                int right = parent.getWidth() - parent.getPaddingRight() - margin;
                if (position == 0 && firstLineVisible) {
                    // This line fills the gap above the first item that getItemOffsets reserved;
                    // the two methods must keep the same conditions, or lines would overlap the
                    // items.
                    c.drawRect(left, child.getTop() - thickness, right, child.getTop(), paint);
                }
                if (position < count - 1 || lastLineVisible) {
                    // The line is placed from the child's bottom edge, ignoring the child's
                    // margins and translation.
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + thickness, paint);
                }
            } else {
                int top = parent.getPaddingTop() + margin;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - margin;
                if (position == 0 && firstLineVisible) {
                    c.drawRect(child.getLeft() - thickness, top, child.getLeft(), bottom, paint);
                }
                if (position < count - 1 || lastLineVisible) {
                    c.drawRect(child.getRight(), top, child.getRight() + thickness, bottom, paint);
                }
            }
        }
    }

    public static class Builder {
        /**
         * Every setter changes this one object, and create hands it out without a copy, so using
         * the builder after create still changes the decoration already returned.
         */
        private final RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration();

        public Builder(Context context) {
        }

        public Builder color(int color) {
            // Without color(), lines are drawn in Paint's default opaque black.
            decoration.paint.setColor(color);
            return this;
        }

        public Builder mode(int mode) {
            decoration.mode = mode;
            return this;
        }

        /**
         * A thickness of 0, the default, reserves no space and draws lines of no height.
         */
        public Builder thickness(int thickness) {
            decoration.thickness = thickness;
            return this;
        }

        public Builder margin(int margin) {
            decoration.margin = margin;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            decoration.firstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            decoration.lastLineVisible = visible;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return decoration;
        }
    }
}
