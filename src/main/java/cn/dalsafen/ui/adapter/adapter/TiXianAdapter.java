/*
 * Binds withdrawal records into one row layout: the application time is always shown, and the
 * amount and status text depend on dmState. States "0" and "1" show the amount with a minus sign
 * and "2" with a plus, while any other state leaves the amount and status views as they were.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;

import cn.dalsafen.R;
import cn.dalsafen.bean.TiXianListBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.PhoneUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TiXianAdapter extends BaseQuickAdapter<AdapterItem, BaseViewHolder> {


    public TiXianAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_tixian_item, data);
    }

    @Override
    protected void convert(BaseViewHolder h, AdapterItem item) {

        // Items of other classes are left unbound.
        if (item instanceof TiXianListBean.PresentRecordBean) {
            TiXianListBean.PresentRecordBean bean = (TiXianListBean.PresentRecordBean) item;
            h.setText(R.id.tixian_time, bean.getDmApplyTime());
            if ("0".equals(((TiXianListBean.PresentRecordBean) item).getDmState())) {
                //0未提现1已提现2审核不通过
                h.setText(R.id.tixian_money, "-" + PhoneUtils.formatMoney(bean.getDmMoney()) + "元")
                        .setText(R.id.tixian_state, "收益提现中");

            } else if ("1".equals(((TiXianListBean.PresentRecordBean) item).getDmState())) {
                h.setText(R.id.tixian_money, "-" + PhoneUtils.formatMoney(bean.getDmMoney()) + "元")
                        .setText(R.id.tixian_state, "收益提现成功");
            } else if ("2".equals(((TiXianListBean.PresentRecordBean) item).getDmState())) {
                // A failed withdrawal is shown with a plus sign and the failure status.
                h.setText(R.id.tixian_money, "+" + PhoneUtils.formatMoney(bean.getDmMoney()) + "元")
                        .setText(R.id.tixian_state, "收益提现失败");
            }
        }

    }
}
