/*
 * Builds coupon pages for a looping pager. getRealCount reports how many coupons exist to the
 * LoopPagerAdapter base. createItemView inflates one coupon card per position and fills in its
 * amount, threshold, name and validity period. It then colours the card by state: grey with a
 * badge when expired or used, otherwise orange for a shop coupon or the theme red for a mall-wide
 * one. Both methods read the same coupons list, and only getRealCount tolerates it being null.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.ui.customview.viewpager.adapter.LoopPagerAdapter;
import cn.dalsafen.utils.TimeUtils;

import java.util.List;

public class FindRollViewPagerAdapter extends LoopPagerAdapter {

    /**
     * This list is read by getRealCount and createItemView, and a null list counts as 0 pages.
     */
    private List<YouHuiBean.CouponAryBean> coupons;
    /**
     * The context is taken from the container on each createItemView call and used for colour
     * lookups.
     */
    private Context context;

    /**
     * The constructor is protected, so only subclasses or code in this package can create the
     * adapter. It passes null to the base constructor.
     */
    protected FindRollViewPagerAdapter() {
        super(null);
    }

    @Override
    public int getRealCount() {
        // A null list yields 0 rather than throwing.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        context = container.getContext();
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_2_find_youhui_item, container, false);
        YouHuiBean.CouponAryBean couponAryBean = coupons.get(position);
        // The end time is parsed by TimeUtils with argument 1 and compared below against the
        // current time from getCurrentTimeSeconds. A smaller value marks the coupon as expired.
        Long remainDay = TimeUtils.parseDate(couponAryBean.getHSendTime(),1);
        Long seconds = Long.parseLong(TimeUtils.getCurrentTimeSeconds());
        ImageView itemFailure = ButterKnife.findById(view, R.id.find_youhui_item_failure);
        ImageView bgImg = ButterKnife.findById(view, R.id.find_youhui_bg_img);
        TextView tvTitle = ButterKnife.findById(view, R.id.find_youhui_1);
        TextView tvDiscountMoney = ButterKnife.findById(view, R.id.find_youhui_dicount_money);
        TextView tvUseMoney = ButterKnife.findById(view, R.id.find_youhui_use_money);
        TextView tagUse = ButterKnife.findById(view,R.id.youhui_item_useforshop);
        TextView tvContent = ButterKnife.findById(view, R.id.find_youhui_item_content);
        TextView tvTime = ButterKnife.findById(view, R.id.find_youhui_item_time);
        ImageView lineImg = ButterKnife.findById(view, R.id.youhui_item_line);
        String money = coupons.get(position).getHMoney();
        // Only the part before the first dot is kept, so "12.50" shows 12 and "30" stays 30.
        String disMoney = money.contains(".") ? money.substring(0, money.indexOf(".")) : money;
        tvDiscountMoney.setText(disMoney);
        // For example, a use money of 100 reads 满100减, a spend threshold of 100.
        tvUseMoney.setText("满" + coupons.get(position).getHUseMoney() + "减");
        tvContent.setText(coupons.get(position).getHName());
        // This period text, and the content text above, are overwritten after the colour branch,
        // so the later values are what the card shows.
        tvTime.setText(TimeUtils.formatDate(coupons.get(position).getHStartTime())
                + "~" + TimeUtils.formatDate(coupons.get(position).getHSendTime()));

        //根据过期和使用状态设置背景
        if (remainDay < seconds || ("1".equals(couponAryBean.getMhuse()))) {
            // Expiry takes precedence for the badge. A coupon that is both expired and marked used
            // (mhuse "1") shows the expired image.
            if (remainDay < seconds) {
                itemFailure.setImageResource(R.drawable.guoqi);
            } else {
                itemFailure.setImageResource(R.drawable.shiyong);
            }
            // Both expired and used cards share this grey styling for every text view, the tag and
            // the divider.
            bgImg.setBackgroundResource(R.drawable.youhui_bg_used);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
            tvDiscountMoney.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
            tvUseMoney.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.lightBlack));
            tagUse.setBackgroundResource(R.drawable.shape_solid_light_black_corner_3);
            lineImg.setImageResource(R.drawable.line_gray);
        } else {
            //这里判断是否是店铺的优惠券
            if (couponAryBean.getsId() != null&&!"0".equals(couponAryBean.getsId())) {//是
                // A non-null sId other than "0" marks a shop coupon, while null or "0" means a
                // mall-wide coupon.
                bgImg.setBackgroundResource(R.drawable.youhui_bg_orange);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.orange));
                tvDiscountMoney.setTextColor(ContextCompat.getColor(context, R.color.orange));
                tvUseMoney.setTextColor(ContextCompat.getColor(context, R.color.orange));
                tagUse.setBackgroundResource(R.drawable.shape_solid_orange_corner_3);
                lineImg.setImageResource(R.drawable.line_orange);
            } else {
                bgImg.setBackgroundResource(R.drawable.youhui_bg_red);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.theme));
                tvDiscountMoney.setTextColor(ContextCompat.getColor(context, R.color.theme));
                tvUseMoney.setTextColor(ContextCompat.getColor(context, R.color.theme));
                tagUse.setBackgroundResource(R.drawable.shape_solid_theme_radius_3);
                lineImg.setImageResource(R.drawable.line_red);
            }
            // Content and time colours are the same for both active styles, so they are set once
            // after the branch.
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvTime.setTextColor(ContextCompat.getColor(context, R.color.black_9097a0));
        }
        //若是店铺优惠券
        if (couponAryBean.getsId() != null&&!"0".equals(couponAryBean.getsId())) {
            // This label check runs for every state, including expired and used coupons. Shop
            // coupons show their name, while mall-wide ones get fixed content text instead of
            // their name.
            tagUse.setText("店铺专用");
            tvContent.setText(couponAryBean.getHName());
        }else{
            tagUse.setText("商城通用");
            tvContent.setText("商城通用优惠券");
        }
        // The earlier period text is replaced here with the same dates behind a 时间: (time) prefix.
        tvTime.setText("时间:"+ TimeUtils.formatDate(couponAryBean.getHStartTime()) + "~" +
                TimeUtils.formatDate(couponAryBean.getHSendTime()));

        return view;
    }
}
