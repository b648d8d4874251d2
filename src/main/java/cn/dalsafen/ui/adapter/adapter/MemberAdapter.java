/*
 * Shows a list of members, each row filled from one bean with its phone, registration date, count
 * and head picture.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.MemberListBean;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberListBean.ProAryBeanX.ProAryBean, BaseViewHolder> {
    public MemberAdapter(@Nullable List<MemberListBean.ProAryBeanX.ProAryBean> data) {
        super(R.layout.activity_member_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberListBean.ProAryBeanX.ProAryBean item) {
        baseViewHolder.setText(R.id.member_item_name,item.getMPhone());
        baseViewHolder.setText(R.id.member_item_time,item.getRegdate());
        baseViewHolder.setText(R.id.member_item_people,item.getCnt());
        ImageView imageView=baseViewHolder.getView(R.id.member_item_head_pic);
        // The image is loaded with the row view's own context, and person_head is passed to
        // ImageUtils as the placeholder resource.
        ImageUtils.loadImage(baseViewHolder.getConvertView().getContext(),item.getMPicture(),imageView,R.drawable.person_head);
    }
}
