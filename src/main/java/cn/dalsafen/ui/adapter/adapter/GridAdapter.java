/*
 * Turns a flat item list into rows of numColumns cells for a list view, where each adapter row is
 * a horizontal LinearLayout holding one slice of item indexes. Subclasses supply the item count
 * and each cell through getDataCount and getItemView. getCount converts items to rows, and getView
 * either builds a new row of width-sized cells or refills a recycled row whose cell count matches.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public abstract class GridAdapter extends BaseAdapter {

    /**
     * Divisor in getCount and getView, so it must stay at least 1.
     */
    private int numColumns = 1;//每行显示多少列

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public abstract int getDataCount();//返回数据项的数量

    @Override
    public int getCount() {
        // Rounds up so a short last row still counts: 7 items in 3 columns give ceil(2.33) = 3
        // rows.
        return (int) Math.ceil(getDataCount() * 1.0f / getNumColumns());//通过数据项数量计算行数
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);//返回每个单元格的布局

    public GridAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int columnWidth = 0;
        if (viewGroup != null) {
            // Integer split of the parent width, e.g. 1000 px over 3 columns gives 333 px; with no
            // parent the width stays 0.
            columnWidth = viewGroup.getWidth() / numColumns;//计算每个单元格的宽度
            Log.e("dev", "viewGroup.getWidth()/numColumns==" + viewGroup.getWidth() / numColumns + "," + "columnWidth==" + columnWidth);
        }
        LinearLayout layout = null;//getView方法的返回对象就是该对象
        // A recycled row is reused only if its cell count equals min(numColumns, items left); with
        // 7 items in 3 columns, row 2 needs min(3, 1) = 1 cell, so a full 3-cell row is rebuilt
        // rather than refilled.
        if (convertView == null || ((LinearLayout) convertView).getChildCount() != Math.min(numColumns, getDataCount() - position * numColumns)) {//加载布局并填充数据
            layout = createRow(position, columnWidth, viewGroup);//创建行对象
        } else {
            layout = (LinearLayout) convertView;
            fillRow(position, viewGroup, layout);//填充数据到一行的每个单元格中
        }
        return layout;
    }

    /**
     * 填充数据到一行的每个单元格中
     */
    private void fillRow(int row, ViewGroup parent, LinearLayout layout) {
        for (int col = 0; col < numColumns; col++) {
            // Row-major index: row 2, column 1 at 3 columns is item 7.
            int index = row * numColumns + col;
            if (index >= getDataCount()) {
                break;
            }
            // The returned view is not used, so getItemView must rebind the passed child in place.
            getItemView(index, layout.getChildAt(col), parent);
        }
    }

    LinearLayout createRow(int row, int columnWidth, ViewGroup root) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int col = 0; col < numColumns; col++) {
            int index = row * numColumns + col;
            if (index >= getDataCount()) {
                break;
            }
            View convertView = getItemView(index, null, root);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = columnWidth;
            params.leftMargin = 6;
            params.rightMargin = 6;
            params.topMargin = 8;
            params.bottomMargin = 8;

            convertView.setLayoutParams(params);
            layout.addView(convertView);
        }
        return layout;
    }
}
