/*
 * Binds each order in an order list. For a shop order it picks a status label, an action button
 * bar and after-sale tags from the order's type, pay, status and additional-status codes, then
 * fills in the shop name, item count, amount due and shipping. The products of the order are shown
 * through a nested CommonListAdapter built for each row. That adapter greys out unavailable
 * products only when the status logic has left checkOverstock true. setEditMode changes the
 * mall-order label to after-sale text and hides the tag area; it is read on each bind, so call it
 * before rows are bound or rebound.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单列表的适配器
 */

public class OrderAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {

    private Context context;
    /**
     * Defaults to false and is read only in the mall-order branch of convert, so group-buy rows
     * ignore it.
     */
    private boolean editMode;//为true时隐藏状态标签，并在订单状态处显示售后状态


    /**
     * Every row is inflated from fragment_order_item; the context is kept for the nested product
     * adapter, colors and strings.
     */
    public OrderAdapter(Context context, List<AdapterItem> itemList) {
        super(R.layout.fragment_order_item, itemList);
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    //设置订单
    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        //是否需要标记已失效的商品
        boolean checkOverstock = true;
        // Items of any other AdapterItem type are skipped and their row is left unchanged.
        if (item instanceof OrderDetailBean.OAryBean.ShopOrderAryBean) {
            final OrderDetailBean.OAryBean.ShopOrderAryBean data = (OrderDetailBean.OAryBean.ShopOrderAryBean) item;
            // Reset first: rows are recycled, and only the finished group-buy branch later hides
            // order_state_1 and shows the group comment button, so every other row must start from
            // this state.
            helper.setVisible(R.id.order_state_1, true).getView(R.id.sucess_conmment_pt).setVisibility(View.GONE);
            // oType "0" selects the mall flow; any other value is treated as a group-buy order.
            if (data.getoType().equals("0")) {
                //设置商城订单
                String soAdditionalStatus = data.getSoAdditionalStatus();
                //交易关闭
                if ("2".equals(data.getOStatus())) {
                    // The closed check comes before the unpaid check, so an order with OStatus "2"
                    // and OPay "0" shows as closed, not as awaiting payment; checkOverstock stays
                    // true here.
                    helper.setText(R.id.my_order_item_state, "交易关闭")
                            .addOnClickListener(R.id.order_state_3);//设置状态信息
                    // Only additional status "8" or "14" shows the failure bar with a result on
                    // order_state_3; any other code hides the whole tag area.
                    if ("8".equals(soAdditionalStatus)) {
                        selectTab(R.id.my_order_failure_ll, helper);
                        helper.setText(R.id.order_state_3, "退款成功")
                                .setVisible(R.id.my_order_state_fl, true);
                    } else if ("14".equals(soAdditionalStatus)) {
                        selectTab(R.id.my_order_failure_ll, helper);
                        helper.setText(R.id.order_state_3, "退货成功")
                                .setVisible(R.id.my_order_state_fl,true);
                    } else {
                        helper.setVisible(R.id.my_order_state_fl, false);
                    }

                } else if ("0".equals(data.getOPay())) {
                    //是否待付款
                    selectTab(R.id.my_order_needPay_ll, helper);
                    // Unpaid orders keep checkOverstock true, so unavailable products are marked
                    // before the user pays.
                    helper.setText(R.id.my_order_item_state, "待付款")
                            .setVisible(R.id.my_order_state_fl, true)
                            .addOnClickListener(R.id.needPay_cancel)
                            .addOnClickListener(R.id.needPay_payNow);
                } else if ("3".equals(data.getOStatus())) {
                    //是否已发货，待收货
                    selectTab(R.id.my_order_needReceive_ll, helper);
                    helper.setText(R.id.my_order_item_state, "待收货")
                            .setVisible(R.id.my_order_state_fl, true)
                            .addOnClickListener(R.id.needReceive_ensureReceive)
                            .addOnClickListener(R.id.needReceive_searchWhere)
                            .addOnClickListener(R.id.order_state_2);
                    // Codes "6", "7" and "9" to "13" each show their own text on order_state_2;
                    // any other code hides it, so a recycled row does not keep an old tag.
                    if ("6".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "退款中");
                    } else if ("7".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "退款失败");
                    } else if ("9".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "换货中");
                    } else if ("10".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "换货失败");
                    } else if ("11".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "换货成功");
                    } else if ("12".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "退货中");
                    } else if ("13".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_2, true)
                                .setText(R.id.order_state_2,
                                        "退货失败");
                    } else {
                        helper.setVisible(R.id.order_state_2, false);
                    }
                    // Once shipped, unavailable products are no longer marked.
                    checkOverstock = false;
                } else if ("4".equals(data.getOStatus())) {
                    //是否已完成
                    selectTab(R.id.my_order_Sucess_ll, helper);
                    helper.setText(R.id.my_order_item_state, "交易成功")
                            .setVisible(R.id.my_order_state_fl, true)
                            .addOnClickListener(R.id.sucess_conmment)
                            .addOnClickListener(R.id.order_state_4);
                    // pCommentStatus 1 shows the view-review text and 2 the write-review text;
                    // other values leave the button text as it was.
                    if (data.getpCommentStatus() == 1) {
                        //是否已经评论
                        helper.setText(R.id.sucess_conmment, "查看评价");
                    } else if (data.getpCommentStatus() == 2) {
                        helper.setText(R.id.sucess_conmment, "立即评价");
                    }
                    // Only "15" and "16" show an after-sale tag on a finished order.
                    if ("15".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_4, true)
                                .setText(R.id.order_state_4,
                                        "售后中");
                    } else if ("16".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.order_state_4, true)
                                .setText(R.id.order_state_4,
                                        "售后完成");
                    } else {
                        helper.setVisible(R.id.order_state_4, false);
                    }
                    checkOverstock = false;
                } else if ("0".equals(data.getOStatus()) || "1".equals(data.getOStatus())) {
                    //是否待发货
                    selectTab(R.id.my_order_needSend_ll, helper);
                    // OStatus "0" and "1" both count as awaiting shipment; only "6" or "7" show
                    // the tag area, with a refund text on order_state_1.
                    helper.setText(R.id.my_order_item_state, "待发货")
                            .addOnClickListener(R.id.order_state_1);
                    if ("6".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.my_order_state_fl, true)
                                .setText(R.id.order_state_1,
                                        "退款中");
                    } else if ("7".equals(soAdditionalStatus)) {
                        helper.setVisible(R.id.my_order_state_fl, true)
                                .setText(R.id.order_state_1,
                                        "退款失败");
                    }  else {
                        helper.setVisible(R.id.my_order_state_fl, false);
                    }
                    checkOverstock = false;
                } else {
                    // Unknown status codes get no selectTab call and no label change, and do not
                    // mark products.
                    checkOverstock = false;
                }
                //再次设置标签
                if (editMode) {
                    // Runs after the status branches so its label overwrites theirs. Codes "6" to
                    // "16" replace the status text, and any other code keeps the label set above.
                    // For example, a closed order with code "8" reads "退款成功" instead of "交易关闭".
                    helper.setVisible(R.id.my_order_state_fl, false);

                    if ("6".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退款中");
                    } else if ("7".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退款失败");
                    } else if ("8".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退款成功");
                    } else if ("9".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "换货中");
                    } else if ("10".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "换货失败");
                    } else if ("11".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "换货成功");
                    } else if ("12".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退货中");
                    } else if ("13".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退货失败");
                    }else if ("14".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "退货成功");
                    }else if ("15".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "售后中");
                    } else if ("16".equals(soAdditionalStatus)) {
                        helper.setText(R.id.my_order_item_state, "售后完成");
                    }
                }
            } else { //设置拼团订单
                // Group-buy rows hide the tag area; only a finished successful group order turns
                // it back on below.
                helper.setVisible(R.id.my_order_state_fl, false);//隐藏不必要的视图
                // OStatus "2" is checked before ptStatus, so a closed order reads as a failed
                // group whatever its group status; checkOverstock stays true.
                if (data.getOStatus().equals("2")) {
                    //交易关闭，拼团失败
                    helper.setText(R.id.my_order_item_state, " 拼团失败");
                } else if (data.getPtStatus().equals("0")) {
                    //拼团中的状态
                    //是否待付款
                    if ("0".equals(data.getOPay())){
                        helper.setText(R.id.my_order_item_state, "拼团中，待付款");
                    } else {
                        // A paid order still waiting for members shows how many people are
                        // missing, e.g. getPtPeople "2" gives "拼团中，差2人", and stops marking
                        // products; an unpaid one keeps the marking.
                        helper.setText(R.id.my_order_item_state, "拼团中，差" + data.getPtPeople() + "人");
                        checkOverstock = false;
                    }
                } else if (data.getPtStatus().equals("1")) {
                    //拼团成功的状态
                    if ("0".equals(data.getOStatus()) || "1".equals(data.getOStatus())) {
                        //是否待发货
                        helper.setText(R.id.my_order_item_state, " 拼团成功，待发货");
                    } else if ("3".equals(data.getOStatus())) {
                        //是否已发货，待收货
                        helper.setText(R.id.my_order_item_state, "拼团成功，待收货");
                    } else if ("4".equals(data.getOStatus())) {
                        //是否已完成
                        helper.setText(R.id.my_order_item_state, "交易成功")
                                .setVisible(R.id.my_order_state_fl, true)
                                .setVisible(R.id.sucess_conmment_pt, true)
                                .setVisible(R.id.order_state_1, false)
                                .addOnClickListener(R.id.sucess_conmment_pt);
                        // Same comment-status rule as the mall flow, but on the group-specific
                        // button sucess_conmment_pt, with order_state_1 hidden.
                        if (data.getpCommentStatus() == 1) {
                            //是否已经评论
                            helper.setText(R.id.sucess_conmment_pt, "查看评价");
                        } else if (data.getpCommentStatus() == 2) {
                            helper.setText(R.id.sucess_conmment_pt, "立即评价");
                        }
                    }
                    // A successful group never marks unavailable products, whatever its OStatus.
                    checkOverstock = false;
                } else if (data.getPtStatus().equals("2")) {
                    //拼团失败的状态
                    helper.setText(R.id.my_order_item_state, " 拼团失败");
                } else {
                    // Group status codes other than "0", "1" and "2" leave the label untouched.
                    checkOverstock = false;
                }
            }
            // This final copy is required because the anonymous adapter below can only capture
            // effectively final locals, and checkOverstock is reassigned above.
            final boolean finalCheckOverstock = checkOverstock;
            //为每一个item设置listview
            final CommonListAdapter mAdapter = new CommonListAdapter<OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean>(context, data.getoProduct(), R.layout.activity_submit_order_item_item) {

                // The parameter data shadows the outer order and is the product at position; one
                // such adapter is created per bound order row and attached to the row's list view
                // at the end of convert.
                @Override
                public void bindView(int position, CommonViewHolder holder, OrderDetailBean.OAryBean.ShopOrderAryBean.OProductBean data) {
                    // The spec line first gets the plain attribute, which the invalid text
                    // replaces only when marking applies.
                    holder.setText(R.id.submit_order_item_item_name, data.getGName())
                            .setText(R.id.submit_order_item_item_standard, data.getMcAttr())
                            .setText(R.id.submit_order_item_item_price, "¥" + PriceUtils.trimPrice(data.getGPrice()))
                            .setText(R.id.submit_order_item_item_old_price, "¥" + PriceUtils.trimPrice(data.getGShopPrice()))
                            .setText(R.id.submit_order_item_item_num, "x" + data.getGNum());
                    //设置图片
                    ImageUtils.loadImage(context, data.getGPicture(), (ImageView) holder.getView(R.id.submit_order_item_item_img), R.drawable.holder);
                    // When marking is off, nothing here touches colors or the bad-item image, so
                    // the layout defaults or the previous binding stay.
                    if (finalCheckOverstock) {
                        // pOverstock 1 marks an off-shelf or out-of-stock product: grey price, red
                        // invalid text in place of the spec, and the bad-item image.
                        if (data.getpOverstock() == 1) {
                            //已下架，或者是库存不足
                            holder.setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(context, R.color.black_9097a0))
                                    .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(context, R.color.red2))
                                    .setText(R.id.submit_order_item_item_standard, context.getString(R.string.buy_num_invalible))
                                    .setVisible(R.id.submit_order_bad_img, true);
                        } else {
                            // Every property the invalid branch changes is set back here, so a
                            // reused product view does not keep the invalid look.
                            holder
                                    .setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(context, R.color.red2))
                                    .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(context, R.color.black_9097a0))
                                    .setText(R.id.submit_order_item_item_standard, data.getMcAttr())
                                    .setVisible(R.id.submit_order_bad_img, false);

                        }


                    }

                }
            };
            //设置列表
            float soPrice = Float.parseFloat(data.getSoPrice());
            //积分按100分折合1元
            Float oIntegral = Float.parseFloat(data.getOIntegral()) / 100;
            Float oExpressMoney = Float.parseFloat(data.getOExpressMoney());
            // Amount due is goods price plus shipping minus points value and coupon. For example,
            // soPrice "100", shipping "10", points "250" (2.5) and coupon "5" give 100 + 10 - (2.5
            // + 5) = 102.5. Float.parseFloat throws on null or non-numeric text, and nothing in
            // convert catches it.
            Float buyMoney = soPrice + oExpressMoney - (oIntegral + Float.parseFloat(data.getOScoupon()));
            // new BigDecimal(float) widens the float to double and keeps its exact binary value,
            // so the two-place HALF_UP rounding below is what turns 102.5 into "102.50".
            BigDecimal buyAmount = new BigDecimal(buyMoney);
            BigDecimal expressAmount = new BigDecimal(oExpressMoney);
            BigDecimal roundedBuyMoney = buyAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal roundedExpressMoney = expressAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
            // soNum is shown as the item count and shipping is repeated in brackets, e.g.
            // "(含邮费：¥10.00)"; setAdapter attaches the nested product adapter built above.
            helper
                    .setText(R.id.my_order_item_shopName, data.getSShopName())
                    .setText(R.id.myOrder_item_total_num, data.getSoNum())
                    .setText(R.id.myOrder_item_need_pay_money, "¥" + roundedBuyMoney.toString())
                    .setText(R.id.myOrder_item_oExpressMoney, "(含邮费：¥" + roundedExpressMoney.toString() + ")")
                    .setAdapter(R.id.submit_order_item_item_listview, mAdapter);
        }

    }

    /**
     * 选中子TAB,设置tab
     */
    private void selectTab(int selectId, BaseViewHolder helper) {
        // Shows only the action bar whose id equals selectId and hides the other four; an id
        // outside these five hides all of them.
        helper.setVisible(R.id.my_order_needPay_ll, selectId == R.id.my_order_needPay_ll);
        helper.setVisible(R.id.my_order_needSend_ll, selectId == R.id.my_order_needSend_ll);
        helper.setVisible(R.id.my_order_needReceive_ll, selectId == R.id.my_order_needReceive_ll);
        helper.setVisible(R.id.my_order_Sucess_ll, selectId == R.id.my_order_Sucess_ll);
        helper.setVisible(R.id.my_order_failure_ll, selectId == R.id.my_order_failure_ll);
    }
}
