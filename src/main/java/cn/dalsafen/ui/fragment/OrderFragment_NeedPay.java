/*
 * Loads the member's orders one page per call from OrderNController/getMemberOrderList with
 * oStatus "-1", parsed as OrderBean, and sets the text of the empty view. The paging counter,
 * presenter and loading dialog come from BaseOrderFragment.
 */
package cn.dalsafen.ui.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.OrderBean;
import cn.dalsafen.prefs.PrefsKeys;

/**
 * 待付款
 */
public class OrderFragment_NeedPay extends BaseOrderFragment {

    @Override
    public void loadOrders(final int tag) {
        super.loadOrders(tag);
        // Set after super.loadOrders returns, so the base call still sees the previous orderType.
        this.orderType = 1;
        // Only tag 0 sends a request; other tags do nothing beyond the base call.
        if (tag == 0){
            String userId = (String)PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
            if(page == 0){
                loadingDialog.showDialog(true);
            }
            // ++page raises the counter before the request is sent. From page 0 the request asks
            // for pPage 1 and page becomes 1, so the dialog above shows only on that first fetch.
            basePresenter.new RequestBuilder()
                    .init()     // 添加初始化参数
                    .put("mToken", userId)
                    .put("pPage", ++page)
                    .put("pPerNum", pageSize)
                    .put("oStatus", "-1")
                    .send(getContext(), "OrderNController/getMemberOrderList", OrderBean.class);
        }
    }

    @Override
    public void initData() {
        TextView emptyText = ButterKnife.findById(emptyView, R.id.public_null_data2_text);
        emptyText.setText(getString(R.string.no_buy));
    }
}
