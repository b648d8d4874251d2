/*
 * Binds recommended products into a two-column list row. For a RecommendProductBean.ProAryBean it
 * loads the thumbnail, title, discounted price and original price. Then, on every row, it sets
 * outer margins from the row's layout position, so that left and right cells leave a gap between
 * them.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProvinceAdapter_New extends BaseQuickAdapter<AdapterItem,BaseViewHolder> {

    public ProvinceAdapter_New(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_province_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Items of any other AdapterItem type leave the text and image as the holder had them, but
        // they still reach the margin code below.
        if (item instanceof RecommendProductBean.ProAryBean){
            RecommendProductBean.ProAryBean bean = (RecommendProductBean.ProAryBean) item;
            ImageView imageView = helper.getView(R.id.province_item_img);
            ImageUtils.loadImage(mContext,bean.getGThumbPic(),imageView, R.drawable.holder);
            helper.setText(R.id.province_item_title,bean.getGName())
                    .setText(R.id.province_item_price_1,"¥"+PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setText(R.id.province_item_price_2,"¥"+PriceUtils.trimPrice(bean.getGPrices()));
        }
        int position = helper.getLayoutPosition();
        // getDimension returns pixels as a float, and the cast drops the fraction. dp06 is the top
        // margin and dp03 the inner side margin, so two neighbouring cells sit two dp03 apart.
        int dp06 = (int) mContext.getResources().getDimension(R.dimen.dp06);
        int dp03 = (int) mContext.getResources().getDimension(R.dimen.dp03);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.province_item_new_ll).getLayoutParams();
        // two-column grid: even positions sit left, odd positions sit right
        if (position % 2 == 0){
            // Example: position 4 is even, so it gets dp03 on its right side only and lines up
            // against the left edge.
            layoutParams.setMargins(0,dp06,dp03,0);
        }else {
            layoutParams.setMargins(dp03,dp06,0,0);
        }
    }
}
