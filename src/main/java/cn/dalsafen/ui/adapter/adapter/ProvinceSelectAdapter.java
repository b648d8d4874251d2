/*
 * Tracks one selection flag per province row, draws flagged rows in red, and returns the ids of
 * flagged regions joined by commas.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省级区域多选适配器（支持多选并返回用逗号分隔的region_id字符串）
 */
public class ProvinceSelectAdapter extends CommonListAdapter {

    private List regions;//数据源
    /**
     * One flag per region, sized once in the constructor; each index matches the same position in
     * regions.
     */
    private List<Boolean> selected;//多选状态
    private Context context;

    public ProvinceSelectAdapter(Context context, List items, int layoutRes) {
        super(context, items, layoutRes);
        this.context = context;
        this.regions = items;
        this.selected = new ArrayList<>();//初始化选择状态
        for (int i = 0; i < regions.size(); i++) {
            selected.add(false);
        }
    }

    //选中指定 region_id 的省份
    public void selectRegion(String id) {
        // Selects a single region: the matching one becomes the only flagged row. An empty id is
        // ignored and changes nothing.
        if (TextUtils.isEmpty(id)) return;
        for (int i = 0; i < regions.size(); i++) {
            AreaBean.RegionAryBean bean = (AreaBean.RegionAryBean) regions.get(i);
            selected.set(i, id.equals(bean.getRegion_id()));
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, Object item) {
        // Items of any other type leave the row unbound.
        if (item instanceof AreaBean.RegionAryBean) {
            AreaBean.RegionAryBean bean = (AreaBean.RegionAryBean) item;
            TextView tv = holder.getView(R.id.search_product_province_item_tv);
            tv.setText(bean.getRegion_name());
            if (selected.get(position)) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.red2));
                tv.setBackgroundResource(R.drawable.shape_solid_red2_10_out_red2_radius_3);
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.black_9097a0));
                tv.setBackgroundResource(R.drawable.shape_solid_white_out_gray_radius_3);
            }
        }
    }

    //切换选中状态
    public void toggle(int position) {
        // Flips one flag without redrawing; the caller must refresh the list before the new colors
        // show.
        selected.set(position, !selected.get(position));
    }

    //获取所有选中的 region_id，逗号分隔
    public String getSelectedIds() {
        StringBuffer idsBuff = new StringBuffer();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                AreaBean.RegionAryBean bean = (AreaBean.RegionAryBean) regions.get(i);
                idsBuff.append(bean.getRegion_id() + ",");
            }
        }
        String result = idsBuff.toString();
        // Drops the trailing comma. For example, flags at rows 0 and 2 with ids 11 and 13 give
        // "11,13", and no flags give an empty string.
        if (!"".equals(result) && result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    //清空选择状态
    public void clearSelection() {
        // Clears the flags only; no redraw is requested.
        for (int i = 0; i < selected.size(); i++) {
            selected.set(i, false);
        }
    }
}
