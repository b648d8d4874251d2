/*
 * Lists ChildBean region names, drawing the row at selectedIndex in the theme color and the others
 * in black.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;

import java.util.List;

public class TownAdapter extends CommonListAdapter<AreaBean.RegionAryBean.ChildBeanX.ChildBean> {
    /**
     * -1 leaves every row black. Changes made by the setters or selectByName appear only after the
     * caller refreshes the list.
     */
    private int selectedIndex = -1;//选择的下标

    public TownAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(int position, CommonViewHolder viewHolder, AreaBean.RegionAryBean.ChildBeanX.ChildBean item) {
        TextView nameTv = viewHolder.getView(R.id.activity_product_select_city_item_tv);
        nameTv.setText(item.getRegion_name());
        if (position == selectedIndex) {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.theme));//选中状态
        } else {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.black));//未选中状态
        }
    }

    //设置数据源
    public void setItems(List<AreaBean.RegionAryBean.ChildBeanX.ChildBean> items) {
        // Swaps the data list but keeps selectedIndex, so the same position stays highlighted in
        // the new list.
        this.items = items;
    }

    //设置选中下标
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    //根据名称选中下标
    public void selectByName(String name) {
        // Takes the first exact match; if no name matches, the old index is kept.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getRegion_name().equals(name)) {
                selectedIndex = i;
                break;
            }
        }
    }
}
