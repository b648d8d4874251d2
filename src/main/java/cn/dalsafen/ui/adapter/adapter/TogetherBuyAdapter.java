/*
 * Shows two kinds of group-buy product in one row layout, choosing by item type: type 2 is read as
 * a FindPanicBuyBean entry and type 0 as a TogetherBuyBean product. Both fill name, current price,
 * single-buy price and the button text, and load a thumbnail. Only type 0 registers a click on the
 * row's button. Items of any other type leave the row unbound.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.FindPanicBuyBean;
import cn.dalsafen.bean.TogetherBuyBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TogetherBuyAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    private Context context;


    public TogetherBuyAdapter(@Nullable List<AdapterItem> data, Context context) {
        super(R.layout.activity_together_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Type 2 uses fPrice as the shown price and gAttribution for the button text.
        if (item.getItemType() == 2) {
            FindPanicBuyBean.PtAryBean bean = (FindPanicBuyBean.PtAryBean) item;
            helper.setText(R.id.together_item_goodsname, bean.getGName())
                    .setText(R.id.together_item_product_price_new1, PriceUtils.trimPrice(bean.getFPrice()))
                    .setText(R.id.together_item_price_old, "单独购买 : ¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.together_item_btn_where, "" + bean.getGAttribution());

            // Loads the thumbnail with the holder drawable as placeholder.
            ImageUtils.loadImage(context, bean.getGThumbPic(), (ImageView) helper.getView(R.id.together_item_pic), R.drawable.holder);

        } else if (item.getItemType() == 0) {

            // Type 0 shows gppMinPrice in the price slot and region_name on the button.
            TogetherBuyBean.ProAryBeanX.ProAryBean bean = (TogetherBuyBean.ProAryBeanX.ProAryBean) item;
            helper.setText(R.id.together_item_goodsname, bean.getGName())
                    .setText(R.id.together_item_product_price_new1, PriceUtils.trimPrice(bean.getGppMinPrice()))
                    .setText(R.id.together_item_price_old, "单独购买 : ¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.together_item_btn_where, "" + bean.getRegion_name())
                    .addOnClickListener(R.id.together_item_btn_me);
            ImageUtils.loadImage(context, bean.getGThumbPic(), (ImageView) helper.getView(R.id.together_item_pic), R.drawable.holder);

        }
    }

}
