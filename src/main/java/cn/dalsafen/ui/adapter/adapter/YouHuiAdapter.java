/*
 * Styles coupon rows of item type 12 in three looks. A coupon that has expired or is marked used
 * is greyed with a stamp, one that belongs to a shop is orange, and a general coupon uses red
 * theme colours. Expiry is found by comparing the parsed HSendTime with the current time. After
 * the look is chosen, the row gets its scope label, the integer part of the amount, the spending
 * threshold and the validity dates.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.dalsafen.R;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.ui.adapter.MultipleItemQuickAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class YouHuiAdapter extends MultipleItemQuickAdapter {

    /**
     * Used only to resolve colour resources.
     */
    Context context;

    public YouHuiAdapter(Context context, List<AdapterItem> data) {
        super(data);
        this.context = context;

        // Type 12 is the only type registered, and convert binds nothing for others.
        addItemType(12, R.layout.activity_youhui_item);

    }

    @Override
    protected void convert(BaseViewHolder h, AdapterItem item) {
        if (item.getItemType() == 12) {
            YouHuiBean.CouponAryBean coupon = (YouHuiBean.CouponAryBean) item;
            // endTime and now are compared directly, so both must be in the same unit.
            Long endTime = TimeUtils.parseDate(coupon.getHSendTime(), 1);
            Long now = Long.parseLong(TimeUtils.getCurrentTimeSeconds());
            // Expiry wins over use: a coupon that is both used and expired shows the expired
            // stamp.
            if (endTime < now || "1".equals(coupon.getMhuse())) {
                //已使用或者已过期
                if (endTime < now) {
                    h.setImageResource(R.id.youhui_item_used, R.drawable.guoqi);
                } else {
                    h.setImageResource(R.id.youhui_item_used, R.drawable.shiyong);
                }
                // Each look sets the same stamp, background, line, badge and text colours, so a
                // reused row does not keep the previous coupon's appearance.
                h.setVisible(R.id.youhui_item_used, true)
                        .setBackgroundRes(R.id.youhui_item_rl, R.drawable.youhui_bg_used)
                        .setTextColor(R.id.youhui_item_1, ContextCompat.getColor(context, R.color.lightBlack))
                        .setTextColor(R.id.youhui_money1, ContextCompat.getColor(context, R.color.lightBlack))
                        .setTextColor(R.id.youhui_money2, ContextCompat.getColor(context, R.color.lightBlack))
                        .setTextColor(R.id.youhui_item_content, ContextCompat.getColor(context, R.color.lightBlack))
                        .setTextColor(R.id.youhui_item_time, ContextCompat.getColor(context, R.color.lightBlack))
                        .setBackgroundRes(R.id.youhui_item_useforshop, R.drawable.shape_solid_light_black_corner_3)
                        .setImageResource(R.id.youhui_item_line, R.drawable.line_gray);


            } else {
                // Any non-null sId other than "0" takes the orange look; content and time colours
                // for both unused looks are set after this choice.
                if (coupon.getsId() != null && !"0".equals(coupon.getsId())) {
//            店铺专用优惠券样式
                    h.setVisible(R.id.youhui_item_used, false)
                            .setBackgroundRes(R.id.youhui_item_rl, R.drawable.youhui_bg_orange)
                            .setImageResource(R.id.youhui_item_line, R.drawable.line_orange)//虚线
                            .setBackgroundRes(R.id.youhui_item_useforshop, R.drawable.shape_solid_orange_corner_3)//专用图标

                            .setTextColor(R.id.youhui_item_1, ContextCompat.getColor(context, R.color.orange))
                            .setTextColor(R.id.youhui_money1, ContextCompat.getColor(context, R.color.orange))
                            .setTextColor(R.id.youhui_money2, ContextCompat.getColor(context, R.color.orange));

                } else {
//            通用优惠券样式
                    h.setVisible(R.id.youhui_item_used, false)
                            .setBackgroundRes(R.id.youhui_item_rl, R.drawable.youhui_bg_red)
                            .setImageResource(R.id.youhui_item_line, R.drawable.line_red)//虚线
                            .setBackgroundRes(R.id.youhui_item_useforshop, R.drawable.shape_solid_theme_radius_3)//专用图标


                            .setTextColor(R.id.youhui_item_1, ContextCompat.getColor(context, R.color.theme))
                            .setTextColor(R.id.youhui_money1, ContextCompat.getColor(context, R.color.theme))
                            .setTextColor(R.id.youhui_money2, ContextCompat.getColor(context, R.color.black));

                }
                // Shared by the orange and the general look, which leave these two colours unset.
                h.setTextColor(R.id.youhui_item_content, ContextCompat.getColor(context, R.color.black))
                        .setTextColor(R.id.youhui_item_time, ContextCompat.getColor(context, R.color.black_9097a0));
            }
            // This test treats any non-empty sId other than "0" as shop-specific, matching the
            // colour test above for "0".
            if (coupon.getsId() != null && coupon.getsId().length() > 0 && !"0".equals(coupon.getsId())) {
//            店铺专用优惠券样式
                h.setText(R.id.youhui_item_useforshop, "店铺专用")
                        .setText(R.id.youhui_item_content, coupon.getHName());
            } else {
                // General coupons show fixed text in place of hName.
                h.setText(R.id.youhui_item_useforshop, "商城通用")
                        .setText(R.id.youhui_item_content, "商城通用优惠券");
            }
            String money = coupon.getHMoney();
            // Drops the fraction without rounding: "20.50" becomes "20", and "5" stays "5".
            money = money.contains(".") ? money.substring(0, money.indexOf(".")) : money;

            h.setText(R.id.youhui_money1, money);

            // The threshold is shown as given, so "100" gives "满100减".
            h.setText(R.id.youhui_money2, "满" + coupon.getHUseMoney() + "减");

            // Both ends of the range go through TimeUtils.formatDate, with HSendTime as the end,
            // the same value used for the expiry test.
            h.setText(R.id.youhui_item_time, "时间:" + TimeUtils.formatDate(coupon.getHStartTime()) + "~" + TimeUtils.formatDate(coupon.getHSendTime()));
        }

    }
}
