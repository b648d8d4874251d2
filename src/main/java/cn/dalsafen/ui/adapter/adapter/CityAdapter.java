/*
 * Binds city records to single-line text rows and highlights the one row whose position equals
 * selectedPosition with white text on orange, leaving every other row dark text on white.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProvinceBean_new;

import java.util.List;

public class CityAdapter extends CommonListAdapter<ProvinceBean_new.ProvinceInfoBean.CityAryBean> {

    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public CityAdapter(Context context, List<ProvinceBean_new.ProvinceInfoBean.CityAryBean> list) {
        super(context, list, R.layout.popwindow_province_select_city_item);
    }


    /**
     * Only stores the index; rows show the new highlight once they are bound again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, ProvinceBean_new.ProvinceInfoBean.CityAryBean bean) {

        TextView text = holder.getView(R.id.popwindow_select_city_text);
        text.setText(bean.getRegion_name());

        if (position == selectedPosition) {
            text.setTextColor(ContextCompat.getColor(context, R.color.white));
            text.setBackgroundResource(R.color.orange_f29600);
        } else {
            text.setTextColor(ContextCompat.getColor(context, R.color.black_4a));
            text.setBackgroundResource(R.color.white);
        }
    }

    public ProvinceBean_new.ProvinceInfoBean.CityAryBean getCityAt(int position) {
        // Returns null for a position at or past the end, e.g. 3 in a list of three cities.
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }
}
