package cn.dalsafen.ui.adapter.adapter_util.adapter;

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

/**
 * Recommended products in a two-column grid (the cart's product_item_v cell).
 */
public class RecommendProductAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    private Context context;

    public RecommendProductAdapter(Context context, List<AdapterItem> data) {
        super(R.layout.product_item_v, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        if (item instanceof RecommendProductBean.ProAryBean) {
            RecommendProductBean.ProAryBean bean = (RecommendProductBean.ProAryBean) item;
            helper.setText(R.id.product_item_title, bean.getGName())
                    .setText(R.id.product_item_price_1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setText(R.id.product_item_price_2, "¥" + PriceUtils.trimPrice(bean.getGPrices()));
            ImageView imageView = helper.getView(R.id.product_item_img);
            ImageUtils.loadImage(context, bean.getGThumBPic(), imageView, R.drawable.holder);
        }
    }
}
