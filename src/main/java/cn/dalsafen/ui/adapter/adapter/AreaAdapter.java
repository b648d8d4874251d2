/*
 * Lists ChildBeanX region names, coloring the row at selectedIndex with the theme color and every
 * other row black.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends CommonListAdapter<AreaBean.RegionAryBean.ChildBeanX> {
    /**
     * -1 means no row is highlighted. The setters and selectByName only change this value, so the
     * caller must refresh the list before the color change shows.
     */
    private int selectedIndex = -1;//选择的下标

    public AreaAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(int position, CommonViewHolder viewHolder, AreaBean.RegionAryBean.ChildBeanX item) {
        TextView nameTv = viewHolder.getView(R.id.activity_product_select_city_item_tv);
        nameTv.setText(item.getRegion_name());
        if (position == selectedIndex) {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.theme));//选中状态
        } else {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.black));//未选中状态
        }
    }

    //设置数据源
    public void setItems(List<AreaBean.RegionAryBean.ChildBeanX> items) {
        // selectedIndex is not reset, so it now points at the same position in the new list.
        this.items = items;
    }

    //设置选中下标
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    //根据名称选中下标
    public void selectByName(String cityName) {
        // The first row whose name equals cityName wins; if none matches, the previous selection
        // stays.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getRegion_name().equals(cityName)) {
                selectedIndex = i;
                break;
            }
        }
    }
}
