/*
 * Lists profit entries with their memo, date and amount; the caller chooses the layout, which must
 * contain the three text views.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;

import cn.dalsafen.R;
import cn.dalsafen.bean.ProfitDetailListBean;
import cn.dalsafen.utils.PriceFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收益明细
 */

public class ProfitDetailAdapter extends BaseQuickAdapter<ProfitDetailListBean.ProAryBeanX.ProAryBean, BaseViewHolder> {

    public ProfitDetailAdapter(int layoutResId, @Nullable List<ProfitDetailListBean.ProAryBeanX.ProAryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitDetailListBean.ProAryBeanX.ProAryBean item) {
        helper.setText(R.id.tv_profit_detail_name,item.getClMemo());
        helper.setText(R.id.tv_profit_detail_date,item.getClRegdate());
        int price;
        // A missing or non-integer clPrice, such as "12.5", falls back to 0, which is then passed
        // to PriceFormat.formatPrice and shown between "+" and "元".
        try {
            price = Integer.parseInt(item.getClPrice());
        } catch (Exception e) {
            price = 0;
        }
        helper.setText(R.id.tv_profit_detail_money, "+" + PriceFormat.formatPrice(price)+"元");

    }
}
