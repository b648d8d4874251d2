/*
 * Binds the product rows of one order: image, name, price and count, plus a spec line. For an
 * unavailable product the spec line shows an invalid notice and the bad-item image instead of the
 * attributes. setDisplayMode turns that marking off for any non-zero mode. Each row also hides its
 * bottom divider when it is the last item.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailAdapter2 extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {


    /**
     * Defaults to 0, which allows marking; it is read at bind time, so a change applies to rows
     * bound afterwards.
     */
    private int displayMode;//用于控制商品是不是需要显示为失效状态

    public OrderDetailAdapter2(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_submit_order_item_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        // Only OProductBean items are bound; the no-time label and old price are always hidden and
        // the row background is set to white.
        if (item instanceof OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) {
            int layoutPosition = helper.getLayoutPosition();
            OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean data = (OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean) item;
            ImageUtils.loadImage(mContext, data.getGPicture(), (ImageView) helper.getView(R.id.submit_order_item_item_img), R.drawable.holder);

            helper.setText(R.id.submit_order_item_item_name, data.getGName())
                    .setText(R.id.submit_order_item_item_price, "¥" + PriceUtils.trimPrice(data.getGPrice()))
                    .setText(R.id.submit_order_item_item_num, "x" + data.getGNum())
                    .setVisible(R.id.submit_order_item_item_no_time, false)
                    .setVisible(R.id.submit_order_item_item_old_price, false)
                    .addOnClickListener(R.id.submit_order_item_item_rl)
                    .setBackgroundRes(R.id.submit_order_item_item_rl, R.color.white);

            // Both branches set the same four properties, so a recycled row never keeps the other
            // state. For example, pOverstock 1 with displayMode 2 still shows the normal "规格: ..."
            // spec.
            if ((data.getpOverstock() == 1)&&(displayMode == 0)) {
                helper.setText(R.id.submit_order_item_item_standard, mContext.getString(R.string.buy_num_invalible))
                        .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(mContext, R.color.red2))
                        .setVisible(R.id.submit_order_bad_img,true)
                        .setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(mContext, R.color.black_9097a0));
            } else {
                helper.setText(R.id.submit_order_item_item_standard, "规格: " + data.getMcAttr())
                        .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(mContext, R.color.black_9097a0))
                        .setVisible(R.id.submit_order_bad_img, false)
                        .setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(mContext, R.color.red2));
            }

            // The divider shows on every row except the one whose layout position equals
            // mData.size() - 1.
            helper.setVisible(R.id.submit_order_item_item_line, layoutPosition != (mData.size() - 1));
        }
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
