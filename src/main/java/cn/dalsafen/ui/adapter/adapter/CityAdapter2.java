/*
 * Lists RegionAryBean region names, drawing the row at selectedIndex in the theme color and the
 * rest in black.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;

import java.util.List;

public class CityAdapter2 extends CommonListAdapter<AreaBean.RegionAryBean> {
    /**
     * Starts at -1, so no row is highlighted until setSelectedIndex or selectByName sets it;
     * neither of them redraws the list.
     */
    private int selectedIndex = -1;//选择的下标

    public CityAdapter2(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(int position, CommonViewHolder viewHolder, AreaBean.RegionAryBean item) {
        TextView nameTv = viewHolder.getView(R.id.activity_product_select_city_item_tv);
        nameTv.setText(item.getRegion_name());
        if (position == selectedIndex) {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.theme));//选中状态
        } else {
            nameTv.setTextColor(ContextCompat.getColor(context, R.color.black));//未选中状态
        }
    }

    //设置选中下标
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    //根据名称选中下标
    public void selectByName(String cityName) {
        // Stops at the first exact name match; if nothing matches, or the name is null,
        // selectedIndex is left as it was.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getRegion_name().equals(cityName)) {
                selectedIndex = i;
                break;
            }
        }
    }
}
