/*
 * Binds product cards from one shared layout for four list styles, with style deciding which bean
 * type each item is cast to, which labels and prices show and which side of the card gets the
 * wider margin. setStyle should run before items are bound, since the field starts at 0 and
 * convert reads it on every bind. Each branch sets the margins and text and loads the product
 * image with a placeholder.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AroundProductBean;
import cn.dalsafen.bean.HotProductBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Hot24HourAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    /**
     * Any value outside 0 to 3 binds nothing, leaving a recycled card as it was.
     */
    private int style;//0、1、3 HotProductBean  2 AroundProductBean

    public void setStyle(int style) {
        this.style = style;
    }

    public Hot24HourAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.item_product_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        int position = helper.getLayoutPosition();
        // The dimension is truncated to whole pixels before doubling, so a value of 1.5 px gives
        // v05 = 1 and v10 = 2.
        int v05 = (int) mContext.getResources().getDimension(R.dimen.dp05);
        int v10 = v05 * 2;
        CardView cardView = helper.getView(R.id.product1_cardview);
        // The card's own layout params are changed in place on every bind, since a recycled holder
        // keeps the margins of the position it showed before.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
        // Even positions take the wide margin on the left and odd ones on the right, so in two
        // columns the outer edges get v10 and the middle gap is v05 + v05.
        // The hot list (0) shares the new list's (1) source and card, without the "新品" tag.
        if (style == 0 || style == 1) {
            //处理卡片marginLeft、marginRight和图片地址
            if (position % 2 == 0) {
                params.setMargins(v10, v10, v05, 0);
            } else {
                params.setMargins(v05, v10, v10, 0);
            }
            // The cast throws ClassCastException if the list holds a different bean type than the
            // style expects.
            HotProductBean.ProAryBean bean = (HotProductBean.ProAryBean) item;
            helper.setText(R.id.product1_des, "新品")
                    .setVisible(R.id.product1_des, style == 1)
                    .setText(R.id.product1_name, bean.getGName())
                    .setVisible(R.id.product1_1_1, true)
                    .setText(R.id.product1_price1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setVisible(R.id.product1_price3, false)
                    .setText(R.id.product1_where, bean.getRegion_name());
            // product1_1_1 is made visible above and is then shifted so that its text bottom lines
            // up with product1_1.
            View p1 = helper.getView(R.id.product1_1_1);
            //调整两个TextView底部对齐
            alignBaseline(helper.getView(R.id.product1_1), (TextView) p1);
            ImageView img = helper.getView(R.id.product1_img);
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
        } else if (style == 2) {
            // The around list mirrors the margins: even positions get v05 on the left and v10 on
            // the right.
            if (position % 2 == 0) {
                params.setMargins(v05, v10, v10, 0);
            } else {
                params.setMargins(v10, v10, v05, 0);
            }
            AroundProductBean.ProAryBean bean = (AroundProductBean.ProAryBean) item;
            helper.setVisible(R.id.product1_des, false);
            // Here price1 shows the discount price without a currency sign and price3 shows the
            // list price with ¥.
            helper.setVisible(R.id.product1_des, false)
                    .setText(R.id.product1_name, bean.getGName())
                    .setVisible(R.id.product1_price3, true)
                    .setText(R.id.product1_price1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setText(R.id.product1_price3, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setText(R.id.product1_where, bean.getRegion_name());
            ImageView img = helper.getView(R.id.product1_img);
            ImageUtils.loadImage(mContext, bean.getGThumbPic(), img, R.drawable.holder);
        } else if (style == 3) {
            // Style 3 reads the same bean type as styles 0 and 1 but hides the region line and the
            // tag.
            if (position % 2 == 0) {
                params.setMargins(v10, v10, v05, 0);
            } else {
                params.setMargins(v05, v10, v10, 0);
            }
            HotProductBean.ProAryBean bean = (HotProductBean.ProAryBean) item;
            helper.setVisible(R.id.product1_des, false)
                    .setText(R.id.product1_name, bean.getGName())
                    .setText(R.id.product1_price1, PriceUtils.trimPrice(bean.getGDiscountPrice()))
                    .setText(R.id.product1_price3, "¥" + PriceUtils.trimPrice(bean.getGPrices()))
                    .setVisible(R.id.product1_where, false);
            ImageView img = helper.getView(R.id.product1_img);
            ImageUtils.loadImage(mContext, bean.getgThumBPic(), img, R.drawable.holder);
        }
    }

    /**
     * Adds the difference of the two fonts' bottom metrics to the second view's original bottom
     * padding so their text bottoms line up; bottoms of 6 and 4 add 2px.
     */
    private void alignBaseline(TextView textView, TextView view) {
        //获取底部差值
        int textV = textView.getPaint().getFontMetricsInt().bottom;
        int viewV = view.getPaint().getFontMetricsInt().bottom;
        // The padding found on the first call is kept in a view tag, so later binds of the same
        // recycled view start from it and the difference is not added again each time.
        Object base = view.getTag(R.id.product1_1_1);
        if (!(base instanceof Integer)) {
            base = view.getPaddingBottom();
            view.setTag(R.id.product1_1_1, base);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (Integer) base + textV - viewV);
    }
}
