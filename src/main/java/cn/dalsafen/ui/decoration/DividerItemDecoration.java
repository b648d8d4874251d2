package cn.dalsafen.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of one colour and size between the rows of a list or the cells of a grid.
 * type 0: a line under every row but the last; 1: under every row; 2: grid, a line right of and
 * under every cell. The first skipCount items (headers) get none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int size;
    private final int skipCount;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int type, int size, int color, int skipCount) {
        this.type = type;
        this.size = size;
        this.skipCount = skipCount;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean hasLine(RecyclerView parent, int position) {
        if (position < skipCount || position == RecyclerView.NO_POSITION) return false;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return type != 0 || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!hasLine(parent, position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, type == 2 ? size : 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent, parent.getChildAdapterPosition(child))) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + lp.bottomMargin;
            c.drawRect(child.getLeft(), bottom, child.getRight() + (type == 2 ? size : 0), bottom + size, paint);
            if (type == 2) {
                int right = child.getRight() + lp.rightMargin;
                c.drawRect(right, child.getTop(), right + size, bottom, paint);
            }
        }
    }
}
