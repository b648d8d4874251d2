/*
 * Shows the user's saved products or saved stores, picked by the "type" argument (0 products, 1
 * stores), in a paged list with pull-to-refresh and removal. requestCollect either fetches the
 * next page or removes the entry at selectedPosition, and onBeanResult applies each reply by its
 * class. Items live in productList or storeList and are copied into displayList, the list the
 * adapter draws. Each update therefore removes the old copy from displayList, changes the source
 * list and adds it back.
 */
package cn.dalsafen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.CollectGoods;
import cn.dalsafen.bean.CollectProductBean;
import cn.dalsafen.bean.CollectStoreBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.StoreActivity;
import cn.dalsafen.ui.adapter.adapter.CollectAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.decoration.RecyclerViewItemDecoration;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements ConfirmDialog.ConfirmListener,
        SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener
{
    //我的收藏
    private View rootView;

    @BindView(R.id.public_swipe_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.public_swipe_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CollectAdapter adapter;
    private List<AdapterItem> displayList;
    private List<CollectProductBean.FAryBean> productList;
    private List<CollectStoreBean.FAryBean2> storeList;
    /**
     * 0 for products, 1 for stores; requests send it as fType plus one.
     */
    private int collectType;
    private View emptyView;
    /**
     * Set when a delete button is tapped; read by the removal request and again when its reply
     * arrives.
     */
    private int selectedPosition;
    /**
     * Number of the last page requested; pre-incremented by each list request and rolled back when
     * a list request fails.
     */
    private int page = 0;
    private int pageSize = 20;
    private boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Needs an arguments bundle; a missing "type" falls back to 0, the product list.
        collectType = getArguments().getInt("type", 0);
        rootView = inflater.inflate(R.layout.public_swipe_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initRecyclerView();
        // Starts the first list load as soon as the views exist.
        requestCollect(0);
        return rootView;
    }

    /**
     * Action 0 fetches the next page, action 1 removes the saved entry at selectedPosition;
     * without a token the login screen opens instead.
     */
    private void requestCollect(int action)
    {
        String mToken;
        Class clazz;
        mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(mToken))
        {
            if (action == 0)
            {
                //查询收藏
                clazz = collectType == 0 ? CollectProductBean.class : CollectStoreBean.class;
                BasePresenter.RequestBuilder request = basePresenter.new RequestBuilder().init();
                // fType is 1 for products and 2 for stores; page is pre-incremented, so the first
                // call after a reset asks for fPage 1 and the next for 2.
                request.put("mToken", mToken).put("fType", collectType + 1).put("fPage", ++page).put("fPerNum", pageSize).send(getContext(), "MemberNController/getMemberFollowListBymID", clazz);

                loadingDialog.showDialog(true);
            } else if (action == 1)
            {
                //取消收藏
                loadingDialog.showDialog(false);
                clazz = CollectGoods.class;
                BasePresenter.RequestBuilder request = basePresenter.new RequestBuilder().init();
                // flID is the product gID or the store sId at selectedPosition, depending on
                // collectType.
                request.put("mToken", mToken).put("fType", collectType + 1).put("flID", collectType == 0 ? productList.get(selectedPosition).getGID() : storeList.get(selectedPosition).getSId()).send(getContext(), "MemberNController/memberFollowStatusEditBymID", clazz);
            }
        } else
        {
            jumpToLogin();
        }
    }

    private void initRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.public_null_data, null);
        storeList = new ArrayList<>();
        productList = new ArrayList<>();
        displayList = new ArrayList<>();
        if (collectType == 0)
            displayList.addAll(productList);
        else if (collectType == 1)
            displayList.addAll(storeList);
        adapter = new CollectAdapter(getContext(), R.layout.fragment_collct_product_item, displayList);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off until a reply shows a full page.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
        //添加分割线
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.gray_ced0d4_line))
                .mode(0)
                .thickness((int) getContext().getResources().getDimension(R.dimen.dp10))
                .firstLineVisible(true)
                .lastLineVisible(false)
                .create();
        recyclerView.addItemDecoration(decoration);
        // Registers this fragment as the refresh callback, so a pull runs onRefresh.
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode)
    {

    }

    @Override
    public void onBeanResult(BaseBean response)
    {
        loadingDialog.hideDialog();
        if (response instanceof CollectProductBean)
        {
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            CollectProductBean bean = (CollectProductBean) response;
            // Taking the old copy out first keeps displayList from holding the same items twice
            // once the updated list is added back.
            displayList.removeAll(productList);
            // A refresh sets page to 0 and the request raises it to 1, so this reply replaces the
            // list while later pages append.
            if (page == 1)
                productList.clear();
            productList.addAll(bean.getFAry());
            displayList.addAll(productList);
            adapter.notifyDataSetChanged();
            // A full page of 20 enables load-more; a page of 7 turns it off.
            hasMore = bean.getFAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            if (displayList.size() == 0)
            {
                adapter.setEmptyView(emptyView);
                ((TextView) emptyView.findViewById(R.id.public_null_data2_text)).setText(getString(R.string.no_collect_product));
            }
        } else if (response instanceof CollectStoreBean)
        {
            adapter.loadMoreComplete();
            swipeRefreshLayout.setRefreshing(false);
            CollectStoreBean bean = (CollectStoreBean) response;
            // Same steps as the product branch, applied to storeList.
            displayList.removeAll(storeList);
            if (page == 1)
                storeList.clear();
            storeList.addAll(bean.getFAry());
            displayList.addAll(storeList);
            adapter.notifyDataSetChanged();
            hasMore = bean.getFAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            if (displayList.size() == 0)
            {
                adapter.setEmptyView(emptyView);
                ((TextView) emptyView.findViewById(R.id.public_null_data2_text)).setText(getString(R.string.no_collect_store));
            }
        } else if (response instanceof CollectGoods)
        {
            //取消收藏成功
            CollectGoods bean = (CollectGoods) response;
            // For this call a status of 2 is the success value; any other status only shows the
            // server message.
            if (bean.getSTatus() == 2)
            {
                loadingDialog.hideDialog();
                // The row leaves the adapter first, then displayList is rebuilt from the source
                // list without the removed entry.
                adapter.remove(selectedPosition);
                if (collectType == 0)
                {
                    displayList.removeAll(productList);
                    productList.remove(selectedPosition);
                    displayList.addAll(productList);
                    if (displayList.size() == 0)
                    {
                        adapter.setEmptyView(emptyView);
                        ((TextView) emptyView.findViewById(R.id.public_null_data2_text)).setText(getString(R.string.no_collect_product));
                    }
                } else if (collectType == 1)
                {
                    displayList.removeAll(storeList);
                    storeList.remove(selectedPosition);
                    displayList.addAll(storeList);
                    if (displayList.size() == 0)
                    {
                        adapter.setEmptyView(emptyView);
                        ((TextView) emptyView.findViewById(R.id.public_null_data2_text)).setText(getString(R.string.no_collect_store));
                    }
                }
                ToastUtils.showToast(getContext(), bean.getSMessage(), Toast.LENGTH_SHORT);
            } else
                ToastUtils.showToast(getContext(), bean.getSMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoadFailed(Class requestCls)
    {
        // A failed list request undoes the page increment: failing on page 3 leaves page at 2, so
        // the next load asks for 3 again; a failed removal leaves page alone.
        if ((requestCls == CollectProductBean.class || requestCls == CollectStoreBean.class) && page > 0)
            page--;
        adapter.loadMoreComplete();
        loadingDialog.hideDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh()
    {
        // Resets paging so the next reply replaces the list.
        page = 0;
        requestCollect(0);
    }

    @Override
    public void onLoadMoreRequested()
    {
        if (hasMore)
            requestCollect(0);
        else
        {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
    {
        switch (view.getId())
        {
            case R.id.collect_product_rl:
                //进入商品或商铺
                Intent intent = null;
                // Products open their detail screen by gID; stores open StoreActivity by sId.
                if (collectType == 0)
                {
                    //进入商品
                    String id = productList.get(position).getGID();
                    intent = new Intent(getContext(), ProductDetailActivity_New.class);
                    intent.putExtra("gID", id);
                } else if (collectType == 1)
                {
                    //进入商铺
                    intent = new Intent(getContext(), StoreActivity.class);
                    intent.putExtra("storeId", storeList.get(position).getSId());
                }
                startActivity(intent);
                break;
            case R.id.collect_product_delete:
                //取消收藏
                selectedPosition = position;
                showCommonDialog(R.string.left, R.string.right, R.string.content3, 0, 0.8f, 1f, true, true, this);
                break;
        }
    }


    @Override
    public void onConfirm(int i)
    {
        switch (i)
        {
            // Confirming the delete dialog sends the removal request for selectedPosition.
            case 0:
                //确定删除
                requestCollect(1);
                break;
            case 1:
                break;

        }
    }

    @Override
    public void onCancel(int i)
    {
    }
}
