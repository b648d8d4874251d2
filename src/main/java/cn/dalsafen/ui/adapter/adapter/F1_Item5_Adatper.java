/*
 * Binds a horizontal row of TreasureAryBean products followed by one entry that opens
 * SpecialActivity. Layout selection uses item types 0 (card) and 1 (entry), while convert picks
 * its branch by the item's class. Each product card shows the list price struck through and the
 * discount price, with margins that depend on its position in the row. The card stores its bean as
 * a tag, and the adapter's own onClick turns a tap into a product detail launch with the gID, or
 * opens the entry screen, logging an analytics event in both cases.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.SpecialActivity;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.StringUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * f1_item5_item
 */
public class F1_Item5_Adatper extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements View.OnClickListener {

    public F1_Item5_Adatper(List<AdapterItem> data) {
        super(data);
        addItemType(0, R.layout.f1_item5_item);
        addItemType(1, R.layout.f1_item4_item2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdapterItem item) {
        if (item instanceof MainDataEntity.TreasureAryBeanX.TreasureAryBean) {
            int layoutPosition = baseViewHolder.getLayoutPosition();
            MainDataEntity.TreasureAryBeanX.TreasureAryBean product=(MainDataEntity.TreasureAryBeanX.TreasureAryBean)item;
            ImageView f1_item4_icon = baseViewHolder.getView(R.id.f1_item5_item_icon);
            ImageUtils.loadImage(mContext, product.getGThumbPic(), f1_item4_icon, R.drawable.holder);
            // The cleaned name replaces the bean's own value, so it persists beyond this bind.
            product.setGName(StringUtils.normalizeParentheses(product.getGName()));
            baseViewHolder
                    .setText(R.id.f1_item5_item_product_name, product.getGName())
                    .setText(R.id.f1_item5_item_product_price_old, PriceUtils.formatTradePrice(product.getGPrices()))
                    .setText(R.id.f1_item5_item_product_price_new1, "¥" + PriceUtils.trimPrice(product.getGDiscountPrice()));
            TextView f1_item5_item_product_price_old = baseViewHolder.getView(R.id.f1_item5_item_product_price_old);
            // setPaintFlags replaces the whole flag set, so only anti-aliasing and strike-through
            // remain on the old price text.
            f1_item5_item_product_price_old.setPaintFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
            int edgeMargin = (int) mContext.getResources().getDimension(R.dimen.dp10);
            int gapMargin = (int) mContext.getResources().getDimension(R.dimen.dp07);
            // Vertical margin is dp05 plus dp10. For example, 15 px and 30 px would give 45 px
            // above and below each card.
            int verticalMargin = (int) mContext.getResources().getDimension(R.dimen.dp05)+edgeMargin;
            CardView cardView = baseViewHolder.getView(R.id.f1_item5_item_card);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            // Every branch sets all four margins, because a recycled card would otherwise keep the
            // edge margin from an earlier position. A single-item list takes the first branch.
            // Since the entry item is counted in mData.size(), the last product gets the right
            // edge margin only when no entry follows it.
            if (layoutPosition == 0) {
                layoutParams.setMargins(edgeMargin, verticalMargin, gapMargin, verticalMargin);
            } else {
                if (layoutPosition == mData.size() - 1) {
                    layoutParams.setMargins(gapMargin, verticalMargin, edgeMargin, verticalMargin);
                } else {
                    layoutParams.setMargins(gapMargin, verticalMargin, gapMargin, verticalMargin);
                }
            }

            View f1_item5_item_ll = baseViewHolder.getView(R.id.f1_item5_item_ll);
            f1_item5_item_ll.setOnClickListener(this);
            // onClick reads this tag back to find the product's gID.
            f1_item5_item_ll.setTag(item);
        } else {
            View f1_item4_item2_ll = baseViewHolder.getView(R.id.f1_item4_item2_ll);
            f1_item4_item2_ll.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.f1_item5_item_ll) {
            if (v.getTag() != null) {
                // The event is logged whenever a tag exists, before the tag is cast without a type
                // check.
                MobclickAgent.onEvent(mContext, StatusCodes.code18);
                MainDataEntity.TreasureAryBeanX.TreasureAryBean newArriveBean = (MainDataEntity.TreasureAryBeanX.TreasureAryBean) v.getTag();
                Intent intent = new Intent(mContext, ProductDetailActivity_New.class);
                intent.putExtra("gID", newArriveBean.getGID());
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.f1_item4_item2_ll) {
            // The entry screen is opened with no extras, and the code17 event is logged after the
            // start request.
            Intent intent = new Intent(mContext, SpecialActivity.class);
            mContext.startActivity(intent);
            MobclickAgent.onEvent(mContext, StatusCodes.code17);
        }
    }
}
