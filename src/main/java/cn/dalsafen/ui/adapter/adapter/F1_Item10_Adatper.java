/*
 * Binds a horizontal row of daily hot products plus one trailing entry that opens the full hot
 * list. The library picks each row's layout from the item's type (0 is the product card, 1 is the
 * entry). convert instead branches on the item's concrete class to fill the view. Product cards
 * carry their bean as a view tag, and the adapter itself is the click listener, so onClick reads
 * the tag back to open the product detail screen, or opens the hot-list screen for the entry,
 * logging an analytics event either way.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.ui.activity.Hot24HourActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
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
public class F1_Item10_Adatper extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements View.OnClickListener {

    public F1_Item10_Adatper(List<AdapterItem> data) {
        super(data);
        addItemType(0, R.layout.f1_item5_item);
        addItemType(1, R.layout.f1_item4_item2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdapterItem item) {
        // Any item that is not a DayHotBean is bound as the entry row, whatever its item type.
        if (item instanceof MainDataEntity.DayHotBean) {
            int layoutPosition = baseViewHolder.getLayoutPosition();
            MainDataEntity.DayHotBean product=(MainDataEntity.DayHotBean)item;
            ImageView f1_item4_icon = baseViewHolder.getView(R.id.f1_item5_item_icon);
            ImageUtils.loadImage(mContext, product.getGThumbPic(), f1_item4_icon, R.drawable.holder);
            // The normalized name is written back into the bean, so later binds and any other
            // reader of the same object see it.
            product.setGName(StringUtils.normalizeParentheses(product.getGName()));
            baseViewHolder
                    .setText(R.id.f1_item5_item_product_name, product.getGName())
                    .setText(R.id.f1_item5_item_product_price_old, PriceUtils.formatTradePrice(product.getGPrices()))
                    .setText(R.id.f1_item5_item_product_price_new1, "¥" + PriceUtils.trimPrice(product.getGDiscountPrice()));
            // getDimension returns pixels. If dp10 resolved to 30 px and dp05 to 15 px, the top
            // and bottom margins would each be 45 px.
            int edgeMargin = (int) mContext.getResources().getDimension(R.dimen.dp10);
            int gapMargin = (int) mContext.getResources().getDimension(R.dimen.dp07);
            int verticalMargin = (int) mContext.getResources().getDimension(R.dimen.dp05)+edgeMargin;
            CardView cardView = baseViewHolder.getView(R.id.f1_item5_item_card);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            // Margins are set in every branch because holders are recycled, and a card last bound
            // at position 0 would otherwise keep its wide left margin. In a one-item list the
            // first branch wins. mData.size() also counts the entry item, so when the entry is
            // last, no product card gets the right edge margin.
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
            // onClick reads this tag back to find the product to open.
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
                // The event is logged for any non-null tag, before the type check decides whether
                // to navigate.
                MobclickAgent.onEvent(mContext, StatusCodes.code22);
                if (v.getTag() instanceof MainDataEntity.DayHotBean) {
                    MainDataEntity.DayHotBean dayHotBean = (MainDataEntity.DayHotBean) v.getTag();
                    Intent intent = new Intent(mContext, ProductDetailActivity_New.class);
                    intent.putExtra("gID", dayHotBean.getGID());
                    mContext.startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.f1_item4_item2_ll) {
            // The type extra is 1, and the analytics event is logged after the start is requested.
            Intent intent = new Intent(mContext,Hot24HourActivity.class).putExtra("type",1);
            mContext.startActivity(intent);
            MobclickAgent.onEvent(mContext, StatusCodes.code11);
        }
    }
}
