/*
 * Lists orders awaiting comment. It uses the same paging and request as the all-orders tab, but
 * filters with oStatus "4" and shows its own empty-list text.
 */
package cn.dalsafen.ui.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderBean;
import cn.dalsafen.prefs.PrefsKeys;

public class OrderFragment_NeedComment extends BaseOrderFragment {
    @Override
    public void loadOrders(int orderState) {
        super.loadOrders(orderState);
        // Type 4 matches the oStatus filter sent below.
        orderType = 4;
        //待评论订单状态orderStatus为4,提交Token
        if (orderState == 0) {
            String token = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
            // As in the all-orders tab, only the first page shows the loading dialog, and ++page
            // sends 1 on the first call.
            if (page == 0) loadingDialog.showDialog(true);
            basePresenter.new RequestBuilder().init().put("mToken", token).
                    put("pPage", ++page).
                    put("pPerNum", pageSize).
                    put("oStatus", "4").
                    send(getContext(), "OrderNController/getMemberOrderList", OrderBean.class);
        }
    }

    @Override
    public void initData() {
        TextView view = ButterKnife.findById(emptyView, R.id.public_null_data2_text);
        view.setText(getString(R.string.no_commend));
    }
}
