/*
 * Binds recommended products to share rows. Each row shows the thumbnail, the name, both prices,
 * and the earnings a share would bring, worked out from the discounted price and the share rate.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PhoneUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShareMoneyAdapter extends BaseQuickAdapter<AdapterItem,BaseViewHolder> {

    public ShareMoneyAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_share_money_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        if (item instanceof RecommendProductBean.ProAryBean){
            RecommendProductBean.ProAryBean bean = (RecommendProductBean.ProAryBean) item;
            ImageView imageView = helper.getView(R.id.item_img);
            ImageUtils.loadImage(mContext,bean.getGThumbPic(),imageView, R.drawable.holder);
            helper.setText(R.id.item_name,bean.getGName())
                    .setText(R.id.item_price,"¥"+bean.getGDiscountPrice())
                    .setText(R.id.item_price2,"¥"+bean.getGPrices());
            // share earnings = discounted price * share rate
            float earnings = Float.parseFloat(bean.getGDiscountPrice()) * Float.parseFloat(bean.getSgRate());
            String earningsText = PhoneUtils.formatMoney("" + earnings);
            helper.setText(R.id.item_share_money,"¥"+earningsText);
        }
    }
}
