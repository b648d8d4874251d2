/*
 * Shows the shopping cart as a two-column grid whose rows are the cart's normal store groups, then
 * unusable items, a placeholder row, a recommendation header and a paged list of recommended
 * products. Cart and recommendation requests go out through the presenter, and their replies come
 * back to onBeanResult. That method rebuilds allItems in section order and copies it into
 * shownItems, the list the adapter draws. Checkbox state lives in groupChecked and childChecked,
 * which are indexed like normalItems and shared with the adapter, and is read back from it before
 * deleting, collecting, checking out or totalling. A member token or, failing that, a tourist id
 * decides which identity cart listing and deletion requests carry.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.dalsafen.ui.adapter.adapter.M_Adapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.helper.BottomBarSwitcher;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.utils.ActivityStack;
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

/**
 * Acts as the listener for view clicks, adapter cart callbacks, the confirm dialog,
 * pull-to-refresh and load-more paging, so user and network events all land in this one class.
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener,
        M_Adapter.CartActionListener, ConfirmDialog.ConfirmListener,SwipeRefreshUtils.RefreshCallback,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Page of recommendations last requested. loadRecommended increments it before sending, so the
     * first request asks for page 1, and onLoadFailed decrements it so that a retry repeats the
     * same page.
     */
    private int pageNo = 0;
    /**
     * A reply with exactly this many products (20) is taken to mean another page may exist.
     */
    private int pageSize = 20;
    @BindView(R.id.public_title_back)
    ImageView backImg;
    @BindView(R.id.shopping_cart_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.subtitle)
    RadioButton subTitle;
    private M_Adapter adapter;
//    recycler view 真正显示的元素列表
    private List<AdapterItem> shownItems;
//    recycler view数据源 包含所有显示的数据 不包含加载更多
    private List<BaseBean2> allItems;
    /**
     * Set from each recommendation reply and checked by onLoadMoreRequested before it asks for the
     * next page.
     */
    private boolean hasMore;
    @BindView(R.id.shopping_cart_bottom)
    RelativeLayout bottomRL;
    @BindView(R.id.shopping_cart_total_money)
    TextView moneyTextView;
    @BindView(R.id.shopping_cart_delete)
    Button shoppingCartDelete;
    @BindView(R.id.shopping_cart_collect)
    Button shoppingCartCollect;
    @BindView(R.id.shoppingcart_pay)
    RelativeLayout payLayout;
    @BindView(R.id.shoppingcart_edit)
    RelativeLayout editLayout;
    @BindView(R.id.shopping_cart_check_all)
    CheckBoxText selectAll;
    @BindView(R.id.shopping_cart_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds one flag per normal group, in the same order as normalItems; it is rebuilt on each
     * cart load and swapped with the adapter's list before being read.
     */
    private List<Boolean> groupChecked;//组的选中状态
    /**
     * Holds one inner list per group with one flag per CPro entry, so childChecked.get(i).get(j)
     * belongs to normalItems.get(i).getCPro().get(j).
     */
    private List<List<Boolean>> childChecked;//子的选中状态
    private List<ShoppingCartBean.CartAryBean.NormalAryBean> normalItems;//正常商品
    private List<ShoppingCartBean.CartAryBean.AbnormalAryBean> abnormalItems;//异常商品
    /**
     * Accumulates every loaded recommendation page and is cleared only when a page-1 reply
     * arrives.
     */
    private List<RecommendProductBean.ProAryBean> recommendItems;//推荐商品
    private BottomBarSwitcher bottomBarSwitcher;
    /**
     * Footer added under the grid once the last recommendation page has loaded.
     */
    private View footView;
    /**
     * Its start position is kept at the index of the first recommended product and moves whenever
     * the sections above change size.
     */
    private ShoppingcartDecoration decoration;
//    当前是否在重新加载购物车内容
    private boolean reloadPending = false;
//    第一次进入时onResume不检查购物车
    private boolean skipResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        ActivityStack.finishExcess(ShoppingCartActivity.class,1);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    /**
     * Builds the adapter around shownItems and requests both the cart and the first recommendation
     * page. The two replies can arrive in either order, and onBeanResult places the sections from
     * the list sizes.
     */
    private void initViews() {
        setTitle(getString(R.string.shopping_cart));
        setRightText(getString(R.string.edit));
        shownItems = new ArrayList<>();
        adapter = new M_Adapter(this, shownItems, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Span size comes from allItems rather than shownItems. Both are rebuilt to the
                // same contents after each reply, so the positions line up. A span of 2 fills the
                // whole row.
                return allItems.get(position).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        decoration = new ShoppingcartDecoration(this, R.drawable.shape_solid_white_out_outline, (int) getResources().getDimension(R.dimen.dp05));
        recyclerView.addItemDecoration(decoration);
        groupChecked = new ArrayList<>();
        childChecked = new ArrayList<>();
        allItems = new ArrayList<>();
        normalItems = new ArrayList<>();
        abnormalItems = new ArrayList<>();
        recommendItems = new ArrayList<>();
        bottomBarSwitcher = new BottomBarSwitcher(payLayout, editLayout);
        footView = LayoutInflater.from(this).inflate(R.layout.public_load_over_footview,
                recyclerView, false);
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off until a recommendation reply reports a full page.
        adapter.setEnableLoadMore(false);
        adapter.isFirstOnly(false);
        adapter.openLoadAnimation(3);
        // Load-more fires when the list scrolls to within 5 items of its end.
        adapter.setPreLoadNumber(5);
        // Requests the cart (action 0).
        runAction(0);
//        单项监听
        adapter.setOnItemClickListener(this);
        loadRecommended();
    }

    /**
     * 刷新购物车
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears skipResume. Later resumes reload the cart unless a reload
        // is already pending.
        if (!skipResume && !reloadPending) {
            refreshCart();
        } else {
            skipResume = false;
        }
    }

    /**
     * 框体布局文件
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main4;
    }

    /**
     * 刷新购物车（加载数据）
     */
    public void refreshCart() {
        // If the edit bar is showing, switches back to the pay bar and resets the title button
        // text before reloading, because the check state is about to be rebuilt.
        if(bottomBarSwitcher!=null&& bottomBarSwitcher.getVisibleLayoutId()!=R.id.shoppingcart_pay){
            bottomBarSwitcher.toggle();
            setRightText(getString(R.string.edit));
        }
        runAction(0);
        // Shows the spinner for reloads that were not started by a pull gesture; the cart reply or
        // a failure hides it.
        if (swipeRefreshLayout!=null&&!swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void loadRecommended() {
        // Pre-increments pageNo so the request asks for the next page. The reply is handled in the
        // RecommendProductBean branch of onBeanResult.
        presenter.new RequestBuilder().init()
                .put("pPage", ++pageNo)
                .put("pPerNum", pageSize)
                .send(this, "ProductNController/getRecommendedProductsList", RecommendProductBean.class);
    }

    @Override
    @OnClick({R.id.shopping_cart_delete, R.id.shopping_cart_collect,R.id.subtitle,
            R.id.shopping_cart_pay,R.id.shopping_cart_check_all})
    public void onClick(View v) {
        // Delete, collect and pay each go through runAction. The subtitle switches between the pay
        // bar and the edit bar, then relabels the button according to which bar ends up visible.
        switch (v.getId()) {
            case R.id.subtitle:
                bottomBarSwitcher.toggle();
                if(payLayout.getVisibility()==View.VISIBLE){
                    setRightText(getString(R.string.over));
                }else{
                    setRightText(getString(R.string.edit));
                }
                break;
            case R.id.shopping_cart_check_all:
                // The check-all box is toggled here by hand, and its new state is then spread to
                // every group and item.
                selectAll.toggle();
                selectAllItems();
                break;
            case R.id.shopping_cart_delete:
                runAction(4);
                break;
            case R.id.shopping_cart_collect:
                runAction(3);
                break;
            case R.id.shopping_cart_pay:
                runAction(1);
                break;
            default:
                break;
        }
    }

    /**
     * 选中或全不选所有项
     */
    private void selectAllItems() {
        boolean allChecked = selectAll.isChecked();
        for (int i = 0; i < groupChecked.size(); i++) {
            groupChecked.set(i, allChecked);
            for (int j = 0; j < childChecked.get(i).size(); j++) {
                childChecked.get(i).set(j, allChecked);
            }
        }
        adapter.setGroupChecked(groupChecked);
        adapter.setChildChecked(childChecked);
        // GridLayoutManager extends LinearLayoutManager, so this cast holds. Rows on screen have
        // their checkboxes set directly so they change in place, and rows outside the view are
        // notified so they rebind from the new flags.
        LinearLayoutManager llManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible=llManager.findFirstVisibleItemPosition();
        int lastVisible=llManager.findLastVisibleItemPosition();
        // groupLimit is the last grid position that holds a normal group; nothing after it can be
        // checked. Example: with 5 groups it is 4, and if the first visible row is 6, all 5 group
        // rows are simply notified.
        int groupLimit=normalItems.size()-1;
        if(firstVisible>groupLimit){
            adapter.notifyItemRangeChanged(0,groupLimit+1);
        }else{
            for (int i=firstVisible;i<=Math.min(lastVisible,groupLimit);i++){
                View item=llManager.findViewByPosition(i);
                if(item!=null){
                    CheckBoxText groupCheckBox=item.findViewById(R.id.shopping_cart_bean_item_checkbox);
                    groupCheckBox.setChecked(allChecked);
                    RecyclerView childRecycler=item.findViewById(R.id.shopping_cart_bean_item_recyclerview);
                    LinearLayoutManager childLlManager=(LinearLayoutManager) childRecycler.getLayoutManager();
                    for(int j=0;j<childRecycler.getChildCount();j++){
                        // Child rows are looked up by position inside each group's own list, one
                        // for each laid-out child.
                        CheckBoxText childCheckBox=childLlManager.findViewByPosition(j).findViewById(R.id.shopping_cart_item_item_checkbox);
                        childCheckBox.setChecked(allChecked);
                    }
                }
            }
            adapter.notifyItemRangeChanged(0,firstVisible);
            if(lastVisible<groupLimit){
                adapter.notifyItemRangeChanged(lastVisible,groupLimit);
            }
        }
        // Recomputes the money total from the updated flags.
        updateTotal();
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

//    0刷新 1结算 3收藏 4删除 5修改数量
    private void runAction(int action) {
        // Dispatches on the codes listed above; any other value does nothing.
        if (action == 0) {
            loadCart();
        } else if (action == 1) {
            confirmOrder();
        } else if (action == 3) {
            collectSelected();
        } else if (action == 4) {
            deleteSelected();
        } else if (action == 5) {
            modifyCartNum();
        }
    }

    /**
     * These hold the position and new count of the last quantity edit, recorded by onCountChanged
     * for modifyCartNum to read.
     */
    private String editedNum;
    private int editGroupIndex;
    private int editItemIndex;

    private void modifyCartNum() {
        // Quantity edits need a member token. Without one the user is sent to log in, and this
        // includes tourists.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if ((token == null) || ("").equals(token) || token.length() <= 0) {
            gotoLogin();
            return;
        }
        ShoppingCartBean.CartAryBean.NormalAryBean group=normalItems.get(editGroupIndex);
        // Sends nothing if the recorded item index is past the end of the group's product list.
        // The count sent is the one onCountChanged already wrote into the bean, and the reply is
        // ignored.
        if(group.getCPro().size()>editItemIndex){
            ShoppingCartBean.CartAryBean.NormalAryBean.CProBean childBean=group.getCPro().get(editItemIndex);
            String cartId=childBean.getMcID();
            String num=childBean.getGNum();
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("cartID", cartId)
                    .put("proNum", num)
                    .send(this, "ShoppingCartController/memberShopCartProductNumEditByCartID", ModifyShopNumBean.class);
        }
    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        // Each reply type is told apart by its bean class.
        if (baseBean instanceof ShoppingCartBean) {
            // Any cart reply ends the pending reload, so the next resume may reload again.
            reloadPending = false;

            final ShoppingCartBean shoppingCartBean = (ShoppingCartBean) baseBean;
            // Hiding the spinner is posted rather than done inline, so it runs on a later pass of
            // the UI message queue.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 0);
            // Status 1 carries cart contents and status 2 means an empty cart. Any other status
            // leaves the screen as it is.
            if (shoppingCartBean.getSTatus() == 1) {
//                正常购物车
                shownItems.removeAll(allItems);
                allItems.removeAll(normalItems);
                normalItems.clear();
                normalItems.addAll(shoppingCartBean.getCartAry().getNormalAry());
                allItems.addAll(0,normalItems);
                // With no normal groups the pay bar and both title buttons are hidden, since there
                // is nothing to check out or edit.
                if(normalItems.size()==0){
                    bottomRL.setVisibility(View.GONE);
                    subTitle.setVisibility(View.GONE);
                    rightRadio.setVisibility(View.GONE);
                }else{
                    bottomRL.setVisibility(View.VISIBLE);
                    subTitle.setVisibility(View.VISIBLE);
                    rightRadio.setVisibility(View.VISIBLE);
                }
//                异常商品
                allItems.removeAll(abnormalItems);
                abnormalItems.clear();
                abnormalItems.addAll(shoppingCartBean.getCartAry().getAbnormalAry());
                // Unusable items go directly after the normal groups.
                allItems.addAll(normalItems.size(),abnormalItems);
                adapter.setSelectedPosition(normalItems.size());
                // footPosition is the first index after both sections. A placeholder (type 1) is
                // inserted there only if the list ends there or the item there is of another type,
                // so a placeholder left from an earlier load is reused. Example: with 2 groups, 1
                // unusable item and no placeholder yet, footPosition is 3, and a 3-item list gets
                // the placeholder at index 3.
                int footPosition=normalItems.size()+abnormalItems.size();
                if(allItems.size()==footPosition||
                        (allItems.size()>footPosition&&allItems.get(footPosition).getItemType()!=1)){
                    allItems.add(normalItems.size()+abnormalItems.size(), new BaseBean2() {
                        @Override
                        public long getId() {
                            return 0;
                        }

                        @Override
                        public int getItemType() {
                            return 1;//底部占位
                        }

                        @Override
                        public int getSpanSize() {
                            return 2;
                        }
                    });
                }
                // The clear button appears only when unusable items exist, and the empty view only
                // when both sections are empty.
                adapter.setShowClear(abnormalItems.size()!=0);
                adapter.setShowEmpty(abnormalItems.size()+normalItems.size()==0);
                // The value n + a + 2 skips the groups, the unusable items, the placeholder and
                // the recommendation header, landing on the first recommended product.
                decoration.setStartPosition(normalItems.size()+abnormalItems.size()+2);
//          显示已加载的所有数据
                shownItems.addAll(allItems);
                // Every flag starts unchecked and is shaped like normalItems; the new lists are
                // handed to the adapter before the redraw.
                groupChecked.clear();
                childChecked.clear();
                for (int i = 0; i < normalItems.size(); i++) {
                    groupChecked.add(false);
                    childChecked.add(new ArrayList<Boolean>());
                    for (int j = 0; j < normalItems.get(i).getCPro().size(); j++) {
                        childChecked.get(i).add(false);
                    }
                }
                adapter.setChildChecked(childChecked);
                adapter.setGroupChecked(groupChecked);
                selectAll.setChecked(false);
                adapter.setOnItemChildClickListener(this);
                adapter.notifyDataSetChanged();
//              0.00 要加引号
                moneyTextView.setText("0.00");
            } else if(shoppingCartBean.getSTatus()==2) {
                bottomRL.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                rightRadio.setVisibility(View.GONE);
                // Status 2 hides the bars and title buttons and then shows the empty layout.
                showEmptyCart();
            }
        } else if (baseBean instanceof RecommendProductBean) {
            // Recommended products are stripped from allItems and re-appended after the new page
            // is merged. A page-1 reply replaces the accumulated list, and later pages extend it.
            adapter.loadMoreComplete();
            RecommendProductBean bean = (RecommendProductBean) baseBean;
            shownItems.removeAll(allItems);
            allItems.removeAll(recommendItems);
            if (pageNo == 1) {
                recommendItems.clear();
            }
            recommendItems.addAll(bean.getProAry());
            // recommendPosition is where the header belongs, after both sections and the
            // placeholder. The size difference shows which rows already exist. 0 means one row
            // sits past the sections, 1 means the placeholder and header are both present, and -1
            // means there is no placeholder yet. Example: 1 group, 0 unusable items and a
            // placeholder give recommendPosition 2 and size 2, so a header is added and then the
            // products.
            int recommendPosition=normalItems.size() + abnormalItems.size()+1;
            if (allItems.size()-recommendPosition==0) {
                if(allItems.get(recommendPosition-1).getItemType()==0){
                    allItems.addAll(recommendItems);
                }else if(allItems.get(recommendPosition-1).getItemType()==1){
                    allItems.add(new BaseBean2() {
                        @Override
                        public long getId() {
                            return 0;
                        }

                        @Override
                        public int getItemType() {
                            return 0;//推荐头
                        }

                        @Override
                        public int getSpanSize() {
                            return 2;
                        }
                    });
                    allItems.addAll(recommendItems);
                }
            }else if(allItems.size()-recommendPosition==-1){
                allItems.add(new BaseBean2() {
                    @Override
                    public long getId() {
                        return 0;
                    }

                    @Override
                    public int getItemType() {
                        return 0;//推荐头
                    }

                    @Override
                    public int getSpanSize() {
                        return 2;
                    }
                });
                allItems.addAll(recommendItems);
                // In this case the header is the last row before the products, and the decoration
                // starts at index 1.
                decoration.setStartPosition(1);
            }else if(allItems.size()-recommendPosition==1){

                allItems.addAll(recommendItems);
            }
            adapter.setShowRecommendHead(recommendItems.size()!=0);

            shownItems.addAll(allItems);
            // A full page of 20 means more may follow. A shorter page ends paging and shows the
            // footer view.
            hasMore = bean.getProAry().size() == pageSize;
            adapter.setEnableLoadMore(hasMore);
            if (hasMore) {
                adapter.removeFooterView(footView);
            } else {
                adapter.addFooterView(footView);
            }
        } else if (baseBean instanceof Delete_Shoppingcart_Goods) {
            Delete_Shoppingcart_Goods result = (Delete_Shoppingcart_Goods) baseBean;
            // A successful delete reloads the cart and unchecks the check-all box, which also
            // recomputes the total.
            if (result.getSTatus() == 1) {
                runAction(0);
                onAllCheckChanged(false);
            } else {
                ToastUtils.showToast(result.getSMessage(),this);
            }

        } else if (baseBean instanceof CollectGoods) {
            CollectGoods result = (CollectGoods) baseBean;
            // Status 1 reports a new favourite and status 2 a removed one; any other status shows
            // the server's message.
            if (result.getSTatus() == 1) {
                ToastUtils.showToast("收藏成功!",this);
            } else if (result.getSTatus() == 2) {
                ToastUtils.showToast("已取消收藏",this);
            } else {
                ToastUtils.showToast(result.getSMessage(),this);
            }

        } else if (baseBean instanceof ModifyShopNumBean) {
//            修改数量的结果不做处理

        } else if (baseBean instanceof Shop2OrderBean) {
            Shop2OrderBean bean = (Shop2OrderBean) baseBean;
            if (bean.getSTatus() == 1) {
                // Checkout goes ahead only if at least one confirmed product has pOverstock equal
                // to 2. The labelled break stops the scan at the first match.
                boolean isBuy = false;
                List<Shop2OrderBean.OOrderBean> groupBeanList = bean.getOOrder();
                outer:for (int i = 0; i < groupBeanList.size(); i++) {
                    Shop2OrderBean.OOrderBean group = groupBeanList.get(i);
                    for (int j = 0; j < group.getCPro().size(); j++) {
                        if (group.getCPro().get(j).getpOverstock() == 2) {
                            isBuy = true;
                            break outer;
                        }
                    }
                }
                if (isBuy) {
                    Intent intent = new Intent(ShoppingCartActivity.this, SubmitOrderActivity.class);
                    Object addressAry = bean.getAddressAry();
                    // The address arrives as an untyped Gson map. It is converted only when it is
                    // non-null and its string form is longer than 5 characters.
                    if(addressAry!=null&&addressAry.toString().length()>5){
                        LinkedTreeMap<String,Object> map=(LinkedTreeMap<String,Object>)addressAry;
                        AddressBean.AddressAryBean address=new AddressBean.AddressAryBean(map);
                        bean.setAddressBean(address);
                    }
                    // cartIds was stored by confirmOrder when the request went out, and it is
                    // passed on to the order screen.
                    bean.setCardID(cartIds);
                    intent.putExtra("Bean", bean);
                    startActivity(intent);
                } else {
                    // Otherwise the user is told the quantities can't be bought, and the cart is
                    // reloaded.
                    ToastUtils.showToast(this, getResources().getString(R.string.buy_num_invalible), Toast.LENGTH_SHORT);
                    refreshCart();
                }
                // The analytics event is logged for every successful confirm reply, whether or not
                // checkout goes ahead.
                MobclickAgent.onEvent(this, StatusCodes.code29);
            } else {
                ToastUtils.showToast(this, bean.getSMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clz) {
        // Any failed request shows the same message and hides the spinner. A failed recommendation
        // page also rolls pageNo back, so the next load-more asks for that page again.
        ToastUtils.showToast("更新购物车数据失败",this);
        swipeRefreshLayout.setRefreshing(false);
        if (clz == RecommendProductBean.class) {
            pageNo--;
            adapter.loadMoreFail();
        }
    }

    private void deleteSelected() {
        // Flags are re-read from the adapter so this method reads the same lists the adapter
        // renders.
        groupChecked = adapter.getGroupChecked();
        childChecked = adapter.getChildChecked();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < childChecked.size(); i++) {
            for (int j = 0; j < childChecked.get(i).size(); j++) {
                if (childChecked.get(i).get(j)) {
                    // The cart ids of checked items are joined with commas and the trailing comma
                    // is cut, so two checked items with ids A and B send "A,B". Nothing is sent
                    // when no item is checked.
                    String mcId = normalItems.get(i).getCPro().get(j).getMcID();
                    sb.append(mcId + ",");
                }
            }
        }
        if (!("").equals(sb.toString())) {
            String cartId = sb.toString();
            cartId = cartId.substring(0, cartId.length() - 1);
            deleteCartIds(cartId);
        }
    }

//    批量删除购物车
    private void deleteCartIds(String cartId){
        // Used both for checked items and, through onConfirm, for clearing every unusable item. A
        // member token takes priority; without one the tourist id is used, and with neither a
        // message says nothing was added to the cart. An empty id string sends nothing.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        //游客标识
        String tourist=(String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.touristIdKey);
        if ((token == null) || ("").equals(token) || token.length()==0) {//未登录
            //判断是是否是游客，有的话将用户返回对应请求
            if((tourist!=null)&&(!"".equals(tourist))&&(tourist.length()!=0)){//是游客
                if (!("").equals(cartId)) {
                    presenter.new RequestBuilder().init().put("tTourist", tourist)
                            .put("cartID", cartId)
                            .send(this, "ShoppingCartController/memberShopCartProductDeleteByCartID", Delete_Shoppingcart_Goods.class);
                }
            }else{
                ToastUtils.showToast(this,getString(R.string.no_add_to_shoppingcart), Toast.LENGTH_SHORT);
            }
        }else {//是登录用户
            if (!("").equals(cartId)) {
                presenter.new RequestBuilder().init().put("mToken", token)
                        .put("cartID", cartId)
                        .send(this, "ShoppingCartController/memberShopCartProductDeleteByCartID", Delete_Shoppingcart_Goods.class);
            }
        }
    }

    private void collectSelected() {
        groupChecked = adapter.getGroupChecked();
        childChecked = adapter.getChildChecked();
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < childChecked.size(); i++) {
            for (int j = 0; j < childChecked.get(i).size(); j++) {
                if (childChecked.get(i).get(j)) {
                    // Uses the same selection walk as deleteSelected, but collects product ids
                    // (getGID) and sends them with the member token to the follow endpoint.
                    String gid = normalItems.get(i).getCPro().get(j).getGID();
                    sb.append(gid + ",");
                }
            }
        }
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (!("").equals(sb.toString())) {
            String pid = sb.toString();
            pid = pid.substring(0, pid.length() - 1);
            presenter.new RequestBuilder().init().put("mToken", token)
                    .put("paryID", pid)
                    .send(this, "MemberNController/memberFollowProductListByPidAry", CollectGoods.class);
        }
    }

    private void loadCart() {
        // The cart list is requested with the member token, or else with the tourist id. With
        // neither, the spinner is hidden and the empty layout is shown without any request.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        //游客标识
        String tourist = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.touristIdKey);
        if ((token == null) || ("").equals(token) || token.length() <= 0) {//未登录
            //判断是是否是游客，有的话将用户返回对应请求
            if ((tourist != null) && (!"".equals(tourist)) && (tourist.length() > 0)) {//是游客
                presenter.new RequestBuilder().init().put("tTourist", tourist)
                        .send(this, "ShoppingCartController/getMemberShopCartProductList", ShoppingCartBean.class);
            }else {//不是游客
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 0);
                showEmptyCart();
            }
        } else {//是登录用户
            presenter.new RequestBuilder().init().put("mToken", token)
                    .send(this, "ShoppingCartController/getMemberShopCartProductList", ShoppingCartBean.class);
        }
    }

    private void showEmptyCart(){
        // Clears both sections while keeping the placeholder and recommendation rows. The two
        // addAll calls add nothing, since both lists were just cleared.
        shownItems.removeAll(allItems);
        allItems.removeAll(normalItems);
        allItems.removeAll(abnormalItems);
        normalItems.clear();
        abnormalItems.clear();
        allItems.addAll(0,normalItems);
        allItems.addAll(normalItems.size(),abnormalItems);
        // A placeholder is put at index 0 unless one is already there, so the recommendations keep
        // their header slot after it.
        if(allItems.size()==0||
                (allItems.size()>0&&allItems.get(0).getItemType()!=1)){
            allItems.add(0, new BaseBean2() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public int getItemType() {
                    return 1;//底部占位
                }

                @Override
                public int getSpanSize() {
                    return 2;
                }
            });
        }
        adapter.setShowClear(false);
        adapter.setShowEmpty(true);
        // Index 2 skips the placeholder and the recommendation header.
        decoration.setStartPosition(2);
//          显示已加载的所有数据
        shownItems.addAll(allItems);
        groupChecked.clear();
        childChecked.clear();
        adapter.setChildChecked(childChecked);
        adapter.setGroupChecked(groupChecked);
        selectAll.setChecked(false);
        moneyTextView.setText("0");
        adapter.notifyDataSetChanged();
    }

    private String cartIds;

    public void confirmOrder() {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        //        无论是否是游客，都去重新登录获取token
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            // Collects the cart ids of checked items into cartIds. The field keeps them because
            // the Shop2OrderBean reply needs them for the order screen. Nothing is sent when no
            // item is checked.
            childChecked = adapter.getChildChecked();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < childChecked.size(); i++) {
                for (int j = 0; j < childChecked.get(i).size(); j++) {
                    if (childChecked.get(i).get(j)) {
                        String gid = normalItems.get(i).getCPro().get(j).getMcID();//controller 参数实为购物车id
                        sb.append(gid + ",");
                    }
                }
            }
            cartIds = sb.toString();
            if (!TextUtils.isEmpty(cartIds)) {
                cartIds = cartIds.substring(0, cartIds.length() - 1);//传给控制器的实际为 购物车id
                presenter.new RequestBuilder().init()
                        .put("mToken", token)
                        .put("cartID", cartIds)
                        .send(this, "OrderNController/getConfirmOrderListByCartID",
                                Shop2OrderBean.class);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A pull gesture reloads only the cart; recommendations keep their loaded pages.
        runAction(0);
    }

    /**
     * 全选 全不选
     *
     * @param isChecked
     */
    @Override
    public void onAllCheckChanged(boolean isChecked) {
        // Called by the adapter and by this class; it brings the check-all box and the total in
        // line with the new state.
        selectAll.setChecked(isChecked);
        updateTotal();
    }

    /**
     * 选择 单项商品
     *
     * @param itemIndex
     * @param isChecked
     */
    @Override
    public void onItemCheckChanged(int itemIndex, boolean isChecked) {
        // Refreshes the flag fields from the adapter and sets the group checkbox at grid position
        // itemIndex. The row must be laid out, because findViewByPosition returns null for rows
        // that are not attached.
        groupChecked = adapter.getGroupChecked();
        childChecked = adapter.getChildChecked();
        LinearLayoutManager llManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        View group =llManager.findViewByPosition(itemIndex);
        CheckBoxText groupCheckBox=group.findViewById(R.id.shopping_cart_bean_item_checkbox);
        groupCheckBox.setChecked(isChecked);
    }

    /**
     * 计算选中商品的合计金额
     */
    public void updateTotal() {
        groupChecked = adapter.getGroupChecked();
        childChecked = adapter.getChildChecked();
        // Sums price times count over the checked items as a float, then rounds half up to two
        // places for display. Example: price "12.5" and count "3" give 37.5, shown as "37.50". A
        // price or count that is not numeric throws NumberFormatException.
        float amount = 0f;
        for (int i = 0; i < childChecked.size(); i++) {
            for (int j = 0; j < childChecked.get(i).size(); j++) {
                if (childChecked.get(i).get(j)) {
                    ShoppingCartBean.CartAryBean.NormalAryBean.CProBean item =
                            normalItems.get(i).getCPro().get(j);
                    float price = Float.parseFloat(item.getGPrice());
                            amount += Integer.parseInt(item.getGNum()) * price;
                }
            }
        }
        BigDecimal money=new BigDecimal(amount);
//        newScale分位数 RoundingMode舍入（半进）模式
        money=money.setScale(2,BigDecimal.ROUND_HALF_UP);
        moneyTextView.setText(""+money.toString());

    }

    @Override
    public void onCountChanged(int groupIndex, int itemIndex, String count) {
        // Ignores empty counts, out-of-range indices and unchanged values. Otherwise the new count
        // is written into the bean first, so the total and the request sent by modifyCartNum both
        // use it. Example: changing "2" to "3" updates the total at once and sends proNum 3.
        if(!TextUtils.isEmpty(count)&&normalItems.size()>groupIndex){
            ShoppingCartBean.CartAryBean.NormalAryBean group=normalItems.get(groupIndex);
            if(group.getCPro().size()>itemIndex){
                ShoppingCartBean.CartAryBean.NormalAryBean.CProBean childBean=
                        group.getCPro().get(itemIndex);
                if(!count.equals(childBean.getGNum())){
                    editGroupIndex=groupIndex;
                    editItemIndex=itemIndex;
                    editedNum=count;
                    childBean.setGNum(""+editedNum);
                    updateTotal();
                    runAction(5);
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When the last page was short, the adapter is told loading is over and stops asking.
        if(hasMore){
            loadRecommended();
        }else {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The clear button opens a confirm dialog with tag 0, which onConfirm handles. A tap on a
        // store name opens that store, or reloads the cart if the position is past the loaded
        // groups.
        if (view.getId() == R.id.shoppingcart_clear_no_use_btn) {
            showDialog(R.string.left,R.string.right,R.string.content2,0,0.8f,1.0f,true,true,this);
        } else if(view.getId()==R.id.shopping_cart_bean_item_shop_name_img||
                view.getId()==R.id.shopping_cart_bean_item_shop_name) {
            if(normalItems.size()>position){
                String sId=normalItems.get(position).getSId();
                Intent intent=new Intent(this,StoreActivity.class);
                intent.putExtra("storeId",sId);
                startActivity(intent);
            }else{
                refreshCart();
            }
        }else{
            //position就是被点击组的position
            groupChecked.set(position, !groupChecked.get(position));
            for (int i = 0; i < childChecked.get(position).size(); i++) {
                childChecked.get(position).set(i, groupChecked.get(position));
            }
            adapter.setGroupChecked(groupChecked);
            adapter.setChildChecked(childChecked);

            LinearLayout group= (LinearLayout)recyclerView.getLayoutManager().findViewByPosition(position);
            ((CheckBoxText) group.findViewById(R.id.shopping_cart_bean_item_checkbox)).setChecked(groupChecked.get(position));
            RecyclerView child = group.findViewById(R.id.shopping_cart_bean_item_recyclerview);
            RecyclerView.LayoutManager manager = child.getLayoutManager();
            if (manager != null) {
                for (int i = 0; i < child.getChildCount(); i++) {
                    ((CheckBoxText) ((RelativeLayout) manager.findViewByPosition(i)).findViewById(R.id
                            .shopping_cart_item_item_checkbox)).setChecked(childChecked.get(position).get(i));
                }
            }
            onAllCheckChanged(!groupChecked.contains(false));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Maps a grid position back to a product id, following the section layout noted on each
        // branch; normal groups, the placeholder and the header open nothing. Example: with 2
        // groups and 1 unusable item, position 2 is abnormalItems[0], positions 3 and 4 are the
        // placeholder and header, and position 5 is recommendItems[0].
        String gId=null;
        int normalSize=normalItems.size();
        int abnormalSize=abnormalItems.size();
        int recommendSize=recommendItems.size();
        int allSize=allItems.size();
        Intent intent=new Intent(this,ProductDetailActivity_New.class);
        if((normalSize==0&&abnormalSize==0))//recommendHead0/-1 recommend 1
        {
            // With both sections empty, recommendations are the last recommendSize entries,
            // whether or not a placeholder comes before the header.
            if(position>allSize-recommendSize-1){
                gId=recommendItems.get(position-(allSize-recommendSize)).getGID();
            }
        }else if(normalSize==0&&abnormalSize>0)//abnormal 0 foot 1 recommendHead 2 recommend 3
        {
            if(position<abnormalSize){
                gId=abnormalItems.get(position).getGID();
            }else if(position>abnormalSize+1 ){
                gId=recommendItems.get(position-abnormalSize-2).getGID();
            }
        }else if(normalSize>0&&abnormalSize==0)//normal 0 foot 1 recommendHead 2 recommend 3
        {
            if(position>normalSize+1 ){
                gId=recommendItems.get(position-normalSize-2).getGID();
            }
        }else if(normalSize>0&&abnormalSize>0)//normal 0 abnormal 1 foot 2 recommendHead 3 recommend 4
        {
            if(position>normalSize+abnormalSize+1 ){
                gId=recommendItems.get(position-normalSize-abnormalSize-2).getGID();
            }else if(position>normalSize-1&&position<abnormalSize+normalSize){
                gId=abnormalItems.get(position-normalSize).getGID();
            }
        }
        if(gId!=null){
            intent.putExtra("gID",gId);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(int action) {
        super.onItemSelected(action);
        // Action 4 from the base class's selection callback marks a reload as pending, so onResume
        // doesn't start another one.
        if(action==4){
            reloadPending=true;
        }
    }

    @Override
    public void onConfirm(int tag) {
        // Tag 0 is the clear dialog: the cart id of every unusable item is joined with commas and
        // deleted in one request.
        if(tag==0){
            StringBuffer sb=new StringBuffer("");
            for(int i=0;i<abnormalItems.size();i++){
                String cartId=abnormalItems.get(i).getMcID();
                sb.append(cartId+",");
            }
            String cartId=sb.toString();
            if(!"".equals(cartId)){
                cartId=cartId.substring(0,cartId.length()-1);
                deleteCartIds(cartId);
            }
        }
    }

    @Override
    public void onCancel(int tag) {

    }
}
