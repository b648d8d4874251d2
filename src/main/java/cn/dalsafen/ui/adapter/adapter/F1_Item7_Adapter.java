/*
 * Binds a horizontal row of group-buy products followed by one entry that opens
 * TogetherBuyActivity. Item types 0 and 1 select the card and entry layouts, and convert branches
 * on whether the item is an FgroupAryBean. Each card shows the peer price and the group price,
 * stores its layout position as a tag and gets a left inset only when first. onClick turns the
 * stored position back into a bean through mData, so the list must not have shifted between bind
 * and tap.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.ui.activity.ProductDetailTogetherActivity_New;
import cn.dalsafen.ui.activity.TogetherBuyActivity;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * f1_item7_item
 */

public class F1_Item7_Adapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements View.OnClickListener {
    public F1_Item7_Adapter(@Nullable List<AdapterItem> data) {
        super(data);
        addItemType(0, R.layout.f1_item7_item);
        addItemType(1, R.layout.f1_item4_item2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdapterItem item) {
        if (item instanceof MainDataEntity.FgroupAryBean) {
            int layoutPosition = baseViewHolder.getLayoutPosition();
            MainDataEntity.FgroupAryBean product = (MainDataEntity.FgroupAryBean) item;
            // The normalized name is saved into the bean itself.
            product.setGName(StringUtils.normalizeParentheses(product.getGName()));
            // The peer price comes from getGPrices and the group price from getGppMinPrice, both
            // passed through PriceUtils.trimPrice.
            baseViewHolder.setText(R.id.f1_item7_alone_price, "同行价 ¥"+ PriceUtils.trimPrice(product.getGPrices()))
                    .setText(R.id.f1_item7_item_together_buy, product.getGName())
                    .setText(R.id.f1_item7_item_together_buy_price, "¥"+ PriceUtils.trimPrice(product.getGppMinPrice()));

            RelativeLayout f1_item7_rl = baseViewHolder.getView(R.id.f1_item7_rl);
            // The tag is the layout position, not the bean, and onClick indexes mData with it.
            f1_item7_rl.setTag(layoutPosition);
            f1_item7_rl.setOnClickListener(this);
            ImageView f1_item7_item_icon = baseViewHolder.getView(R.id.f1_item7_item_icon);
            ImageUtils.loadImage(mContext, product.getGThumbPic(), f1_item7_item_icon, R.drawable.holder);
            // The row root is the direct RecyclerView child, so its params are
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) f1_item7_rl.getLayoutParams();
            int firstMargin = (int) (mContext.getResources().getDimension(R.dimen.dp4_88));
            // Only position 0 gets the left inset. Every other position is reset to zero so that a
            // recycled former first row loses it, which is why the last two branches set the same
            // margins.
            if (layoutPosition == 0) {
                layoutParams.setMargins(firstMargin, 0, 0, 0);
            } else if (layoutPosition == mData.size() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        } else {
            baseViewHolder.getView(R.id.f1_item4_item2_ll).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.f1_item7_rl) {
            if (v.getTag() != null) {
                int position = (int) v.getTag();
                // Positions past the end of mData are ignored, but the code19 event below is still
                // logged.
                if (mData.size() > position) {
                    // The element at that position is cast to FgroupAryBean, so it must be a
                    // product rather than the entry item.
                    String gID = ((MainDataEntity.FgroupAryBean) mData.get(position)).getGID();
                    Intent intent = new Intent(mContext, ProductDetailTogetherActivity_New.class);
                    intent.putExtra("gID", gID);
                    mContext.startActivity(intent);
                }
                MobclickAgent.onEvent(mContext, StatusCodes.code19);
            }
        } else if (v.getId() == R.id.f1_item4_item2_ll) {
            Intent intent = new Intent(mContext, TogetherBuyActivity.class);
            mContext.startActivity(intent);
            MobclickAgent.onEvent(mContext, StatusCodes.code07);
        }
    }
}
