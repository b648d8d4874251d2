/*
 * Binds starred goods to rows of a caller-chosen layout. Each row shows the name, the price
 * prefixed with a full-width yuan sign, and the thumbnail loaded through ImageUtils with a
 * placeholder.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.StarGoodsBean;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StarGoodsAdapter extends BaseQuickAdapter<StarGoodsBean.ProAryBeanX.ProAryBean,BaseViewHolder> {
    public StarGoodsAdapter(int layoutResId, @Nullable List<StarGoodsBean.ProAryBeanX.ProAryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarGoodsBean.ProAryBeanX.ProAryBean item) {
        helper.setText(R.id.tv_goods_name,item.getGName());
        helper.setText(R.id.tv_goods_price,"￥"+item.getGPrices());
        ImageView iv = helper.getView(R.id.iv_star_goods);
        // The context comes from the row view, so the adapter stores no context of its own.
        ImageUtils.loadImage(helper.getConvertView().getContext(),item.getGThumbPic(),iv, R.drawable.holder);
    }
}
