/*
 * Fills one order row per OrdersBean with shop, product, picture, spec, unit price, quantity,
 * buyer, profit and a status text. The context for image loading comes from the row view, and the
 * numeric status string is mapped to its label in a switch.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.VipOrderBean;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipOrderAdapter extends BaseQuickAdapter<VipOrderBean.DataBean.OrdersBean, BaseViewHolder> {


    public VipOrderAdapter(int layoutResId, @Nullable List<VipOrderBean.DataBean.OrdersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipOrderBean.DataBean.OrdersBean item) {
        helper.setText(R.id.tv_shop_name,item.getSShopName());
        helper.setText(R.id.tv_goods_detail,item.getGName());
        ImageView iv_pic=helper.getView(R.id.iv_good_pic);
        // No Context field is kept, so the row view's own context is used.
        ImageUtils.loadImage(helper.getConvertView().getContext(), item.getGPicture(), iv_pic, R.drawable.holder);
        helper.setText(R.id.tv_goods_rule,"规格"+item.getMcAttr());
        helper.setText(R.id.tv_goods_price,"￥"+item.getGPrice());
        helper.setText(R.id.tv_goods_num,"X"+item.getGNum());
        // Shows the buyer's name, or the phone number when the name is empty.
        helper.setText(R.id.tv_buyer, TextUtils.isEmpty(item.getMName()) ? ("购买人：" + item.getMPhone()) : "购买人：" + item.getMName());
        // Profit falls back to 0 when parsing fails; for example "12.50" or a null clPrice both
        // throw and leave 0.
        int prof=0;
        try {
            prof=Integer.parseInt(item.getClPrice());
        }catch (Exception ignored){}
        helper.setText(R.id.tv_profit, "收益：￥" + PriceFormat.formatPrice((prof)));
        // Codes outside 0 to 14 match no case and leave the status empty.
        String state="";
        // Switching on a String throws NullPointerException if getOStatus returns null.
        switch (item.getOStatus()){
            case "0":
                state="确认中";
                break;
            case "1":
                state="已确认";
                break;
            case "2":
                state="取消订单";
                break;
            case "3":
                state="已发货";
                break;
            case "4":
                state="收货成功";
                break;
            case "5":
                state="收货失败";
                break;
            case "6":
                state="申请退款(未发货)";
                break;
            case "7":
                state="退款失败";
                break;
            case "8":
                state="退款完成";
                break;
            case "9":
                state="申请换货(已发货)";
                break;
            case "10":
                state="换货失败";
                break;
            case "11":
                state="换货成功";
                break;
            case "12":
                state="申请退货(已发货)";
                break;
            case "13":
                state="退货失败";
                break;
            case "14":
                state="退货成功";
                break;
        }
        helper.setText(R.id.tv_goods_state, state);

    }
}
