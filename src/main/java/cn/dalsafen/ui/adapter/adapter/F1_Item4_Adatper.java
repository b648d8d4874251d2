/*
 * Binds a horizontal row of flash-sale products followed by one entry that opens KillActivity.
 * Layouts come from item types 0 (product card) and 1 (entry), while convert branches on whether
 * the item is an ActivityAryBean. The activity id and status are shared by all rows and must be
 * set by the caller before taps, because onClick reads them. The id is passed to both target
 * screens, and the status decides whether a product tap opens the detail screen or only shows a
 * toast.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dalsafen.R;
import cn.dalsafen.bean.MainDataEntity;
import cn.dalsafen.ui.activity.KillActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.StringUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * f1_item4_item
 */
public class F1_Item4_Adatper extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> implements View.OnClickListener {

    /**
     * This defaults to 0, so until setStatus is called every product tap shows the not-started
     * toast.
     */
    private int status;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * This is null until setActivityId is called. It is then sent as pbID to KillActivity and as
     * atID to the detail screen.
     */
    private String activityId;

    public F1_Item4_Adatper(List<AdapterItem> data) {
        super(data);
        addItemType(0, R.layout.f1_item4_item);
        addItemType(1, R.layout.f1_item4_item2);

    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdapterItem item) {
        if (item instanceof MainDataEntity.FlashsaleAryBean.ActivityAryBean) {
            int layoutPosition = baseViewHolder.getLayoutPosition();
            MainDataEntity.FlashsaleAryBean.ActivityAryBean product = (MainDataEntity.FlashsaleAryBean.ActivityAryBean) item;
            ImageView f1_item4_icon = baseViewHolder.getView(R.id.f1_item4_item_icon);
            ImageUtils.loadImage(mContext, product.getGThumbPic(), f1_item4_icon, R.drawable.holder);
            // The normalized name is stored back into the bean, not only shown.
            product.setGName(StringUtils.normalizeParentheses(product.getGName()));
            baseViewHolder.setText(R.id.f1_item4_item_product_name, product.getGName())
                    .setText(R.id.f1_item4_item_product_price_old, PriceUtils.formatTradePrice(product.getGPrices()))
                    .setText(R.id.f1_item4_item_product_price_new1, "¥" + PriceUtils.trimPrice(product.getPbgMinPrice()));
            View f1_item4_item_ll = baseViewHolder.getView(R.id.f1_item4_item_ll);
            // The bean is kept on the view so onClick can take its gID.
            f1_item4_item_ll.setTag(item);
            f1_item4_item_ll.setOnClickListener(this);
            CardView cardView = baseViewHolder.getView(R.id.f1_item4_item_card);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            int edgeMargin = (int) (mContext.getResources().getDimension(R.dimen.dp10));
            int verticalMargin = (int) mContext.getResources().getDimension(R.dimen.dp05) + edgeMargin;
            int gapMargin = (int) mContext.getResources().getDimension(R.dimen.dp07);
            // Margins are rewritten on every bind because recycled cards keep old params. The
            // first card gets the edge margin on the left, the last one on the right, and the
            // others get the gap on both sides. mData.size() includes the entry item, so when the
            // entry is last the final product card counts as a middle one.
            if (layoutPosition == 0) {
                layoutParams.setMargins(edgeMargin, verticalMargin, gapMargin, verticalMargin);
            } else {
                if (layoutPosition == mData.size() - 1) {
                    layoutParams.setMargins(gapMargin, verticalMargin, edgeMargin, verticalMargin);
                } else {
                    layoutParams.setMargins(gapMargin, verticalMargin, gapMargin, verticalMargin);
                }
            }

        }else {
            baseViewHolder.getView(R.id.f1_item4_item2_ll).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the entry row has this id, so every other clicked view is handled as a product
        // card.
        if (v.getId() == R.id.f1_item4_item2_ll) {
            MobclickAgent.onEvent(mContext, StatusCodes.code13);
            Intent intent = new Intent(mContext, KillActivity.class).putExtra("pbID", activityId);
            mContext.startActivity(intent);
        }else{
            // 0活动未开始 1热抢中 2已结束
            if(status==0){
                ToastUtils.showToast("活动暂未开始，敬请期待",mContext);
            }else if(status==2){
                ToastUtils.showToast("活动已经结束",mContext);
            }else {
                // Any status other than 0 or 2 reaches this point, but only status 1 navigates.
                // The code16 event below is logged for every such status, including when the tag
                // is null.
                if(status==1){
                    if (v.getTag() != null) {
                        // The tag is cast straight to ActivityAryBean, the only type convert ever
                        // stores on this view.
                        String gID = ((MainDataEntity.FlashsaleAryBean.ActivityAryBean) v.getTag()).getGID();
                        // aType "1" travels with atID so the detail screen receives the activity
                        // context alongside the product id.
                        Intent intent = new Intent(mContext, ProductDetailActivity_New.class)
                                .putExtra("gID", gID)
                                .putExtra("atID", activityId)
                                .putExtra("aType", "1");
                        mContext.startActivity(intent);
                    }

                }

                MobclickAgent.onEvent(mContext, StatusCodes.code16);
            }

        }
    }

}
