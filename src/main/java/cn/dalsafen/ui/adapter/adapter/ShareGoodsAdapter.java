/*
 * Binds shared-goods items to rows of a layout chosen by the caller: thumbnail, name, discounted
 * price, original price and share money. The prices are shown as raw strings with no currency
 * sign.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.ShareGoodsBean;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareGoodsAdapter extends BaseQuickAdapter<ShareGoodsBean.DataBean,BaseViewHolder> {

    /**
     * The layout given must contain item_img, item_name, item_price, item_price2 and
     * item_share_money.
     */
    public ShareGoodsAdapter(int layoutResId, @Nullable List<ShareGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareGoodsBean.DataBean item) {
        ImageView iv = helper.getView(R.id.item_img);
        ImageUtils.loadImage(helper.getConvertView().getContext(),item.getgThumbPic(),iv, R.drawable.holder);
        helper.setText(R.id.item_name,item.getGName());
        helper.setText(R.id.item_price,item.getGDiscountPrice());
        helper.setText(R.id.item_price2,item.getgPrices());
        helper.setText(R.id.item_share_money,item.getShareMoney());
    }
}
