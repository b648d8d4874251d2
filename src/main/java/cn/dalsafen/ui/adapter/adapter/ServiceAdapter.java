/*
 * Builds one row per shop in an order summary. Each row shows the shop name, freight, amount to
 * pay and product count. It also hosts a nested list whose CommonListAdapter binds every product
 * in that shop's CPro list. The context captured in convert is read back by the nested adapter for
 * image loading.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.ListViewForScollView;
import cn.dalsafen.utils.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<AdapterItem,BaseViewHolder>{
    /**
     * Reset from the item view on every convert call, before the nested adapter reads it.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        context = helper.itemView.getContext();
        int positon = helper.getLayoutPosition() - 1;
        // Every item must be a Shop2OrderBean.OOrderBean; the unchecked cast throws
        // ClassCastException otherwise.
        Shop2OrderBean.OOrderBean oOrderBean = (Shop2OrderBean.OOrderBean) item;

        // Freight plus product price. Example: 8.0 + 99.9 gives a float close to 107.9, and
        // setScale then rounds it half up to two places, so it shows as 107.90.
        float money = oOrderBean.getExpressMoney() + oOrderBean.getSoPrice();
        BigDecimal amount = new BigDecimal(money);
        BigDecimal format = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        helper.setText(R.id.submit_order_item_item_shopname,oOrderBean.getSShopName())
                .setText(R.id.submit_order_freight_money,"¥"+oOrderBean.getExpressMoney())
                .setText(R.id.submit_order_need_pay_money,"¥"+format.toString())
                .setText(R.id.submit_order_total_num,""+oOrderBean.getCPro().size());

        final List<Shop2OrderBean.OOrderBean.CProBean> cPros = oOrderBean.getCPro();
        ListViewForScollView listViewForScollView = helper.getView(R.id.submit_order_item_item_listview);
        // A new nested adapter is built on each bind, so a recycled row is always filled from the
        // current shop's products.
        CommonListAdapter<Shop2OrderBean.OOrderBean.CProBean> commonListAdapter = new CommonListAdapter<Shop2OrderBean.OOrderBean.CProBean>(context,cPros, R.layout.activity_submit_order_item_item) {
            @Override
            public void bindView(int position, CommonViewHolder holder, Shop2OrderBean.OOrderBean.CProBean cProBean) {
                TextView price = holder.getView(R.id.submit_order_item_item_price);
                price.setText("¥"+cProBean.getGPrice());

                TextView old_price = holder.getView(R.id.submit_order_item_item_old_price);
                old_price.setText(cProBean.getGShopPrice());

                ImageView imageView = holder.getView(R.id.submit_order_item_item_img);
                ImageUtils.loadImage(ServiceAdapter.this.context,cProBean.getGPicture(),imageView, R.drawable.holder);

                TextView name = holder.getView(R.id.submit_order_item_item_name);
                name.setText(cProBean.getGName());

                TextView standard = holder.getView(R.id.submit_order_item_item_standard);
                standard.setText(cProBean.getMcAttr());

                TextView num = holder.getView(R.id.submit_order_item_item_num);
                num.setText("x"+cProBean.getGNum());

                // hide the divider under the last product
                holder.setVisible(R.id.submit_order_item_item_line, position!=cPros.size()-1);
            }
        };
        listViewForScollView.setAdapter(commonListAdapter);
    }

    /**
     * Passes null data to BaseQuickAdapter. Because it is protected, only this package or a
     * subclass can call it.
     */
    protected ServiceAdapter() {
        super(null);
    }
}
