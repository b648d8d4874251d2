/*
 * Shows text rows, coloring the positions listed in checkedPositions with black_4a and all others
 * black.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.dalsafen.R;

import java.util.List;

public class UpdateApkAdapter extends CommonListAdapter<String> {
    private List<Integer> checkedPositions;//要高亮的下标

    /**
     * Must be set before the first bind, because bindView calls contains on it. Positions are
     * matched by value, so a list holding 2 highlights the third row.
     */
    public void setChecked(List<Integer> checkedPositions) {
        this.checkedPositions = checkedPositions;
    }

    public UpdateApkAdapter(Context context, List<String> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, String item) {
        TextView textView = holder.getView(R.id.up_apk_item);
        if (checkedPositions.contains(position)) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black_4a));//高亮选中
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));//普通
        }
        //文本内容
        holder.setText(R.id.up_apk_item, item);
    }
}
