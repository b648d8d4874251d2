/*
 * Binds promotion items from one shared layout for four kinds of sale, with type choosing which
 * bean each item is cast to, which price getter fills the main price and which labels and button
 * text show. buyState matters only for the flash-sale kind, where it picks the button text. Both
 * setters just store the value without notifying the adapter, so rows already bound keep their
 * text until they are bound again.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.HolidayBean;
import cn.dalsafen.bean.KillProductBean;
import cn.dalsafen.bean.SpecialProductListBean;
import cn.dalsafen.bean.TogetherBuyBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LimitTimeBuyAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Starts at 0, so without setType every item is cast as a flash-sale bean.
     */
    private int type;//0秒杀 1特价商品 2节日商品 3拼团

    //秒杀状态
    private int buyState;

    public LimitTimeBuyAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_limit_time_buy_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {

        // The image view is fetched once, and each branch loads its own bean's thumbnail into it
        // with a placeholder.
        ImageView img = helper.getView(R.id.limit_time_item_img);
        if (type == 0) {
            KillProductBean.ProAryBean bean = (KillProductBean.ProAryBean) item;
            // The main price is shown bare while the old price is prefixed with ¥.
            helper.setText(R.id.limit_time_type, "秒杀价")
                    .setText(R.id.limit_time_item_name, bean.getGName())
                    .setText(R.id.limit_time_item_price_new1, PriceUtils.trimPrice(bean.getPbgMinPrice()))
                    .setText(R.id.limit_time_item_price_old, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.limit_time_where, "产地:" + bean.getRegion_name());
            // Only 0, 1 and 2 set the button text; any other state leaves whatever text the view
            // already had.
            if (buyState==0){
                helper.setText(R.id.limit_time_buy,"即将开始");
            }else if (buyState==1){
                helper.setText(R.id.limit_time_buy,"立即秒杀");
            }else if (buyState==2){
                helper.setText(R.id.limit_time_buy,"已经结束");
            }
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
        } else if (type == 1) {
            SpecialProductListBean.ProAryBeanX.ProAryBean bean = (SpecialProductListBean.ProAryBeanX.ProAryBean) item;
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
            // The special-price kind hides the price label and the old price, and shows the region
            // without the "产地:" prefix that the flash-sale kind adds.
            helper.setText(R.id.limit_time_item_name, bean.getGName())
                    .setText(R.id.limit_time_item_price_new1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setVisible(R.id.limit_time_type, false)
                    .setVisible(R.id.limit_time_item_price_old, false)
                    .setText(R.id.limit_time_where, bean.getRegion_name())
                    .setText(R.id.limit_time_buy, "立即购买");
        } else if (type == 2) {
            HolidayBean.ProAryBean.SpeProBean bean = (HolidayBean.ProAryBean.SpeProBean) item;
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
            // The holiday kind hides the price label but still fills the old price text.
            helper.setVisible(R.id.limit_time_type, false)
                    .setText(R.id.limit_time_item_name, bean.getGName())
                    .setText(R.id.limit_time_item_price_new1, PriceUtils.trimPrice(bean.getTapMinPrice()))
                    .setText(R.id.limit_time_item_price_old, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.limit_time_where, bean.getRegion_name())
                    .setText(R.id.limit_time_buy, "立即购买");
        } else if (type == 3) {
            TogetherBuyBean.ProAryBeanX.ProAryBean bean = (TogetherBuyBean.ProAryBeanX.ProAryBean) item;
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
            // The group-buy kind sets its own price label and button text.
            helper.setText(R.id.limit_time_type, "拼团价")
                    .setText(R.id.limit_time_buy, "我要拼团")
                    .setText(R.id.limit_time_item_name, bean.getGName())
                    .setText(R.id.limit_time_item_price_new1, PriceUtils.trimPrice(bean.getGppMinPrice()))
                    .setText(R.id.limit_time_item_price_old, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.limit_time_where, bean.getRegion_name());
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored state only; nothing here changes it except setBuyState.
     */
    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }
}
