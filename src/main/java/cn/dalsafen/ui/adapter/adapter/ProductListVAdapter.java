/*
 * A multi-type adapter with one registered type, 24, laid out with product_item_v. It shows a
 * recommended product's title, prices, thumbnail and limited-time badge.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.ui.adapter.MultipleItemQuickAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductListVAdapter extends MultipleItemQuickAdapter {

    Context context;

    public ProductListVAdapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;

        // Type 24 must match what items return from getItemType, or convert binds nothing for
        // them.
        addItemType(24, R.layout.product_item_v);

    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem recommendProductBean) {
        switch (recommendProductBean.getItemType()) {
            case 24:
                // Any item reporting type 24 is cast to ProAryBean, so another class using that
                // type throws ClassCastException.
                RecommendProductBean.ProAryBean bean = (RecommendProductBean.ProAryBean) recommendProductBean;
                // The discount price is shown without a currency sign while the original price
                // gets "¥"; the badge shows only when aStatus is 1.
                helper.setText(R.id.product_item_title, bean.getGName())
                        .setText(R.id.product_item_price_1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                        .setText(R.id.product_item_price_2, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                        .setVisible(R.id.product_detail_item_limit_time_v, bean.getaStatus() == 1);
                ImageUtils.loadImage(context, bean.getGThumBPic(), (ImageView) helper.getView(R.id.product_item_img), R.drawable.holder);
                break;
        }
    }

    @Override
    public int addHeaderView(View view) {
        return super.addHeaderView(view);
    }
}
