/*
 * Binds recommended products into rows of activity_search_content_item: name, discounted price,
 * original price, thumbnail and a limited-time label.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductListHAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    private Context context;

    public ProductListHAdapter(List<AdapterItem> data, Context context) {
        super(R.layout.activity_search_content_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Items of any other type leave the row as it was last bound.
        if (item instanceof RecommendProductBean.ProAryBean) {
            RecommendProductBean.ProAryBean data = (RecommendProductBean.ProAryBean) item;

            // The main price comes from getGDiscountPrice and the secondary one from getGPrices,
            // both passed through PriceUtils.trimPrice with a "¥" prefix; the limited-time label
            // shows only when aStatus is 1.
            helper.setText(R.id.search_content_item_name, data.getGName())
                    .setText(R.id.search_content_item_price, "¥" + PriceUtils.trimPrice(data.getGDiscountPrice()))
                    .setVisible(R.id.search_content_item_no_time, data.getaStatus() == 1)
                    .setText(R.id.ssearch_content_item_old_price, "¥" + PriceUtils.trimPrice(data.getGPrices()));
            ImageUtils.loadImage(context, data.getGThumBPic(), (ImageView) helper.getView(R.id.search_content_item_img), R.drawable.holder);
        }
    }

}
