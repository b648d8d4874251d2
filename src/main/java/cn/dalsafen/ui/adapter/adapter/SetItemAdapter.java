/*
 * Shows settings rows, using each item as the label and the value at the same position in a
 * separate list.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;

import cn.dalsafen.R;

import java.util.List;

public class SetItemAdapter extends CommonListAdapter<String> {
    private List<String> values;//val集合，条目名称是key集合

    /**
     * Must be called before the first bind, with at least one value per name, because bindView
     * reads values.get(position).
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    public SetItemAdapter(Context context, List<String> names) {
        super(context, names, R.layout.set_item);
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, String item) {
        holder.setText(R.id.set_item_text1, item);
        holder.setText(R.id.set_item_text2, values.get(position));
    }

    //更新指定位置的条目
    public void updateItem(int position, String value) {
        if (values.size() > position) {
            values.set(position, value);
        }
    }
}
