/*
 * Drives the left-hand category list, showing one row per child category with its name. The row
 * whose position equals selectedIndex gets the theme text colour, with its image and background
 * made visible. Every other row gets the dark text colour, with both hidden. setSelectedIndex
 * moves the highlight and hands the newly chosen item to the listener, and getSelectedItem reads
 * it back.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.dalsafen.R;
import cn.dalsafen.bean.ClassTypeBean;

import java.util.List;

public class ClassLeftAdapter extends CommonListAdapter<ClassTypeBean.ClassAryBean.ChildBeanX> {


    private int selectedIndex = 0;//选中项index 默认选中第一个

    private OnChildSelectedListener listener;

    public interface OnChildSelectedListener {
        void onSelected(ClassTypeBean.ClassAryBean.ChildBeanX item);
    }

    public ClassLeftAdapter(Context context, List<ClassTypeBean.ClassAryBean.ChildBeanX> items, OnChildSelectedListener listener) {
        super(context, items, R.layout.fragment_main_3_left_item);
        this.listener = listener;
    }

    /**
     * Replaces the list without resetting selectedIndex, so the same position stays highlighted;
     * on a shorter list getSelectedItem returns null.
     */
    public void setItems(List<ClassTypeBean.ClassAryBean.ChildBeanX> items) {
        this.items = items;
    }

    @Override
    public void bindView(int position, CommonViewHolder holder, ClassTypeBean.ClassAryBean.ChildBeanX item) {

        //修改左边类目列表选中项的样式
        if (position == selectedIndex) {
            //选中
            holder.setTextColor(R.id.main_3_fragment_left_item_tv, ContextCompat.getColor(context, R.color.theme))
                    .setVisible(R.id.main_3_fragment_left_item_img, true)
                    .setVisible(R.id.main_3_fragment_left_item_bg, true);
        } else {
            //未选中
            holder.setTextColor(R.id.main_3_fragment_left_item_tv, ContextCompat.getColor(context, R.color.black_4a))
                    .setVisible(R.id.main_3_fragment_left_item_img, false)
                    .setVisible(R.id.main_3_fragment_left_item_bg, false);
        }

        holder.setText(R.id.main_3_fragment_left_item_tv, item.getCName());


    }


    //左侧列表处理选中
    public void setSelectedIndex(int position) {
        // Choosing the row that is already selected does nothing, so the listener fires only on a
        // change; rows restyle only when the list next redraws.
        if (selectedIndex != position) {
            this.selectedIndex = position;
            listener.onSelected(items.get(position));
        }
    }


    public ClassTypeBean.ClassAryBean.ChildBeanX getSelectedItem() {

        // For example, three items with selectedIndex 1 give the second item, while a null or
        // empty list gives null.
        return items != null && items.size() > selectedIndex ? items.get(selectedIndex) : null;
    }


}
