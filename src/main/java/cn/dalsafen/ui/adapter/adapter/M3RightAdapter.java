/*
 * Binds category child items into one grid layout: for each item that is a child-category bean it
 * sets the name text and loads the icon with a placeholder. Items of any other type are left as
 * the view already was.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ClassTypeBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Title: M3RightAdapter
 */
public class M3RightAdapter extends BaseQuickAdapter<AdapterItem,BaseViewHolder> {
    public M3RightAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.fragment_main_3_right_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // The type check replaces a cast that could fail, so a recycled view bound to another kind
        // of item keeps its old text and image.
        if (item instanceof ClassTypeBean.ClassAryBean.ChildBeanX.ChildBean) {
            ClassTypeBean.ClassAryBean.ChildBeanX.ChildBean model = (ClassTypeBean.ClassAryBean.ChildBeanX.ChildBean) item;
            ImageView icon = helper.getView(R.id.fragment_main_3_right_item_img);
            helper.setText(R.id.fragment_main_3_right_item_tv,model.getCName());
            ImageUtils.loadImage(mContext,model.getCdImg(),icon,R.drawable.holder);
        }
    }
}
