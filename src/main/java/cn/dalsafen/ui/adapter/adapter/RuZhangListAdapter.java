/*
 * Binds earnings records to list rows. For each RuZhangListBean.ShareRecordBean it shows the
 * product name, attributes, price and quantity, the earnings formatted by PhoneUtils.formatMoney,
 * a masked buyer phone, a pay-state label and the order time, then loads the product picture.
 * getPayStateText turns the state code into its label.
 */
package cn.dalsafen.ui.adapter.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.dalsafen.R;
import cn.dalsafen.bean.RuZhangListBean;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.ImageUtils;
import cn.dalsafen.utils.PhoneUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RuZhangListAdapter extends BaseQuickAdapter<AdapterItem,BaseViewHolder> {

    public RuZhangListAdapter(@Nullable List<AdapterItem> data) {
        super(R.layout.activity_get_money_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        if (item instanceof RuZhangListBean.ShareRecordBean){
            RuZhangListBean.ShareRecordBean bean = (RuZhangListBean.ShareRecordBean) item;
            String mPhone = bean.getMPhone();
            // mask the middle digits of an 11-digit phone number
            if (mPhone != null && mPhone.length() == 11) {
                // Example: 13812345678 becomes 138*****678, keeping characters 0 to 2 and 8 to 10.
                // Numbers of any other length show as given, and a null number prints as null in
                // the concatenation below.
                mPhone = mPhone.substring(0,3)+"*****"+mPhone.substring(8,11);
            }
            helper.setText(R.id.item_name_get,bean.getGName())
                    .setText(R.id.item_method_get,bean.getMcAttr())
                    .setText(R.id.item_price_get,"¥"+bean.getGPrice())
                    .setText(R.id.item_num_get,"x"+bean.getGNum())
                    .setText(R.id.item_money_get,"收益:¥"+PhoneUtils.formatMoney(bean.getSgPrice()))
                    .setText(R.id.item_person_get,"购买人:"+mPhone)
                    .setText(R.id.item_get_money_state,getPayStateText(bean.getSgPayState()))
                    .setText(R.id.item_time_get,"下单时间: "+bean.getSgRegdate());
            ImageView imageView = helper.getView(R.id.item_img_get);
            ImageUtils.loadImage(mContext,bean.getGPicture(),imageView, R.drawable.holder);
        }
    }

    /**
     * Maps 1 to pending, 2 to credited and 3 to failed; any other code keeps the unknown-state
     * text. pay_state must not be null, because switching on a null String throws
     * NullPointerException.
     */
    private String getPayStateText(String pay_state) {
        String state_text = "未知状态";
        switch (pay_state){
            case "1":
                state_text = "待入帐";
                break;
            case "2":
                state_text = "已入账";
                break;
            case "3":
                state_text = "入账失败";
                break;
        }
        return state_text;
    }
}
