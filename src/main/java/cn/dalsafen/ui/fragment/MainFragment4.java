/*
 * Drives the shopping cart screen: one grid list shows the cart's normal shop groups, its abnormal
 * items, two full-width marker rows (item types 1 and 0), and a paged list of recommended
 * products. Cart and recommendation requests go out through basePresenter, and every response
 * returns to onBeanResult, which branches on the bean class and rebuilds the shared items list
 * before copying it into adapterItems, the list the adapter renders. Check state lives in
 * checkedItems and checkedChildren, indexed by normal group and product, and the adapter also
 * holds this state. Most actions read the adapter's copy back before they build comma-joined id
 * lists for the delete, collect, quantity and order requests.
 */
package cn.dalsafen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.BaseBean2;
import cn.dalsafen.bean.CollectGoods;
import cn.dalsafen.bean.Delete_Shoppingcart_Goods;
import cn.dalsafen.bean.ModifyShopNumBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.bean.Shop2OrderBean;
import cn.dalsafen.bean.ShoppingCartBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.StoreActivity;
import cn.dalsafen.ui.activity.SubmitOrderActivity;
import cn.dalsafen.ui.adapter.adapter.M_Adapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.helper.BottomBarSwitcher;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.utils.ShoppingcartDecoration;
import cn.dalsafen.utils.StatusCodes;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//购物车
public class MainFragment4 extends BaseFragment implements View.OnClickListener, M_Adapter.CartActionListener, ConfirmDialog.ConfirmListener, SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Kept so refresh and onClick can rewrite the title-bar button text after creation.
     */
    private View rootView;
    @BindView(R.id.public_title_back)
    ImageView backImg;
    @BindView(R.id.subtitle)
    RadioButton subTitle;
    @BindView(R.id.shoppingcart_edit)
    RelativeLayout editLayout;
    @BindView(R.id.shopping_cart_total_money)
    TextView moneyTextView;
    @BindView(R.id.shoppingcart_pay)
    RelativeLayout payLayout;
    @BindView(R.id.shopping_cart_collect)
    Button shoppingCartCollect;
    @BindView(R.id.shopping_cart_delete)
    Button shoppingCartDelete;
    @BindView(R.id.shopping_cart_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.shopping_cart_check_all)
    CheckBoxText selectAll;
    @BindView(R.id.shopping_cart_bottom)
    RelativeLayout bottomRL;
    @BindView(R.id.shopping_cart_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Last recommendation page requested; loadRecommendProducts increments it before sending and
     * onLoadFailed decrements it, so a failed page is asked for again on the next load-more.
     */
    private int pageIndex = 0;
    /**
     * Also the "full page" threshold: a response with exactly this many products sets hasMoreData.
     */
    private int pageSize = 20;

    private M_Adapter adapter;
    /**
     * Combined rows in display order: normal groups, abnormal items, type-1 marker, type-0 marker,
     * recommendations; the grid's span lookup reads this list, while the adapter renders
     * adapterItems.
     */
    private List<BaseBean2> items;
    private List<ShoppingCartBean.CartAryBean.NormalAryBean> normalItems;
    private List<ShoppingCartBean.CartAryBean.AbnormalAryBean> abnormalItems;
    private List<RecommendProductBean.ProAryBean> recommendItems;
    private List<AdapterItem> adapterItems;

    /**
     * One flag per normal group, parallel to normalItems; rebuilt all false on every successful
     * cart load and replaced by the adapter's lists before most reads.
     */
    private List<Boolean> checkedItems;
    /**
     * One inner list per group with one flag per product in that group's getCPro(), so [i][j] maps
     * to normalItems.get(i).getCPro().get(j).
     */
    private List<List<Boolean>> checkedChildren;
    /**
     * Set from the size of the latest recommendation page and checked again in
     * onLoadMoreRequested.
     */
    private boolean hasMoreData;

    /**
     * Swaps the pay bar and the edit (collect/delete) bar at the bottom.
     */
    private BottomBarSwitcher editModeSwitcher;

    private View footView;
    private ShoppingcartDecoration decoration;
    /**
     * onCreateView already loads the cart, so the first onResume only clears this flag instead of
     * loading it again.
     */
    private boolean firstLoad = true;
    /**
     * Set by onItemSelected(4) to stop the next onResume from reloading; cleared when a cart
     * response arrives.
     */
    private boolean skipRefresh = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: views must be bound before initViews uses them, and the adapter
        // created in initViews must exist before the listener and load-more calls below.
        rootView = inflater.inflate(R.layout.fragment_main4, container, false);
        setTitle(rootView, getString(R.string.shopping_cart));
        setRadioButtonText(rootView, getString(R.string.edit));
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off until a recommendation page reports that more may exist.
        adapter.setEnableLoadMore(false);
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation(3);
        adapter.setPreLoadNumber(5);
        // The cart load and the first recommendation page are sent together; onBeanResult copes
        // with either response coming first.
        dispatchAction(0);
        adapter.setOnItemClickListener(this);

        loadRecommendProducts();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation, or a resume flagged by skipRefresh, does not reload;
        // only the firstLoad flag is cleared here.
        if(firstLoad || skipRefresh){
            firstLoad = false;
        }else{
            refresh();
        }
    }

    /**
     * Leaves edit mode when needed, reloads the cart and shows the pull-to-refresh spinner; the
     * getContext check skips everything when the fragment is detached.
     */
    public void refresh(){
        if(getContext() != null){
            // When the switcher reports any layout other than the pay bar, it toggles back and the
            // button text is reset to the edit label.
            if(editModeSwitcher != null && editModeSwitcher.getVisibleLayoutId() != R.id.shoppingcart_pay){
                editModeSwitcher.toggle();
                setRadioButtonText(rootView, getString(R.string.edit));
            }
            dispatchAction(0);
            if(swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    /**
     * Creates the adapter over the initially empty adapterItems and sets up the two-column grid,
     * the decoration, the empty state lists and the shared footer view.
     */
    private void initViews() {
        backImg.setVisibility(View.GONE);

        adapterItems = new ArrayList<>();
        adapter = new M_Adapter(getContext(), adapterItems, this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Width comes from items, not adapterItems, so items must already hold every row the
        // adapter is showing; marker rows return 2 and fill the whole width.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return items.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        decoration = new ShoppingcartDecoration(getContext(), R.drawable.shape_solid_white_out_outline, (int) getResources().getDimension(R.dimen.dp05));
        recyclerView.addItemDecoration(decoration);

        checkedItems = new ArrayList<>();
        checkedChildren = new ArrayList<>();

        items = new ArrayList<>();
        normalItems = new ArrayList<>();
        abnormalItems = new ArrayList<>();
        recommendItems = new ArrayList<>();

        editModeSwitcher = new BottomBarSwitcher(payLayout, editLayout);
        // Inflated once; onBeanResult adds it as a footer after the last recommendation page and
        // removes it while more pages remain.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.public_load_over_footview, recyclerView, false);
    }

    /**
     * The response arrives in onBeanResult as a RecommendProductBean; a failure reaches
     * onLoadFailed instead.
     */
    private void loadRecommendProducts() {
        // pageIndex is pre-incremented, so the first request asks for page 1. onBeanResult relies
        // on page 1 to clear the old list.
        basePresenter.new RequestBuilder().init().put("pPage", ++pageIndex).put("pPerNum", pageSize).send(getContext(), "ProductNController/getRecommendedProductsList", RecommendProductBean.class);
    }

    /**
     * A single handler for the bottom bars and the title button, bound by the OnClick annotation.
     */
    @Override
    @OnClick({R.id.subtitle, R.id.shopping_cart_check_all, R.id.shopping_cart_delete, R.id.shopping_cart_collect, R.id.shopping_cart_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtitle:
                // The button text is chosen from payLayout visibility after the toggle has run.
                editModeSwitcher.toggle();
                if (payLayout.getVisibility() == View.VISIBLE) {
                    setRadioButtonText(rootView, "完成");
                } else {
                    setRadioButtonText(rootView, "编辑");
                }
                break;
            case R.id.shopping_cart_check_all:
                // The view is toggled first, and toggleAllChecked then copies its new state to
                // every group and product flag.
                selectAll.toggle();
                toggleAllChecked();
                break;
            case R.id.shopping_cart_delete:
                dispatchAction(4);
                break;
            case R.id.shopping_cart_collect:
                dispatchAction(3);
                break;
            case R.id.shopping_cart_pay:
                dispatchAction(1);
                break;
        }
    }

    /**
     * Sets every flag to the select-all state and pushes the lists to the adapter, then updates
     * on-screen checkboxes directly and notifies the adapter for group rows that are off screen;
     * the total is recalculated at the end.
     */
    private void toggleAllChecked() {
        boolean checked = selectAll.isChecked();
        for (int i = 0; i < checkedItems.size(); i++) {
            checkedItems.set(i, checked);
            for (int j = 0; j < checkedChildren.get(i).size(); j++) {
                checkedChildren.get(i).set(j, checked);
            }
        }
        adapter.setGroupChecked(checkedItems);
        adapter.setChildChecked(checkedChildren);

        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Position of the last normal group row, since group rows occupy positions 0 to
        // normalItems.size()-1; it is -1 for an empty cart.
        int normalAbnormalSize = normalItems.size() - 1;
        // With no group row on screen, all group rows are rebound; for example, 3 groups and first
        // visible 5 gives notifyItemRangeChanged(0, 3).
        if (first > normalAbnormalSize) {
            adapter.notifyItemRangeChanged(0, normalAbnormalSize + 1);
        } else {
            // Group rows on screen have their group checkbox and each laid-out product checkbox
            // set in place; e.g. 3 groups with rows 1 to 5 visible updates rows 1 and 2 here.
            for (int position = first; position <= Math.min(last, normalAbnormalSize); position++) {
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    CheckBoxText checkBoxText = view.findViewById(R.id.shopping_cart_bean_item_checkbox);
                    checkBoxText.setChecked(checked);// ALL checked
                    RecyclerView innerRecyclerView = view.findViewById(R.id.shopping_cart_bean_item_recyclerview);
                    LinearLayoutManager innerLayoutManager = (LinearLayoutManager) innerRecyclerView.getLayoutManager();
                    for (int i = 0; i < innerRecyclerView.getChildCount(); i++) {
                        View childView = innerLayoutManager.findViewByPosition(i);
                        CheckBoxText childCheckBox = childView.findViewById(R.id.shopping_cart_item_item_checkbox);
                        childCheckBox.setChecked(checked);// ALL checked
                    }
                }
            }
            // Rows above the first visible one are rebound by the adapter, and when group rows
            // continue past the last visible row, a range starting at last is rebound too.
            adapter.notifyItemRangeChanged(0, first);
            if (last < normalAbnormalSize) {
                adapter.notifyItemRangeChanged(last, normalAbnormalSize);
            }
        }
        updateTotalMoney();
    }

    @Override
    public void onPermissionsResult(String[] permission, int request_code) {

    }

    // 0: load cart, 1: confirm order, 3: collect, 4: delete, 5: change quantity
    private void dispatchAction(int action) {
        if (action == 0) {
            loadCart();
        } else if (action == 1) {
            confirmOrder();
        } else if (action == 3) {
            collectSelected();
        } else if (action == 4) {
            deleteSelected();
        } else if (action == 5) {
            updateCartNum();
        }
    }

    /**
     * Sends the quantity that onCountChanged already wrote into the product bean, using the
     * groupPosition and childPosition it stored, so it must run only after onCountChanged; with no
     * member token the user is sent to log in.
     */
    private void updateCartNum() {
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(mToken)) {
            ShoppingCartBean.CartAryBean.NormalAryBean normalAryBean = normalItems.get(groupPosition);
            // Only the child index is checked against the list size; the group index was checked
            // in onCountChanged.
            if (normalAryBean.getCPro().size() > childPosition) {
                ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalAryBean.getCPro().get(childPosition);
                String gid = cProBean.getMcID();
                String proNum = cProBean.getGNum();
                basePresenter.new RequestBuilder().init().put("mToken", mToken).put("cartID", gid).put("proNum", proNum).send(getContext(), "ShoppingCartController/memberShopCartProductNumEditByCartID", ModifyShopNumBean.class);
            }
        } else {
            jumpToLogin();
        }
    }

    /**
     * Sole entry point for every server response; the branch is picked by the response's bean
     * class, and each request method above sends one of these classes.
     */
    @Override
    public void onBeanResult(BaseBean baseBean) {
        if (baseBean instanceof ShoppingCartBean) {
            // The dialog is hidden here because scrollToTop shows it before a cart reload.
            loadingDialog.hideDialog();
            skipRefresh = false;
            ShoppingCartBean shoppingCartBean = (ShoppingCartBean) baseBean;
            // Posted with zero delay, so the spinner stops on a later pass of the main thread
            // rather than inside this callback.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 0);
            if(shoppingCartBean.getSTatus() == 1){
                //正常显示
                adapterItems.removeAll(items);
                items.removeAll(normalItems);

                normalItems.clear();
                normalItems.addAll(shoppingCartBean.getCartAry().getNormalAry());
                items.addAll(0, normalItems);
                // With no normal groups there is nothing to pay for or edit, so the bottom bar and
                // edit button are hidden.
                if (normalItems.size() == 0) {
                    bottomRL.setVisibility(View.GONE);
                    subTitle.setVisibility(View.GONE);
                } else {
                    bottomRL.setVisibility(View.VISIBLE);
                    subTitle.setVisibility(View.VISIBLE);
                }

                items.removeAll(abnormalItems);
                abnormalItems.clear();
                abnormalItems.addAll(shoppingCartBean.getCartAry().getAbnormalAry());
                // Abnormal items are placed right after the normal groups, ahead of any marker and
                // recommendation rows left from an earlier recommendation response.
                items.addAll(normalItems.size(), abnormalItems);
                // Passes the index where abnormal rows begin, which equals the normal group count.
                adapter.setSelectedPosition(normalItems.size());

                int index = normalItems.size() + abnormalItems.size();
                // The type-1 marker is added only when the slot after the cart rows is empty or
                // holds a different type. For example, if recommendations arrived first, items is
                // [type-0 marker, recs...]; after 2 groups and 1 abnormal item are inserted, index
                // 3 holds type 0, so a type-1 marker goes in at 3.
                if (items.size() == index || (items.size() > index && items.get(index).getItemType() != 1)) {
                    items.add(normalItems.size() + abnormalItems.size(), new BaseBean2() {
                        @Override
                        public int getSpanSize() {
                            return 2;
                        }

                        @Override
                        public long getId() {
                            return 0;
                        }

                        @Override
                        public int getItemType() {
                            return 1;
                        }
                    });
                }
                adapter.setShowClear((abnormalItems.size() == 0) ? false : true);
                adapter.setShowEmpty((abnormalItems.size() + normalItems.size() == 0) ? true : false);
                // Index of the first recommendation, past both markers; e.g. 2 groups and 1
                // abnormal item give 5, with the markers at 3 and 4.
                decoration.setStartPosition(normalItems.size() + abnormalItems.size() + 2);
                adapterItems.addAll(items);

                // Selection does not carry across reloads: every group and product starts
                // unchecked, and the lists are sized from the new response.
                checkedItems.clear();
                checkedChildren.clear();

                for (int i = 0; i < normalItems.size(); i++) {
                    checkedItems.add(false);
                    checkedChildren.add(new ArrayList<Boolean>());
                    for (int j = 0; j < normalItems.get(i).getCPro().size(); j++) {
                        checkedChildren.get(i).add(false);
                    }
                }

                adapter.setChildChecked(checkedChildren);
                adapter.setGroupChecked(checkedItems);
                selectAll.setChecked(false);

                adapter.setOnItemChildClickListener(this);
                adapter.notifyDataSetChanged();
                // Matches the cleared selection, so no recalculation is needed.
                moneyTextView.setText("0.00");
            }else if(shoppingCartBean.getSTatus() == 2) {
                //购物车空
                bottomRL.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                showEmptyCart();
            }
        } else if (baseBean instanceof RecommendProductBean) {
            // Recommendation page: old recommendations come out of items, and page 1 replaces the
            // list while later pages add to it before the rows are appended again.
            adapter.loadMoreComplete();
            RecommendProductBean recommendProductBean = (RecommendProductBean) baseBean;
            adapterItems.removeAll(items);
            items.removeAll(recommendItems);
            if (pageIndex == 1) {
                recommendItems.clear();
            }
            recommendItems.addAll(recommendProductBean.getProAry());
            // The position right after the type-1 marker slot, where the type-0 marker belongs.
            int index = normalItems.size() + abnormalItems.size() + 1;
            // size equals index when one marker row ends the list: if it is already the type-0
            // marker, only products are appended; if it is the type-1 marker from a cart load, the
            // type-0 marker goes in first.
            if (items.size() - index == 0) {
                if (items.get(index - 1).getItemType() == 0) {
                    items.addAll(recommendItems);
                } else if (items.get(index - 1).getItemType() == 1) {
                    items.add(new BaseBean2() {
                        @Override
                        public int getSpanSize() {
                            return 2;
                        }

                        @Override
                        public long getId() {
                            return 0;
                        }

                        @Override
                        public int getItemType() {
                            return 0;
                        }
                    });
                    items.addAll(recommendItems);
                }
            } else if (items.size() - index == -1) {
                items.add(new BaseBean2() {
                    @Override
                    public int getSpanSize() {
                        return 2;
                    }

                    @Override
                    public long getId() {
                        return 0;
                    }

                    @Override
                    public int getItemType() {
                        return 0;
                    }
                });
                items.addAll(recommendItems);
                decoration.setStartPosition(1);
            } else if (items.size() - index == 1) {
                items.addAll(recommendItems);
            }

            adapter.setShowRecommendHead(recommendItems.size() == 0 ? false : true);
            adapterItems.addAll(items);

            // A full page means another may exist; e.g. 20 of 20 keeps load-more on, while 13
            // turns it off and shows the footer.
            hasMoreData = (recommendProductBean.getProAry().size() == pageSize);
            adapter.setEnableLoadMore(hasMoreData);
            if (hasMoreData) {
                adapter.removeFooterView(footView);
            } else {
                adapter.addFooterView(footView);
            }
        } else if (baseBean instanceof Delete_Shoppingcart_Goods) {
            Delete_Shoppingcart_Goods delete_shoppingcart_goods = (Delete_Shoppingcart_Goods) baseBean;
            if (delete_shoppingcart_goods.getSTatus() == 1) {
                // After a delete the cart is reloaded and select-all is cleared; onAllCheckChanged
                // also recomputes the total from the adapter's flags.
                dispatchAction(0);
                onAllCheckChanged(false);
            } else {
                ToastUtils.showToast(delete_shoppingcart_goods.getSMessage(), getContext());
            }
        } else if (baseBean instanceof CollectGoods) {
            CollectGoods collectGoods = (CollectGoods) baseBean;
            // Status 1 and 2 have fixed messages; any other status shows the server's message.
            if (collectGoods.getSTatus() == 1) {
                ToastUtils.showToast("收藏成功!", getContext());
            } else if (collectGoods.getSTatus() == 2) {
                ToastUtils.showToast("已取消收藏", getContext());
            } else {
                ToastUtils.showToast(collectGoods.getSMessage(), getContext());
            }
        } else if (baseBean instanceof ModifyShopNumBean) {

        } else if (baseBean instanceof Shop2OrderBean) {
            // Set when at least one product in any order has pOverstock equal to 2; both loops
            // stop at the first match.
            boolean isValible = false;
            Shop2OrderBean orderBean = (Shop2OrderBean) baseBean;
            if (orderBean.getSTatus() == 1) {
                List<Shop2OrderBean.OOrderBean> oOrder = orderBean.getOOrder();
                for (int i = 0; i < oOrder.size(); i++) {
                    Shop2OrderBean.OOrderBean order = oOrder.get(i);
                    for (int j = 0; j < order.getCPro().size(); j++) {
                        Shop2OrderBean.OOrderBean.CProBean cProBean = order.getCPro().get(j);
                        if(cProBean.getpOverstock() == 2){
                            isValible = true;
                            break;
                        }
                    }
                    if(isValible){
                        break;
                    }
                }
                if(isValible){
                    // Continues to order submission with the confirmed bean, the ids sent by
                    // confirmOrder (cardIds) and, when present, the parsed address.
                    Intent intent = new Intent(getContext(), SubmitOrderActivity.class);
                    Object addressAry = orderBean.getAddressAry();
                    // Gson gives an untyped JSON object as a LinkedTreeMap; only a value whose
                    // string form is longer than five characters is converted into an address
                    // bean.
                    if (addressAry != null && addressAry.toString().length() > 5) {
                        LinkedTreeMap<String, Object> addressMap = (LinkedTreeMap) addressAry;
                        AddressBean.AddressAryBean addressAryBean = new AddressBean.AddressAryBean(addressMap);
                        orderBean.setAddressBean(addressAryBean);
                    }
                    orderBean.setCardID(cardIds);
                    intent.putExtra("Bean", orderBean);
                    startActivity(intent);
                }else{
                    // With no matching product, a message is shown and the cart is reloaded to
                    // show current stock.
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.buy_num_invalible), Toast.LENGTH_SHORT);
                    refresh();
                }
                // The analytics event is logged for every status-1 order response, whether or not
                // the order screen opens.
                MobclickAgent.onEvent(getContext(), StatusCodes.code29);
            } else {
                ToastUtils.showToast(getContext(), orderBean.getSMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLoadFailed(Class baseBeanClass) {
        // Any failed request stops the spinner and hides the dialog; only a recommendation failure
        // rolls back pageIndex and marks load-more as failed.
        swipeRefreshLayout.setRefreshing(false);
        loadingDialog.hideDialog();
        if (baseBeanClass == RecommendProductBean.class) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Collects the cart ids (getMcID) of checked products from the adapter's flags, joins them
     * with commas and drops the trailing comma, e.g. "7,9," becomes "7,9"; nothing is sent when
     * none are checked.
     */
    private void deleteSelected() {
        checkedItems = adapter.getGroupChecked();
        checkedChildren = adapter.getChildChecked();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < checkedChildren.size(); i++) {
            for (int j = 0; j < checkedChildren.get(i).size(); j++) {
                if (checkedChildren.get(i).get(j)) {
                    ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalItems.get(i).getCPro().get(j);
                    stringBuffer.append(cProBean.getMcID() + ",");
                }
            }
        }
        if (!"".equals(stringBuffer.toString())) {
            String pids = stringBuffer.toString();
            deleteCartItems(pids.substring(0, pids.length() - 1));
        }
    }

    /**
     * A member token is preferred; otherwise the tourist id identifies the cart, and with neither
     * a message is shown and no request is sent.
     */
    private void deleteCartItems(String pids) {
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        String visitorToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.touristIdKey);
        if (mToken != null && !"".equals(mToken) && mToken.length() != 0) {
            if (!"".equals(pids)) {
                basePresenter.new RequestBuilder().init().put("mToken", mToken).put("cartID", pids).send(getContext(), "ShoppingCartController/memberShopCartProductDeleteByCartID", Delete_Shoppingcart_Goods.class);
            }
        } else if (visitorToken != null && !"".equals(visitorToken) && visitorToken.length() != 0) {
            if (!"".equals(pids)) {
                basePresenter.new RequestBuilder().init().put("tTourist", visitorToken).put("cartID", pids).send(getContext(), "ShoppingCartController/memberShopCartProductDeleteByCartID", Delete_Shoppingcart_Goods.class);
            }
        } else {
            ToastUtils.showToast(getContext(), getString(R.string.no_add_to_shoppingcart), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Like deleteSelected, but sends product ids (getGID) rather than cart ids; the member token
     * is read and sent without a check.
     */
    private void collectSelected() {
        checkedItems = adapter.getGroupChecked();
        checkedChildren = adapter.getChildChecked();
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < checkedChildren.size(); i++) {
            for (int j = 0; j < checkedChildren.get(i).size(); j++) {
                if (checkedChildren.get(i).get(j)) {
                    ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalItems.get(i).getCPro().get(j);
                    stringBuffer.append(cProBean.getGID() + ",");
                }
            }
        }
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (!"".equals(stringBuffer.toString())) {
            String pids = stringBuffer.toString();
            pids = pids.substring(0, pids.length() - 1);
            basePresenter.new RequestBuilder().init().put("mToken", mToken).put("paryID", pids).send(getContext(), "MemberNController/memberFollowProductListByPidAry", CollectGoods.class);
        }
    }

    /**
     * load cart goods data
     **/
    private void loadCart() {
        // Same identity order as deleteCartItems: member token, then tourist id, then an empty
        // cart with the spinner stopped.
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);    //获取token
        String touristId = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.touristIdKey);
        if (!TextUtils.isEmpty(mToken)) {
            basePresenter.new RequestBuilder().init().put("mToken", mToken).send(getContext(), "ShoppingCartController/getMemberShopCartProductList", ShoppingCartBean.class);
        } else if (!TextUtils.isEmpty(touristId)) {
            basePresenter.new RequestBuilder().init().put("tTourist", touristId).send(getContext(), "ShoppingCartController/getMemberShopCartProductList", ShoppingCartBean.class);
        }else{
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 0);
            showEmptyCart();
        }
    }

    /**
     * Removes the cart rows but keeps the recommendation rows, and puts a type-1 marker first when
     * row 0 is not already one; e.g. [type-0 marker, recs...] becomes [type-1, type-0, recs...],
     * so recommendations start at 2.
     */
    private void showEmptyCart(){
        adapterItems.removeAll(items);
        items.removeAll(normalItems);
        items.removeAll(abnormalItems);

        normalItems.clear();
        abnormalItems.clear();

        // Both lists were just cleared, so these two inserts add nothing.
        items.addAll(0, normalItems);
        items.addAll(normalItems.size(), abnormalItems);
        if (items.size() == 0 || (items.size() > 0 && items.get(0).getItemType() != 1)) {
            items.add(0, new BaseBean2() {
                @Override
                public int getSpanSize() {
                    return 2;
                }

                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return 1;
                }
            });
        }

        adapter.setShowClear(false);
        adapter.setShowEmpty(true);
        decoration.setStartPosition(2);
        adapterItems.addAll(items);

        checkedItems.clear();
        checkedChildren.clear();
        adapter.setChildChecked(checkedChildren);
        adapter.setGroupChecked(checkedItems);
        selectAll.setChecked(false);
        moneyTextView.setText("0");
        adapter.notifyDataSetChanged();
    }

    /**
     * Comma-joined cart ids from the last confirmOrder call, read again when the Shop2OrderBean
     * response arrives to go with the order.
     */
    private String cardIds;

    /**
     * Needs a member token (otherwise the user is sent to log in) and at least one checked
     * product; the trailing comma is cut before the ids are sent.
     */
    public void confirmOrder() {
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (TextUtils.isEmpty(mToken)) {
            jumpToLogin();
        } else{
            checkedChildren = adapter.getChildChecked();
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < checkedChildren.size(); i++) {
                for (int j = 0; j < checkedChildren.get(i).size(); j++) {
                    if (checkedChildren.get(i).get(j)) {
                        ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalItems.get(i).getCPro().get(j);
                        stringBuffer.append(cProBean.getMcID() + ",");
                    }
                }
            }
            cardIds = stringBuffer.toString();
            if (cardIds != null && !"".equals(cardIds) && cardIds.length() > 1) {
                cardIds = cardIds.substring(0, cardIds.length() - 1);
                basePresenter.new RequestBuilder().init().put("mToken", mToken).put("cartID", cardIds).send(getContext(), "OrderNController/getConfirmOrderListByCartID", Shop2OrderBean.class);
            }
        }
    }


    /**
     * Pull-to-refresh reloads only the cart; recommendations are kept.
     */
    @Override
    public void onRefresh() {
        dispatchAction(0);
    }

    /**
     * Called by the adapter and after a delete; syncs the select-all box and recalculates the
     * total.
     */
    @Override
    public void onAllCheckChanged(boolean selectAllCheck) {
        this.selectAll.setChecked(selectAllCheck);
        updateTotalMoney();
    }

    /**
     * Takes the adapter's current flags and sets the group row's checkbox in place; it assumes the
     * row at position is laid out, since findViewByPosition returns null otherwise.
     */
    @Override
    public void onItemCheckChanged(int position, boolean isItemChecked) {
        checkedItems = adapter.getGroupChecked();
        checkedChildren = adapter.getChildChecked();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View itemView = layoutManager.findViewByPosition(position);
        CheckBoxText checkBoxText = itemView.findViewById(R.id.shopping_cart_bean_item_checkbox);
        checkBoxText.setChecked(isItemChecked);
    }

    /**
     * Adds price times quantity over every checked product, then rounds half up to two decimals;
     * e.g. "12.50" x 3 plus "4.00" x 1 gives 41.5, shown as "41.50". Both fields must parse as
     * numbers, or parseFloat/parseInt throws.
     */
    public void updateTotalMoney() {
        checkedItems = adapter.getGroupChecked();
        checkedChildren = adapter.getChildChecked();
        float calculateMoney = 0.00f;
        for (int i = 0; i < checkedChildren.size(); i++) {
            for (int j = 0; j < checkedChildren.get(i).size(); j++) {
                if (checkedChildren.get(i).get(j)) {
                    ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalItems.get(i).getCPro().get(j);
                    float totalmoney = Float.parseFloat(cProBean.getGPrice());
                    int num = Integer.parseInt(cProBean.getGNum());
                    calculateMoney = calculateMoney + totalmoney * num;
                }
            }
        }
        BigDecimal amount = new BigDecimal(calculateMoney);
        BigDecimal totalmoney = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
        moneyTextView.setText("" + totalmoney.toString());
    }

    /**
     * The last changed position and quantity, saved by onCountChanged for updateCartNum.
     */
    private int groupPosition;
    private int childPosition;
    private String num;

    /**
     * Ignores empty text, out-of-range positions and unchanged quantities; otherwise it writes the
     * new quantity into the bean first so the total uses it, then sends the change to the server.
     */
    @Override
    public void onCountChanged(int groupPos, int childPos, String s) {
        if (!TextUtils.isEmpty(s)) {
            if (normalItems.size() > groupPos) {
                ShoppingCartBean.CartAryBean.NormalAryBean normalAryBean = normalItems.get(groupPos);
                if (normalAryBean.getCPro().size() > childPos) {
                    ShoppingCartBean.CartAryBean.NormalAryBean.CProBean cProBean = normalAryBean.getCPro().get(childPos);
                    if (!s.equals(cProBean.getGNum())) {
                        groupPosition = groupPos;
                        childPosition = childPos;
                        num = s;
                        cProBean.setGNum("" + num);
                        updateTotalMoney();
                        dispatchAction(5);
                    }
                }
            }
        }
    }


    /**
     * When the last page was short, the adapter is told loading is done and load-more is switched
     * off instead of sending a request.
     */
    @Override
    public void onLoadMoreRequested() {
        if (hasMoreData) {
            loadRecommendProducts();
        } else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // The clear button opens a confirm dialog; onConfirm acts on request code 0 and deletes
        // every abnormal item.
        if (view.getId() == R.id.shoppingcart_clear_no_use_btn) {
            showCommonDialog(R.string.left, R.string.right, R.string.content2, 0, 0.8f, 1.0f, true, true, this);
        } else if ( view.getId() == R.id.shopping_cart_bean_item_shop_name_img || view.getId() == R.id.shopping_cart_bean_item_shop_name) {
            // The click position is used as an index into normalItems because group rows fill the
            // first positions; a position beyond them reloads the cart instead.
            if (normalItems.size() > position) {
                String storeId = normalItems.get(position).getSId();
                Intent intent = new Intent(getContext(), StoreActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            } else {
                refresh();
            }
        } else {
            // Any other child click flips the whole group and copies the group flag to every
            // product, then updates the on-screen checkboxes and sets select-all only when no
            // group flag is false.
            checkedItems.set(position, !checkedItems.get(position));
            for (int i = 0; i < checkedChildren.get(position).size(); i++) {
                checkedChildren.get(position).set(i, checkedItems.get(position));
            }
            adapter.setGroupChecked(checkedItems);
            adapter.setChildChecked(this.checkedChildren);
            LinearLayout linearLayout = (LinearLayout) recyclerView.getLayoutManager().findViewByPosition(position);
            CheckBoxText checkBoxText = linearLayout.findViewById(R.id.shopping_cart_bean_item_checkbox);
            checkBoxText.setChecked(checkedItems.get(position));

            RecyclerView childRecyclerView = linearLayout.findViewById(R.id.shopping_cart_bean_item_recyclerview);
            RecyclerView.LayoutManager layoutManager = childRecyclerView.getLayoutManager();
            if(layoutManager != null){
                for(int i = 0; i < childRecyclerView.getChildCount(); i++){
                    // Each laid-out product row is assumed to be a RelativeLayout that
                    // findViewByPosition can find by index.
                    RelativeLayout relativeLayout = (RelativeLayout) layoutManager.findViewByPosition(i);
                    CheckBoxText childCheckBox = relativeLayout.findViewById(R.id.shopping_cart_item_item_checkbox);
                    childCheckBox.setChecked(checkedChildren.get(position).get(i));
                }
            }

            boolean selectAllChecked = (checkedItems.contains(false)) ? false : true;
            onAllCheckChanged(selectAllChecked);
        }
    }

    /**
     * Maps a list position back to its source list to open product details; group rows and marker
     * rows leave gID null and open nothing. With 2 groups and 1 abnormal item, position 2 opens
     * abnormalItems[0], 3 and 4 are markers, and 5 onward open recommendItems[position-5].
     */
    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
        int normalCount = normalItems.size();
        int abnormalCount = abnormalItems.size();
        int recommendCount = recommendItems.size();
        int size = items.size();
        Intent intent = new Intent(getContext(), ProductDetailActivity_New.class);
        String gID = null;
        if ((normalCount == 0 && abnormalCount == 0)) {
            //都没有（空购物车）
            if (position > size - recommendCount - 1) {
                gID = recommendItems.get(position - (size - recommendCount)).getGID();
            }
        } else if (normalCount == 0 && abnormalCount > 0) {
            //有异常商品
            if (position < abnormalCount) {
                gID = abnormalItems.get(position).getGID();
            } else if (position > (1 + abnormalCount)) {
                gID = recommendItems.get(position - abnormalCount - 2).getGID();
            }
        } else if (normalCount > 0 && abnormalCount == 0) {
            //有正常商品
            if (position > (1 + normalCount)) {
                gID = recommendItems.get(position - normalCount - 2).getGID();
            }
        } else if (normalCount > 0 && abnormalCount > 0) {
            //正常，异常 商品都有
            if (position > (1 + normalCount + abnormalCount)) {     //推荐商品
                gID = recommendItems.get(position - normalCount - abnormalCount - 2).getGID();
            } else if (position > (-1 + normalCount) && position < (abnormalCount + normalCount)) {      //异常商品
                gID = abnormalItems.get(position - normalCount).getGID();
            }
        }
        if(gID != null){
            intent.putExtra("gID", gID);
            getContext().startActivity(intent);
        }
    }

    /**
     * Request code 4 sets skipRefresh so the next onResume does not reload the cart; other codes
     * only reach the base class.
     */
    @Override
    public void onItemSelected(int requestCode) {
        super.onItemSelected(requestCode);
        if(requestCode == 4){
            skipRefresh = true;
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        // Code 0 is the clear-abnormal dialog: every abnormal item's cart id is joined and sent
        // through deleteCartItems.
        if (requestCode == 0) {
            StringBuffer stringBuffer = new StringBuffer("");
            for (int i = 0; i < abnormalItems.size(); i++) {
                stringBuffer.append(abnormalItems.get(i).getMcID() + ",");
            }
            String pids = stringBuffer.toString();
            if (!"".equals(pids)) {
                deleteCartItems(pids.substring(0, pids.length() - 1));
            }
        }
    }
    @Override
    public void onCancel(int requestCode) {  }

    /**
     * At the very top it reloads the cart with the loading dialog shown; near the top it
     * smooth-scrolls up; further down it jumps up.
     */
    public void scrollToTop(){
        if(recyclerView != null && recyclerView.getLayoutManager() != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            if(linearLayoutManager.getChildCount() > 0){
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if( position == 0){
                    View view = linearLayoutManager.getChildAt(0);
                    if(view!= null){
                        if(view.getTop() == 0){
                            loadingDialog.showDialog(true);
                            onRefresh();
                        }else{
                            recyclerView.stopScroll();
                            // view.getTop() is negative when row 0 is partly hidden, so twice that
                            // value scrolls upward past the top edge, and the list stops at its
                            // first item.
                            recyclerView.smoothScrollBy(0, view.getTop() * 2);
                        }
                    }
                }else{
                    // The jump grows with depth: (first visible + 1) x 10 x the dp250 dimension,
                    // e.g. position 4 gives 50 of those units upward; scrolling stops at the first
                    // item.
                    int distance = (int)((position + 1) * 10 * getResources().getDimension(R.dimen.dp250));
                    recyclerView.stopScroll();
                    recyclerView.scrollBy(0, -distance);
                }
            }
        }
    }
}
