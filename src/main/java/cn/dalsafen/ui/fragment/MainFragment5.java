/*
 * Builds the "my account" tab as a pull-to-zoom list. Its zooming header shows the profile and
 * balances, fixed header rows hold the order shortcuts and tool entries, and a two-column grid of
 * recommended products loads page by page below them. onResume sends a member-info request and a
 * star-order request. Their answers come back through onBeanResult, which sorts them by bean type
 * to switch the logged-in display, append a product page, or set the star flag. The loggedIn flag
 * set there decides what each tap in onClick opens. pageIndex is shared by loadRecommendProducts,
 * onBeanResult and onLoadFailed, so page 1 replaces the product list and later pages append to it.
 */
package cn.dalsafen.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.MemberInfoBean;
import cn.dalsafen.bean.RecommendProductBean;
import cn.dalsafen.jpush.JPushHelper;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.AddressActivity;
import cn.dalsafen.ui.activity.CollectActivity;
import cn.dalsafen.ui.activity.ConnectUsActivity;
import cn.dalsafen.ui.activity.HelpActivity;
import cn.dalsafen.ui.activity.IdeaBackActivity;
import cn.dalsafen.ui.activity.InviteActivity;
import cn.dalsafen.ui.activity.JoinUsActivity;
import cn.dalsafen.ui.activity.MyOrderActivity;
import cn.dalsafen.ui.activity.ScoreActivity;
import cn.dalsafen.ui.activity.ServiceListActivity;
import cn.dalsafen.ui.activity.SetAccountActivity;
import cn.dalsafen.ui.activity.SetActivity;
import cn.dalsafen.ui.activity.YouHuiActivity;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIPActivity;
import cn.dalsafen.ui.activity.fenxiao.BecomeVIP_PowerActivity;
import cn.dalsafen.ui.activity.fenxiao.VipActivity;
import cn.dalsafen.ui.activity.wallet.MyWalletActivity;
import cn.dalsafen.ui.adapter.adapter.ProductAdapter;
import cn.dalsafen.ui.customview.pull_to_zoom.PullToZoomListView;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单5：我的
 */
public class MainFragment5 extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        PullToZoomListView.OnLoadMoreListener {
    private View rootView;
    private Context context;
    /**
     * Changed only by onBeanResult and by loadMemberInfo when no token is stored; onClick reads it
     * to choose between the full set of destinations and the logged-out set.
     */
    private boolean loggedIn = false;
    //--------------------------个人资料
    private TextView nameText;
    private View orderView;
    private ImageView avatarImage;
    private TextView unloginText; //登录状态
    private TextView noPayNumText;
    private TextView noSendNumText;
    private TextView noReceiptNumText;

    private TextView getCashText;

    private TextView moneyText;
    private TextView moneyEmptyText;
    private TextView moneyUnitText;

    private TextView cashExchangeText;
    private TextView cashExchangeEmptyText;
    private TextView cashExchangeUnitText;

    private TextView couponsText;
    private TextView couponsEmptyText;
    private TextView couponsUnitText;

    //-------------------------我的订单
    private View orderToolView;
    private RadioButton seeAllOrderButton;
    private RadioButton waitPayButton;
    private RadioButton waitSendButton;
    private RadioButton waitReceiveButton;
    private RadioButton needCommentButton;

    /**
     * Copied from the member info on each successful bind; onClick treats an empty value or "0" as
     * not yet VIP.
     */
    private String pLevel;

    //--------------------------推荐产品
    private LinearLayout recommendLayout;
    private ProductAdapter adapter;
    private View headView;
    private View footView;

    /**
     * Holds the number of the page last requested, not the last page received, because
     * loadRecommendProducts increments it before sending.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private List<RecommendProductBean.ProAryBean> productList;
    /**
     * Filled by ButterKnife.bind in onCreateView, which runs before initViews reads it.
     */
    @BindView(R.id.m5_listview)
    PullToZoomListView listView;
    @BindView(R.id.m5_titlebar)
    View titleBar;

    //---------------------------资金信息
    private int totalMoney; //总金额
    private int lockedMoney; //冻结的钱
    /**
     * The on-screen vertical position of this header view sets the title bar's transparency in
     * updateTitleBarAlpha.
     */
    private View changeAnchorView;
    /**
     * Set from the reply to checkStarGoodsOrder; when the user has no VIP level, it picks which
     * become-VIP screen the VIP entry opens.
     */
    private boolean isStar; //是否达到了明星推广权限


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before initViews, because initViews attaches headers, the adapter
        // and listeners to the bound listView.
        rootView = inflater.inflate(R.layout.fragment_m5, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // Resetting to 0 makes the first request ask for page 1, and the reply to page 1 clears
        // any products already in the list.
        pageIndex = 0;
        loadRecommendProducts();

        // These listeners are attached after initViews because that is where the five order
        // buttons are looked up.
        seeAllOrderButton.setOnClickListener(this);
        waitPayButton.setOnClickListener(this);
        waitSendButton.setOnClickListener(this);
        waitReceiveButton.setOnClickListener(this);
        needCommentButton.setOnClickListener(this);
        return rootView;
    }


    private void initViews() {
        context = getContext();

        // The three header views are inflated without a parent, while the footer is inflated
        // against listView without attaching it, so the footer gets layout parameters from the
        // list.
        headView = LayoutInflater.from(context).inflate(R.layout.fragment_m5_head, null);
        orderView = LayoutInflater.from(context).inflate(R.layout.center_my_order, null);
        orderToolView = LayoutInflater.from(context).inflate(R.layout.center_other_tool, null);
        footView = LayoutInflater.from(context).inflate(R.layout.center_footview, listView, false);

        noPayNumText = ButterKnife.findById(orderView, R.id.my_order_1_num);
        noSendNumText = ButterKnife.findById(orderView, R.id.my_order_2_num);
        noReceiptNumText = ButterKnife.findById(orderView, R.id.my_order_3_num);

        changeAnchorView = headView.findViewById(R.id.change_anchor);

        // The zoom header is sized and filled before setHeaderView is called; the plain header
        // views added afterwards follow it in the order of their addHeaderView calls.
        listView.setHeaderViewSize(-1, (int) getResources().getDimension(R.dimen.dp267));
        listView.getHeaderContainer().addView(headView);
        listView.setHeaderView();

        listView.addHeaderView(orderView);
        listView.addHeaderView(orderToolView);
        listView.addFooterView(footView);

        // The adapter holds this same list, so onBeanResult changes productList directly and then
        // only calls notifyDataSetChanged.
        productList = new ArrayList<>();
        adapter = new ProductAdapter(context, productList);
        adapter.setNumColumns(2);
        listView.setAdapter(adapter);
        // Scroll events update the title bar, and setInterface registers this fragment so the list
        // can call onLoadMore.
        listView.setOnScrollListener(this);
        listView.setInterface(this);

        unloginText = headView.findViewById(R.id.tv_unlogin);
        getCashText = headView.findViewById(R.id.tv_get_cash);
        moneyText = headView.findViewById(R.id.tv_money);
        moneyUnitText = headView.findViewById(R.id.tv_money_unit);
        moneyEmptyText = headView.findViewById(R.id.tv_money_empty);
        cashExchangeText = headView.findViewById(R.id.tv_cash_exchange);
        cashExchangeUnitText = headView.findViewById(R.id.tv_cash_exchange_unit);
        cashExchangeEmptyText = headView.findViewById(R.id.tv_cash_exchange_empty);
        couponsText = headView.findViewById(R.id.tv_coupons);
        couponsUnitText = headView.findViewById(R.id.tv_coupons_unit);
        couponsEmptyText = headView.findViewById(R.id.tv_coupons_empty);
        LinearLayout moneyLayout = headView.findViewById(R.id.ll_money);
        LinearLayout cashExchangeLayout = headView.findViewById(R.id.ll_cash_exchange);
        LinearLayout couponLayout = headView.findViewById(R.id.ll_coupons);

        getCashText.setOnClickListener(this);
        unloginText.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        cashExchangeLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);

        nameText = headView.findViewById(R.id.center_name);
        avatarImage = ButterKnife.findById(headView, R.id.center_img);
        avatarImage.setOnClickListener(this);


        seeAllOrderButton = ButterKnife.findById(orderView, R.id.see_all_order);
        RelativeLayout rl = ButterKnife.findById(orderView, R.id.see_all_order_rl);
        rl.setOnClickListener(this);
        waitPayButton = ButterKnife.findById(orderView, R.id.my_order_1);
        waitSendButton = ButterKnife.findById(orderView, R.id.my_order_2);
        waitReceiveButton = ButterKnife.findById(orderView, R.id.my_order_3);
        needCommentButton = ButterKnife.findById(orderView, R.id.my_order_4);

        LinearLayout openLayout = orderToolView.findViewById(R.id.ll_vip);
        LinearLayout collectionLayout = orderToolView.findViewById(R.id.ll_my_collection);
        LinearLayout addressLayout = orderToolView.findViewById(R.id.ll_my_address);
        LinearLayout contactLayout = orderToolView.findViewById(R.id.ll_contact_us);
        LinearLayout helpLayout = orderToolView.findViewById(R.id.ll_help_tips);
        LinearLayout feedbackLayout = orderToolView.findViewById(R.id.ll_feedback);
        LinearLayout shopLayout = orderToolView.findViewById(R.id.ll_apply_shop);
        ImageView inviteImage = orderToolView.findViewById(R.id.iv_invite);
        recommendLayout = orderToolView.findViewById(R.id.ll_recommend_thing);

        openLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        inviteImage.setOnClickListener(this);

    }

    /**
     * Increments pageIndex before the request, so after onCreateView resets it to 0 the first call
     * asks for page 1, the next onLoadMore asks for page 2, and so on. The reply arrives later in
     * onBeanResult, and a failure arrives in onLoadFailed.
     */
    private void loadRecommendProducts() {
        //加载推荐商品信息
        basePresenter.new RequestBuilder().init()
                .put("pPage", ++pageIndex)
                .put("pPerNum", pageSize)
                .send(getContext(), "ProductNController/getRecommendedProductsList", RecommendProductBean.class);
    }


    @Override
    public void onResume() {
        // Both requests run on every resume, so login state, balances and the star flag are
        // refreshed after returning from any other screen.
        super.onResume();
        refreshUserInfo();
        checkStarOrder();
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // Replies are told apart only by bean type: member info, a product page, or anything else,
        // which is taken as the star-order check.
        if (bean instanceof MemberInfoBean) {
            MemberInfoBean memberInfoBean = (MemberInfoBean) bean;
            // Any status other than 1 is treated as logged out, and the UI is reset the same way
            // loadMemberInfo resets it when no token is stored.
            if (memberInfoBean.getSTatus() != 1) {
                //如果登录失败就判断为未登录状态
                avatarImage.setImageResource(R.drawable.person_head);
                loggedIn = false;
                setLoggedInState(false);
                noPayNumText.setVisibility(View.GONE);
                noSendNumText.setVisibility(View.GONE);
                noReceiptNumText.setVisibility(View.GONE);
            } else {
                //如果登录成功，就判断为已经登录
                setLoggedInState(true);
                loggedIn = true;
                bindMemberInfo(memberInfoBean);
            }
        } else if (bean instanceof RecommendProductBean) {
            RecommendProductBean recommendProductBean = (RecommendProductBean) bean;
            // Because pageIndex already holds the requested page, a value of 1 means this reply
            // should replace the list; any later page ends the list's loading-more state.
            if (pageIndex == 1) {
                productList.clear();
            }
            if (pageIndex != 1) {
                listView.finishLoadMore();
            }
            List<RecommendProductBean.ProAryBean> proAry = recommendProductBean.getProAry();
            // When a page has no product array, nothing is appended, but the adapter is still
            // notified and the section visibility is still recomputed.
            if (proAry != null) {
                productList.addAll(proAry);
            }
            adapter.notifyDataSetChanged();
            // The recommended-products section header is hidden whenever the combined list is
            // empty, including when page 1 returns nothing.
            recommendLayout.setVisibility(productList.size() == 0 ? View.GONE : View.VISIBLE);
        } else {
            // Only status 1 sets isStar; any other status clears it, so the flag always follows
            // the latest reply.
            if (bean.getsTatus() == 1) { //账户是明星，已经达到升级权限了
                isStar = true;
            } else {
                isStar = false;
            }
        }
    }

    @Override
    public void onLoadFailed(Class cls) {
        // A failed later page is asked for again by the next onLoadMore.
        if (cls == RecommendProductBean.class && pageIndex > 1) {
            pageIndex--;
            listView.finishLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both scroll callbacks recompute the bar colour, so it keeps up during flings as well as
        // when scrolling stops.
        updateTitleBarAlpha();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateTitleBarAlpha();
    }

    /**
     * Picks one of three title bar states. Once the first list row has scrolled away, the bar is
     * solid green. While the anchor is lower than 240 px on screen, the bar is transparent.
     * Otherwise the alpha is 255 minus the anchor's y: y = 100 gives 155, y = 240 gives 15, and y
     * = -20 gives 275, which is clamped to 255.
     */
    private void updateTitleBarAlpha() {
        int[] changeAnchorLoc = new int[2];
        changeAnchorView.getLocationOnScreen(changeAnchorLoc);

        if (listView.getFirstVisiblePosition() > 0) {
            titleBar.setBackgroundResource(R.color.green);
        } else if (changeAnchorLoc[1] > 240) {
            titleBar.setBackgroundResource(R.color.transparency);
        } else {
            int alpha = Math.min(255 - changeAnchorLoc[1], 255);
            titleBar.setBackgroundColor(Color.argb(alpha, 125, 204, 0));
        }
    }

    /**
     * Settings and messages come to this method through the binding class; every other clickable
     * view was registered directly in onCreateView and initViews.
     */
    @Override
    @OnClick({R.id.center_set, R.id.center_msg})
    public void onClick(View v) {
        // A null intent at the end means no activity is started, as with the chat and login cases.
        Intent intent = null;
        if (loggedIn) {
            switch (v.getId()) {
                case R.id.center_set: //设置中心
                    intent = new Intent(getContext(), SetActivity.class);
                    break;
                case R.id.center_img: //点击头像
                    intent = new Intent(getContext(), SetAccountActivity.class);
                    break;
                // The login prompt stays reachable here even though setLoggedInState hides it once
                // logged in.
                case R.id.tv_unlogin: //未登录
                    jumpToLogin();
                    return;
                case R.id.tv_get_cash: //提现
                // Withdraw and the balance row both open the wallet, passing the totals saved by
                // the last bindMemberInfo.
                case R.id.ll_money: //余额
                    intent = new Intent(getContext(), MyWalletActivity.class)
                            .putExtra("total", totalMoney)
                            .putExtra("lock", lockedMoney);
                    break;
                case R.id.ll_cash_exchange: //现金兑换
                    intent = new Intent(getContext(), ScoreActivity.class);
                    break;
                case R.id.ll_coupons: //优惠券
                    intent = new Intent(getContext(), YouHuiActivity.class);
                    break;
                case R.id.see_all_order: //点击查看全部订单
                // The "see all" button and its whole row open the order list without an orderState
                // extra, while the three status buttons below pass 1, 2 or 3.
                case R.id.see_all_order_rl:
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    break;
                case R.id.my_order_1: //待付款
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("orderState", 1);
                    break;

                case R.id.my_order_2: //待发货
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("orderState", 2);
                    break;

                case R.id.my_order_3: //待收货
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("orderState", 3);
                    break;

                case R.id.my_order_4: //售后服务
                    intent = new Intent(getContext(), ServiceListActivity.class);
                    break;

                case R.id.ll_vip: //VIP
                    // An existing VIP level opens the VIP screen. Without one, the star flag
                    // chooses between the become-VIP screen and the screen for gaining the upgrade
                    // right.
                    if (!TextUtils.isEmpty(pLevel) && !"0".equals(pLevel)) {
                        intent = new Intent(getContext(), VipActivity.class);
                    } else {
                        if (isStar) {
                            intent = new Intent(getContext(), BecomeVIPActivity.class);
                        } else {
                            intent = new Intent(getContext(), BecomeVIP_PowerActivity.class);
                        }
                    }
                    break;

                case R.id.ll_my_collection: //我的收藏
                    intent = new Intent(getContext(), CollectActivity.class);
                    break;

                case R.id.ll_my_address: //我的地址
                    intent = new Intent(getContext(), AddressActivity.class);
                    break;

                case R.id.ll_feedback: //意见反馈
                    intent = new Intent(getContext(), IdeaBackActivity.class);
                    break;

                case R.id.ll_contact_us: //联系我们
                    intent = new Intent(getContext(), ConnectUsActivity.class);
                    break;

                case R.id.ll_help_tips: //帮助提示
                    intent = new Intent(getContext(), HelpActivity.class);
                    break;

                case R.id.ll_apply_shop: //申请店铺
                    intent = new Intent(getContext(), JoinUsActivity.class);
                    break;

                case R.id.iv_invite: //让朋友们一起
                    intent = new Intent(getContext(), InviteActivity.class);
                    break;

                case R.id.center_msg: //点击消息
                    // Chat is opened through ChatNavigator rather than an intent, so intent stays
                    // null and nothing else starts.
                    ChatNavigator.openChat(getActivity(), new Bundle());
                    break;
                default:
                    break;
            }
        } else {
            // When logged out, only contact, help, apply-shop, the recommend entry and settings
            // open screens; every other tap, including the avatar and messages, goes to login.
            switch (v.getId()) {
                case R.id.ll_contact_us: //联系我们
                    intent = new Intent(getContext(), ConnectUsActivity.class);
                    break;

                case R.id.ll_help_tips: //帮助提示
                    intent = new Intent(getContext(), HelpActivity.class);
                    break;

                case R.id.ll_apply_shop: //申请店铺
                    intent = new Intent(getContext(), JoinUsActivity.class);
                    break;

                case R.id.ll_recommend_thing: //推荐商品
                    intent = new Intent(getContext(), HelpActivity.class);
                    break;

                case R.id.center_set: //设置中心
                    intent = new Intent(getContext(), SetActivity.class);
                    break;

                default:
                    jumpToLogin();
                    break;
            }
        }
        if (intent != null) startActivity(intent);
    }

    public void refreshUserInfo() {
        // Skips the request when the fragment has no context, because loadMemberInfo needs one to
        // read the stored token.
        if (getContext() != null) loadMemberInfo();
    }

    //加载个人信息
    private void loadMemberInfo() {
        //提交Token加载个人信息
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        // With a stored token, the info is fetched and handled in onBeanResult. With no token, the
        // UI is reset right away and the push alias is set from the alias string resource in mode
        // 1. bindMemberInfo sets it in mode 0 with the phone number.
        if (!TextUtils.isEmpty(mToken)) {
            basePresenter.new RequestBuilder().init().put("mToken", mToken)
                    .send(getContext(), "MemberNController/getMemberInfoByToken", MemberInfoBean.class);
        } else { //未登录，用户重置本地用户
            loggedIn = false;
            setLoggedInState(false);
            avatarImage.setImageResource(R.drawable.person_head);
            noPayNumText.setVisibility(View.GONE);
            noSendNumText.setVisibility(View.GONE);
            noReceiptNumText.setVisibility(View.GONE);
            JPushHelper.setAlias(getContext(), 1, getString(R.string.alias));
        }
    }


    //判断明星用户是否已经购买过明星级商品
    private void checkStarOrder() {
        // Sent only when a token exists; otherwise isStar keeps its previous value. The reply is a
        // plain BaseBean, which reaches the final else branch of onBeanResult.
        String mToken = (String) PrefsKeys.loadObject(getContext().getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(mToken)) {
            basePresenter.new RequestBuilder().init().put("mToken", mToken)
                    .send(getContext().getApplicationContext(), "PyramidNController/checkStarGoodsOrder", BaseBean.class);
        }
    }


    /**
     * 根据登录状态设置界面用户信息
     */
    private void setLoggedInState(boolean loggedIn) {
        // The balance always shows the empty placeholder in both states. The cash-exchange and
        // coupon visibility set here is overwritten by bindMemberInfo whenever the user is logged
        // in.
        nameText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        unloginText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        unloginText.setText(loggedIn ? "" : getString(R.string.unlogin_tips));
        moneyText.setVisibility(View.GONE); //余额始终显示为空
        moneyUnitText.setVisibility(View.GONE);
        moneyEmptyText.setVisibility(View.VISIBLE);
        cashExchangeText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        cashExchangeUnitText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        cashExchangeEmptyText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        couponsText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        couponsUnitText.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        couponsEmptyText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    public void bindMemberInfo(MemberInfoBean bean) {
        // The display name falls back to the phone number when the nickname is empty, and
        // whichever value is shown is also saved as the stored nickname.
        String mNickName = bean.getMInfo().getMNickName();
        if (TextUtils.isEmpty(mNickName)) {
            nameText.setText(bean.getMInfo().getMPhone());
            PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.nickNameKey, bean.getMInfo().getMPhone());
        } else {
            nameText.setText(mNickName);
            PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.nickNameKey, mNickName);
        }
        String mPicture = bean.getMInfo().getMPicture();
        // An empty picture stores null under the head-picture key, so stale values are cleared
        // along with the image.
        if (TextUtils.isEmpty(mPicture)) {
            avatarImage.setImageResource(R.drawable.person_head);
            PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.headPictureKey, null);
        } else {
            //使用Glide加载图片，使用RESULT缓存策略
            Glide.with(context).load(mPicture)
                    .transform(new CircleCropTransformation(context))
                    .animate(R.anim.image_load)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.person_head)
                    .thumbnail(0.1f)
                    .error(R.drawable.person_head)
                    .into(avatarImage);
            PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.headPictureKey, mPicture);
        }
        String mPhone = bean.getMInfo().getMPhone();
        PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.phoneKey, mPhone);
        // The push alias becomes the member's phone number, in mode 0.
        JPushHelper.setAlias(getContext(), 0, mPhone);

        String mEmail = bean.getMInfo().getMEmail();
        PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.emailKey, mEmail);

        String mSex = bean.getMInfo().getMSex();
        PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.sexKey, mSex);

        String mId = bean.getMInfo().getMId();
        PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.idKey, mId);

        String mBirthday = bean.getMInfo().getMBirthday();
        PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.birthdayKey, mBirthday);

        // The field is always overwritten, even with an empty value, but the stored copy is
        // updated only when the value is non-empty.
        pLevel = bean.getMInfo().getpLevel();
        if (!TextUtils.isEmpty(pLevel)) {
            PrefsKeys.saveObject(getContext().getApplicationContext(), PrefsKeys.pLevelKey, pLevel);
        }

        float mIntegral = bean.getMInfo().getMIntegral();
        // Zero points shows the placeholder. Otherwise the float is shown as is, so 12 points
        // displays as "12.0".
        if (mIntegral == 0) {
            cashExchangeEmptyText.setVisibility(View.VISIBLE);
            cashExchangeText.setVisibility(View.GONE);
            cashExchangeUnitText.setVisibility(View.GONE);
        } else {
            cashExchangeEmptyText.setVisibility(View.GONE);
            cashExchangeText.setVisibility(View.VISIBLE);
            cashExchangeUnitText.setVisibility(View.VISIBLE);
            cashExchangeText.setText("" + mIntegral);
        }

        int mCouponNum = bean.getMCouponNum();
        // Counts of zero or below show the placeholder; a positive count such as 3 is shown as
        // "3".
        if (mCouponNum <= 0) {
            couponsEmptyText.setVisibility(View.VISIBLE);
            couponsText.setVisibility(View.GONE);
            couponsUnitText.setVisibility(View.GONE);
        } else {
            couponsEmptyText.setVisibility(View.GONE);
            couponsText.setVisibility(View.VISIBLE);
            couponsUnitText.setVisibility(View.VISIBLE);
            couponsText.setText("" + mCouponNum);
        }

        // Each order badge is hidden at zero and shows the count otherwise; for example, 2 unpaid
        // orders shows "2" on the first badge.
        MemberInfoBean.OrderNumBean orderNum = bean.getOrderNum();
        if (orderNum.getNoPay() == 0) {
            noPayNumText.setVisibility(View.GONE);
        } else {
            noPayNumText.setVisibility(View.VISIBLE);
            noPayNumText.setText("" + orderNum.getNoPay());
        }

        if (orderNum.getNoReceipt() == 0) {
            noReceiptNumText.setVisibility(View.GONE);
        } else {
            noReceiptNumText.setVisibility(View.VISIBLE);
            noReceiptNumText.setText("" + orderNum.getNoReceipt());
        }

        if (orderNum.getNoSend() == 0) {
            noSendNumText.setVisibility(View.GONE);
        } else {
            noSendNumText.setVisibility(View.VISIBLE);
            noSendNumText.setText("" + orderNum.getNoSend());
        }

        totalMoney = bean.getMInfo().getMmTotal();
        lockedMoney = bean.getMInfo().getMmLock();
    }

    @Override
    public void onLoadMore() {
        // The list calls this when the user reaches the footer; it requests the page after
        // pageIndex.
        loadRecommendProducts();
    }
}
