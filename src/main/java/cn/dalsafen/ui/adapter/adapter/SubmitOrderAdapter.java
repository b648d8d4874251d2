/*
 * Lays out an order confirmation list: one address header followed by one card per shop order,
 * each card holding a nested list of its products. convert picks the branch by item type and casts
 * the item to the matching bean. For an order it shows shop name, freight and product count, and
 * totals the price of products whose pOverstock is 2. It restores the buyer's note into an
 * EditText whose watcher writes edits back into the same bean, then fills the nested list.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.ui.adapter.util.BaseMultiItemQuickAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.ListViewForScollView;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PriceUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提交订单适配器
 */

public class SubmitOrderAdapter extends BaseMultiItemQuickAdapter<AdapterItem, BaseViewHolder> {


    private Context context;
    /**
     * Read on every keystroke to decide whether a note may be written into its order.
     */
    private ItemRange rangeProvider;


    /**
     * Both bounds are inclusive and are compared with the holder's layout position minus one.
     */
    public interface ItemRange {
        int getStartIndex();

        int getEndIndex();
    }

    public SubmitOrderAdapter(Context context, List<AdapterItem> datas, ItemRange rangeProvider) {
        super(datas);
        this.context = context;
        this.rangeProvider = rangeProvider;

        // convert casts on these numbers, so a type 0 item must be an address bean and a type 1
        // item an order bean.
        addItemType(0, R.layout.activity_submit_order_headerview);
        addItemType(1, R.layout.activity_submit_order_item);

    }

    @Override
    protected void convert(BaseViewHolder holder, AdapterItem item) {
        if (item.getItemType() == 0) {
            AddressBean.AddressAryBean address = (AddressBean.AddressAryBean) item;
            // An empty province shows the not-filled text in place of the whole address, even when
            // other address fields are set.
            holder.setText(R.id.submit_order_address_name, "收货人 : " + (TextUtils.isEmpty(address.getSaName()) ? "未填写" : address.getSaName()))
                    .setText(R.id.submit_order_address_phone, TextUtils.isEmpty(address.getSaPhone()) ? "" : address.getSaPhone())
                    .setText(R.id.submit_order_address, "" + (TextUtils.isEmpty(address.getSaProvince()) ? "未填写" : address.toString()));

        } else if (item.getItemType() == 1) {
            // Subtracts one for the header row, so with the header at layout position 0 the first
            // order card is 0.
            final int position = holder.getLayoutPosition() - 1;

            final Shop2OrderBean.OOrderBean order = (Shop2OrderBean.OOrderBean) item;
            holder.setText(R.id.submit_order_item_item_shopname, order.getSShopName())
                    .setText(R.id.submit_order_freight_money, "¥" + order.getExpressMoney())
                    .setText(R.id.submit_order_total_num, "" + order.getCPro().size());

            // Only products with pOverstock 2 are summed, and freight is not added; for example
            // price "12.5" with quantity "2" adds 25.0. A price or quantity that is not a number
            // throws during binding.
            float price = 0F;
            for (int i = 0; i < order.getCPro().size(); i++) {
                Shop2OrderBean.OOrderBean.CProBean cProBean = order.getCPro().get(i);
                if (cProBean.getpOverstock() == 2) {
                    float unitPrice = Float.parseFloat(cProBean.getGPrice());
                    int num = Integer.parseInt(cProBean.getGNum());
                    price += unitPrice * num;
                }
            }
            // The float is turned into a BigDecimal and rounded half-up to two places, so 25.0
            // shows as 25.00.
            holder.setText(R.id.submit_order_need_pay_money, "¥" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString());//price精准2位

            EditText editText = holder.getView(R.id.submit_order_say_2_shop);

            // The old watcher must go before setText, or it would copy this order's note into the
            // bean it captured on an earlier bind.
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
                editText.setTag(null);
            }
            // No watcher is attached while the saved note is restored, so restoring it writes
            // nothing back.
            editText.setText(order.getMessage());

            // The tag holds the EditText's current watcher, which is removed before each rebind so
            // a recycled view does not stack a second one. The watcher keeps the position and bean
            // captured when it was attached.
            if(editText.getTag() == null){
                //动态监听编辑文本
                TextWatcher watcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                        // The range is read at each change rather than at bind time; with start 0
                        // and end 2, an edit on card 3 is dropped.
                        int startIndex = rangeProvider.getStartIndex();
                        int endIndex = rangeProvider.getEndIndex();

                        if (position >= startIndex && position <= endIndex) {
                            order.setMessage("" + s);
                        }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                };
                editText.setTag(watcher);
                editText.addTextChangedListener(watcher);

            }




            List<Shop2OrderBean.OOrderBean.CProBean> products = order.getCPro();
            ListViewForScollView productList = holder.getView(R.id.submit_order_item_item_listview);
            // A fresh inner adapter is built on every bind, using this adapter's
            // context.
            productList.setAdapter(new CommonListAdapter<Shop2OrderBean.OOrderBean.CProBean>(context, products, R.layout.activity_submit_order_item_item) {
                @Override
                public void bindView(int position, CommonViewHolder holder, Shop2OrderBean.OOrderBean.CProBean item) {
                    // Inside this class position and holder belong to the inner product row and
                    // hide the outer ones.
                    holder.setText(R.id.submit_order_item_item_price, "¥" + PriceUtils.trimPrice(item.getGPrice()))
                            .setText(R.id.submit_order_item_item_old_price, "¥" + PriceUtils.trimPrice(item.getGShopPrice()))
                            .setText(R.id.submit_order_item_item_name, item.getGName())
                            .setText(R.id.submit_order_item_item_standard, item.getMcAttr())
                            .setText(R.id.submit_order_item_item_num, "x" + item.getGNum());

                    ImageView imageView = holder.getView(R.id.submit_order_item_item_img);
                    ImageUtils.loadImage(context, item.getGPicture(), imageView, R.drawable.holder);

                    // Products with pOverstock 2 are the ones counted in the total and get normal
                    // colours. The rest are greyed, marked with the bad image, and have their spec
                    // text replaced.
                    if (item.getpOverstock() == 2) {
                        holder.setVisible(R.id.submit_order_bad_img, false)
                                .setTextColor(R.id.submit_order_item_item_name, ContextCompat.getColor(context, R.color.black))
                                .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(context, R.color.black_9097a0))
                                .setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(context, R.color.red2));

                    } else {

                        holder.setVisible(R.id.submit_order_bad_img, true)
                                .setTextColor(R.id.submit_order_item_item_name, ContextCompat.getColor(context, R.color.black_9097a0))
                                .setTextColor(R.id.submit_order_item_item_standard, ContextCompat.getColor(context, R.color.red))
                                .setTextColor(R.id.submit_order_item_item_price, ContextCompat.getColor(context, R.color.black_9097a0))
                                .setText(R.id.submit_order_item_item_standard, context.getString(R.string.buy_num_invalible));

                    }


                    // Hides the divider under the last product; with three products it shows on
                    // rows 0 and 1.
                    holder.setVisible(R.id.submit_order_item_item_line, position != products.size() - 1);


                }

            });
        }
    }
}
