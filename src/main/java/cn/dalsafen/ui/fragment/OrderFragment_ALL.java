/*
 * Lists every order of the logged-in member. loadOrders requests the order list with an empty
 * oStatus filter and uses the page counter and page size held by BaseOrderFragment. initData sets
 * the text shown when the list is empty.
 */
package cn.dalsafen.ui.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.popup.CancelOrderPopup;

public class OrderFragment_ALL extends BaseOrderFragment implements CancelOrderPopup.OnReasonChosenListener {
    @Override
    public void loadOrders(int orderState) {
        super.loadOrders(orderState);
        // Type 0 marks this tab as the all-orders list.
        orderType = 0;
        //加载所有订单
        if (orderState == 0) {
            String token = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
            // The dialog appears only for the first page, because page is still 0 before the
            // increment below; the first request then sends page 1.
            if (page == 0) loadingDialog.showDialog(true);
            basePresenter.new RequestBuilder().init().put("mToken", token).
                    put("pPage", ++page).
                    put("pPerNum", pageSize).
                    put("oStatus", "").
                    send(getContext(), "OrderNController/getMemberOrderList", OrderBean.class);
        }
    }

    @Override
    public void initData() { //设置空白背景文字
        TextView view = ButterKnife.findById(emptyView, R.id.public_null_data2_text);
        view.setText(getString(R.string.no_buy));
    }
}
