/*
 * Drives an order list tab: orders sit in a RecyclerView with pull-to-refresh and load-more, and
 * taps on a row's buttons become order actions. A tap stores the target order and its row position
 * in fields. A popup or confirm dialog then collects the user's choice, and loadOrders sends the
 * matching request by action code. Every reply returns through onBeanResult, which tells the
 * requests apart by reply class and either updates the stored row in place or opens another
 * screen. Paging state and the remembered orders are shared by all these callbacks, so a reply is
 * applied to whatever position was stored when its action began.
 */
package cn.dalsafen.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.AlipayBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.OrderBean;
import cn.dalsafen.bean.OrderDetailBean;
import cn.dalsafen.bean.ReceiveGoodsBean;
import cn.dalsafen.bean.WeiXinPayBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.activity.ApplyExchangeActivity;
import cn.dalsafen.ui.activity.EvaluateActivity;
import cn.dalsafen.ui.activity.FreightActivity;
import cn.dalsafen.ui.activity.MyOrderActivity;
import cn.dalsafen.ui.activity.OrderDetailActivity;
import cn.dalsafen.ui.activity.PaySucessActivity;
import cn.dalsafen.ui.adapter.adapter.OrderAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.popup.CancelOrderPopup;
import cn.dalsafen.ui.customview.popup.PayPopup;
import cn.dalsafen.utils.PayHelper;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.dalsafen.wxapi.ChannelConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base for the order list tabs. It holds the list, the paging state and the order the user
 * last acted on, and onBeanResult routes each server reply by its response class.
 */
public abstract class BaseOrderFragment extends BaseFragment implements
        ConfirmDialog.ConfirmListener,
        PayPopup.PayListener,
        CancelOrderPopup.OnReasonChosenListener,
        SwipeRefreshUtils.RefreshCallback,
        PayHelper.PayCallback,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener
{
    /**
     * Reset to 0 on refresh and whenever the tab becomes shown; onBeanResult clears dataList only
     * when page equals 1.
     */
    protected int page = 0;
    /**
     * Twenty rows per page; the hasMore test in onBeanResult compares against the literal 20,
     * which matches this value.
     */
    protected int pageSize = 20;
    /**
     * Together with resumed this gates the automatic reload: a fetch starts only once the tab is
     * both shown in its pager and resumed, whichever of the two happens last.
     */
    protected boolean visibleToUser = false;
    protected boolean resumed = false;
    protected List<AdapterItem> dataList;
    protected OrderAdapter adapter;
    /**
     * cancelOrderBean, receiveOrderBean and orderBean hold the order last picked for cancel,
     * confirm receipt and pay; loadOrders reads them, so each must be set before its action code
     * is sent.
     */
    protected OrderDetailBean.OAryBean.ShopOrderAryBean cancelOrderBean;
    protected OrderDetailBean.OAryBean.ShopOrderAryBean receiveOrderBean;
    protected OrderDetailBean.OAryBean.ShopOrderAryBean orderBean;
    protected String cancelReason;
    /**
     * Row index of cancelOrderBean in dataList, used when the cancel reply arrives to mark that
     * row.
     */
    protected int cancelPosition = 0;
    /**
     * Left for subclasses to set; a value of 4 makes onBeanResult drop orders whose pCommentStatus
     * is 1.
     */
    protected int orderType;
    protected CancelOrderPopup cancelPopup;
    protected int selectedPosition = -1;//待付款选择的item位置
    protected View emptyView;
    /**
     * Row of receiveOrderBean; stays -1 until a confirm-receipt button is tapped.
     */
    protected int receivePosition = -1;//待收货订单

    protected View rootView;
    @BindView(R.id.order_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.order_swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;

    /**
     * True when the last list reply held a full page; onLoadMoreRequested checks it before loading
     * more.
     */
    private boolean hasMore;

    /**
     * Dispatches by action code: 0 list, 1 cancel cancelOrderBean, 4 confirm receipt of
     * receiveOrderBean, 5 fetch the detail of orderBean; 2 and 3 do nothing. Without a saved token
     * no request goes out and the login screen opens instead.
     */
    protected void loadOrders(int type)
    {
        String token = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(token))
        {
            jumpToLogin();
        } else
        {
            if (type == 0)
            {//查询列表
                // For code 0 this method only turns on the refresh spinner.
                swiperefreshlayout.setRefreshing(true);
            } else
            {
                //其他操作
                BasePresenter.RequestBuilder request;
                switch (type)
                {
                    case 1: //1:取消订单
                        request = basePresenter.new RequestBuilder().init();
                        // Cancel and confirm-receipt use the same endpoint and differ in oStatus
                        // (2 or 4). Each asks for a different reply class, and that class is what
                        // onBeanResult uses to tell them apart.
                        request.put("mToken", token).put("oStatus", 2).put("orderNum", cancelOrderBean.getSoID())
                                .put("oCancelReason", cancelReason)
                                .send(getContext(), "OrderNController/memberOrderStatusEditByOrderNum", AddressAddBean.class);
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4://确认收货
                        request = basePresenter.new RequestBuilder().init();
                        request.put("mToken", token).put("oStatus", 4).put("orderNum", receiveOrderBean.getSoID())
                                .send(getContext(), "OrderNController/memberOrderStatusEditByOrderNum", ReceiveGoodsBean.class);
                        break;
                    case 5:
                        // This dialog is dismissed at the top of onBeanResult.
                        loadingDialog.showDialog(false);
                        request = basePresenter.new RequestBuilder().init();
                        // The OrderDetailBean reply is handled in the last branch of onBeanResult,
                        // which picks the next screen.
                        request.put("mToken", token).put("soID", orderBean.getSoID())
                               .send(getContext(), "OrderNController/getOrderInfoByOrderNum", OrderDetailBean.class);
                        break;
                }

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_order_all, container, false);
        // The bindings are kept in the inherited unbinder field so they can be released later.
        unbinder = ButterKnife.bind(this, rootView);

        // Registers this fragment as the refresh callback, so a pull runs onRefresh.
        SwipeRefreshUtils.setupSwipeRefresh(swiperefreshlayout, this);

        dataList = new ArrayList<>();
        adapter = new OrderAdapter(getContext(), dataList);
        // With isFirstOnly(false) the adapter's item animation plays each time a row appears, not
        // only the first time.
        adapter.isFirstOnly(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Tying load-more to recyclerView makes a scroll to the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Inflated without a parent; it becomes the adapter's empty view only when a list reply
        // leaves dataList empty.
        emptyView = inflater.inflate(R.layout.public_null_data, null);
        // Empty hook here; subclasses may override initData to run setup after the views and
        // adapter exist.
        initData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Reload here only if onResume has already run; otherwise onResume starts the load once
        // the fragment resumes.
        if (visibleToUser && resumed)
        {
            page = 0;
            loadOrders(0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
        if (visibleToUser)
        {
            page = 0;
            loadOrders(0);
            swiperefreshlayout.setRefreshing(true);
        }
    }

    public void initData()
    {

    }

    @Override
    public void onBeanResult(BaseBean response)
    {
        // Every reply, whatever its class, first stops the refresh spinner, the load-more footer
        // and the loading dialog, so no indicator is left running.
        swiperefreshlayout.setRefreshing(false);
        adapter.loadMoreComplete();
        loadingDialog.hideDialog();
        if (response instanceof OrderBean)
        {
            OrderBean bean = (OrderBean) response;
            if (bean.getSTatus() == 1)
            {
                if (page == 1)
                    dataList.clear();
                // hasMore is set before the filter below, so a full page of 20 with 3 reviewed
                // orders still sets hasMore true while only 17 rows are added.
                hasMore = bean.getOrderAry().size() == 20;
                if (orderType == 4)
                {//去掉已评价商品
                    // Removing while walking forward needs the i-- so the element that shifts into
                    // slot i is checked as well.
                    for (int i = 0; i < bean.getOrderAry().size(); i++)
                    {
                        if (bean.getOrderAry().get(i).getpCommentStatus() == 1)
                        {
                            bean.getOrderAry().remove(i);
                            i--;
                        }
                    }
                }
                dataList.addAll(bean.getOrderAry());
            } else
            {
                if (page == 1)
                    dataList.clear();
                // A reply whose status is not 1 adds nothing and switches load-more off.
                hasMore = false;
            }
            adapter.notifyDataSetChanged();
            adapter.setEnableLoadMore(hasMore);
            // The empty view is set only when the list ends up with no rows.
            if (dataList.size() == 0)
            {
                adapter.setEmptyView(emptyView);
            }
        } else if (response instanceof AddressAddBean)
        {
            //修改订单回调
            AddressAddBean bean = (AddressAddBean) response;
            // On status 1 the stored row is marked with status "2" and redrawn, so the list shows
            // the change without a refetch.
            if (bean.getSTatus() == 1)
            {
                ToastUtils.showToast(getString(R.string.cancel_order_success), getContext());
                ((OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(cancelPosition)).setOStatus("2");//取消订单
                adapter.notifyItemChanged(cancelPosition);
            }
        } else if (response instanceof AlipayBean || response instanceof WeiXinPayBean)
        {
            //支付回调在此不做处理
        } else if (response instanceof ReceiveGoodsBean)
        {
            //确认收货回调
            ReceiveGoodsBean bean = (ReceiveGoodsBean) response;
            // On success the row stored at receivePosition is marked with status "4" and redrawn
            // alone.
            if (bean.getsTatus() == 1)
            {
                ((OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(receivePosition)).setOStatus("4");//确认收货
                adapter.notifyItemChanged(receivePosition);
            }
        } else if (response instanceof OrderDetailBean)
        {
            loadingDialog.hideDialog();
            OrderDetailBean data = (OrderDetailBean) response;
            String oPay = data.getOAry().getShopOrderAry().getOPay();
            String oStatus = data.getOAry().getShopOrderAry().getOStatus();
            String channelCode = ChannelConfig.orderNum;
            // An oPay of "0" leads back to an order screen; any other value opens
            // PaySucessActivity.
            if ("0".equals(oPay))
            {
                Intent intent = new Intent(getContext(),
                        MyOrderActivity.class);
                // With a channel code containing "jt", oStatus picks the orderState extra for
                // MyOrderActivity: "0" gives 1, "1" gives 2, "3" gives 3, anything else 0, so
                // oStatus "2" opens with 0.
                if (channelCode.contains("jt"))
                {
                    //渠道包含jt时进入我的订单界面
                    if ("0".equals(oStatus))
                    {
                        intent.putExtra("orderState", 1);
                    } else
                    {
                        if ("1".equals(oStatus))
                        {
                            intent.putExtra("orderState", 2);
                        } else
                        {
                            if ("3".equals(oStatus))
                            {
                                intent.putExtra("orderState", 3);
                            } else
                            {
                                intent.putExtra("orderState", 0);
                            }
                        }
                    }
                    startActivity(intent);
                } else
                {
                    // Other channels open the detail screen and pass the whole reply as an extra.
                    intent = new Intent(getContext(),OrderDetailActivity.class);
                    intent.putExtra("orderBean", data);
                    startActivity(intent);
                }
            } else
            {
                // Logs the analytics event code36 before the pay-success screen opens.
                MobclickAgent.onEvent(getContext(), StatusCodes.code36);
                Intent intent = new Intent(getContext(),
                        PaySucessActivity.class);
                intent.putExtra("orderDetailBean", data);
                startActivity(intent);

            }
        }

    }


    @Override
    public void onLoadFailed(Class requestCls)
    {
        // A failed request only clears the indicators; the list and the stored orders stay as they
        // were.
        swiperefreshlayout.setRefreshing(false);
        adapter.loadMoreComplete();
        loadingDialog.hideDialog();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        switch (view.getId())
        {
            case R.id.needPay_cancel://取消订单
                // Only remembers the row and order here; the cancel request goes out later from
                // onReasonChosen with the chosen reason.
                cancelPosition = position;
                cancelOrderBean = ((OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position));
                showCancelDialog();
                break;
            case R.id.needPay_payNow://去支付
                // Stores the order so a later onPayResult can fetch its detail, then opens the
                // detail screen the same way a row tap does.
                orderBean = (OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position);
                onItemClick(adapter, view, position);
                break;

            case R.id.order_state_2:
            case R.id.order_state_1:
            case R.id.order_state_3:
                // The list item must be Parcelable for this cast, since it is passed whole as the
                // "order" extra.
                startActivity(new Intent(getContext(), ApplyExchangeActivity.class).putExtra("order", (Parcelable) dataList.get(position)));
                break;
            case R.id.needReceive_searchWhere://订单物流
                //物流单号
                String freightNum = ((OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position)).getOExpressNum();
                Intent intent = new Intent(getContext(), FreightActivity.class);
                intent.putExtra("freightNum", freightNum);
                startActivity(intent);
                break;
            case R.id.needReceive_ensureReceive://确认收货
                receiveOrderBean = (OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position);
                receivePosition = position;
                // Dialog id 2 sends the confirm button to onConfirm case 2, which runs action 4.
                showCommonDialog(R.string.left, R.string.right, R.string.content4, 2, 0.8f, 1f, true, true, this);
                break;
            case R.id.sucess_conmment_pt:
            case R.id.sucess_conmment://评价
                OrderDetailBean.OAryBean.ShopOrderAryBean bean
                        = (OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position);
                // Products are copied into an ArrayList because putParcelableArrayListExtra
                // accepts only ArrayList.
                ArrayList products = new ArrayList<>();
                products.addAll(bean.getoProduct());
                startActivity(new Intent(getContext(), EvaluateActivity.class).putExtra("soID", bean.getSoID())
                        .putExtra("commentStatus", bean.getpCommentStatus()).putParcelableArrayListExtra("products", products));
                break;
            case R.id.order_state_4:
                startActivity(new Intent(getContext(), ApplyExchangeActivity.class).putExtra("order", (Parcelable) dataList.get(position)));
                break;
        }
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode)
    {
        // For request code 996 the service number from resources is dialled directly with
        // ACTION_CALL.
        if (requestCode == 996)
        {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.call_phone_service))));
        }
    }

    protected void showCancelDialog()
    {
        // Created on first use and reused afterwards, so listener and background are set only
        // once.
        if (cancelPopup == null)
        {
            cancelPopup = new CancelOrderPopup(getContext(), this);
            cancelPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparency)));
        }
        cancelPopup.showAtLocation(swiperefreshlayout, Gravity.BOTTOM, 0, 0);
        // Dims the host window to 0.7 alpha while the popup shows; onPayCancelled sets it back to
        // 1.
        WindowUtil.setBackgroundAlpha(getActivity(), 0.7f);
    }


    @Override
    public void onReasonChosen(String reason)
    {
        // The reason must be stored before loadOrders(1), which reads cancelReason into the
        // request.
        cancelReason = reason;
        loadOrders(1);
    }


    @Override
    public void onRefresh()
    {
        // Resets paging so the next list reply starts from the first page.
        page = 0;
        loadOrders(0);
    }

    @Override
    public void onLoadMoreRequested()
    {
        // With no more pages the footer is closed and load-more stays off until a list reply turns
        // it on again.
        if (hasMore)
            loadOrders(0);
        else
        {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onPayOptionClicked(int payChoice)
    {
        switch (payChoice)
        {
            case R.id.order_pay_stop:
                // Dialog id 0 reaches onConfirm case 0, which takes no action.
                showCommonDialog(R.string.pay_right, R.string.pay_left, R.string.pay_content, 0, 0.8f, 0.8f, true, false, this);
                break;

        }
    }


    @Override
    public void onConfirm(int i)
    {
        switch (i)
        {
            case 0:
                break;
            case 1:
                break;
            case 2://确认收货
                loadOrders(4);
                break;
        }
    }

    @Override
    public void onCancel(int i)
    {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        // A row tap passes only the order's soID, so the detail screen is built from that id.
        String soID = ((OrderDetailBean.OAryBean.ShopOrderAryBean) dataList.get(position)).getSoID();
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("soID", soID);
        startActivity(intent);
    }

    @Override
    public void onPayCancelled()
    {
        // Closes the cancel-reason popup if it is showing and restores full window alpha.
        if (cancelPopup != null && cancelPopup.isShowing())
            cancelPopup.dismiss();
        WindowUtil.setBackgroundAlpha(getActivity(), 1f);
    }

    /**
     * Reports whether the cancel-reason popup exists and is currently on screen.
     */
    public boolean isCancelDialogShowing()
    {
        if (cancelPopup != null && cancelPopup.isShowing())
            return true;
        else
            return false;
    }

    @Override
    public void onPayResult(String data)
    {
        // Any pay result refetches the order detail for orderBean. onBeanResult then routes by oPay.
        loadOrders(5);
    }
}
