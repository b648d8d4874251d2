/*
 * Lists the user's coupons in one of three states chosen by a radio group. Checking a tab or
 * pulling to refresh calls loadCoupons with a type from 0 to 2. That method reads the saved login
 * token and sends one request to the coupon endpoint, or redirects to login when no token exists.
 * onBeanResult replaces the whole list with the response. When the list is empty it shows a shared
 * empty view whose text matches the checked tab. There is no paging, and every response overwrites
 * what was shown.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.YouHuiAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.x_snow.net.NetClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */

public class YouHuiActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, SwipeRefreshUtils.RefreshCallback {

    @BindView(R.id.youhui_no_use)
    RadioButton noUse;//未使用
    @BindView(R.id.youhui_has_use)
    RadioButton hasUse;//已使用
    @BindView(R.id.youhui_old)
    RadioButton old;//已过期
    @BindView(R.id.youhui_group)
    RadioGroup youhuiGroup;//只能点击一个
    @BindView(R.id.youhui_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.youhui_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.activity_you_hui)
    LinearLayout activityYouHui;
    /**
     * Created in initViews with an empty list; each result later hands it a fresh list through
     * setNewData.
     */
    private YouHuiAdapter adapter;
    /**
     * Inflated once and reused as the empty view for every tab; only its text changes.
     */
    private View nullView;
    private TextView nullText;
    /**
     * Holds the coupons from the latest response and is cleared before each refill.
     */
    private List<YouHuiBean.CouponAryBean> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initViews, which dereferences the bound radio group, list and
        // refresh layout.
        ButterKnife.bind(this);
        setTitle("我的优惠券");
        initViews();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    private void initViews() {
        // The listener is attached before the default tab is checked below, so that checking it
        // triggers the first load.
        youhuiGroup.setOnCheckedChangeListener(this);
        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
        coupons = new ArrayList<>();
        adapter = new YouHuiAdapter(this, new ArrayList<AdapterItem>());
        // Inflated without a parent; its text view and background are set up here, and it is
        // attached only when a result comes back empty.
        nullView = LayoutInflater.from(this).inflate(R.layout.public_null_data, null);
        nullText = ButterKnife.findById(nullView, R.id.public_null_data2_text);
        LinearLayout nullLayout = ButterKnife.findById(nullView,R.id.public_null_data_ll);
        nullLayout.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Fires onCheckedChanged with the unused tab, which starts the initial request of type 0.
        noUse.setChecked(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_you_hui;
    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        // Every result, of any bean type, ends the loading dialog and the refresh spinner before
        // the type check.
        loadingDialog.hideDialog();
        swipeRefreshLayout.setRefreshing(false);
        if (baseBean instanceof YouHuiBean) {
            YouHuiBean youHuiBean = (YouHuiBean) baseBean;
            coupons.clear();
            coupons.addAll(youHuiBean.getCouponAry());
            // A new list is built because the adapter takes AdapterItem elements; coupons can be
            // copied in because each coupon bean is assignable to AdapterItem.
            List<AdapterItem> list = new ArrayList<>();
            list.addAll(coupons);
            adapter.setNewData(list);
            // An empty response installs the empty view and picks its message from whichever tab
            // is checked now. For example, an empty reply while the expired tab is checked shows
            // the no-expired-coupons string.
            if(coupons.size()==0){
                adapter.setEmptyView(nullView);
                switch (youhuiGroup.getCheckedRadioButtonId()) {
                    case R.id.youhui_no_use:
                        nullText.setText(getString(R.string.no_use_youhui));
                        break;
                    case R.id.youhui_has_use:
                        nullText.setText(getString(R.string.no_has_youhui));
                        break;
                    case R.id.youhui_old:
                        nullText.setText(getString(R.string.no_old_youhui));
                        break;
                }
            }
        }
    }

    @Override
    public void onLoadFailed(Class clzz) {
        swipeRefreshLayout.setRefreshing(false);
        loadingDialog.hideDialog();
        // The spinner and dialog are stopped so a failed request does not leave the screen in a
        // loading state.
        adapter.loadMoreComplete();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab to the type that loadCoupons expects: unused to 0, used to 1, expired to
        // 2.
        switch (checkedId) {
            case R.id.youhui_no_use:
                loadCoupons(0);
                break;
            case R.id.youhui_has_use:
                loadCoupons(1);
                break;
            case R.id.youhui_old:
                loadCoupons(2);
                break;
        }
        loadingDialog.showDialog(true);
    }

    /**
     * 根据不同类型请求数据
     *
     * @param type 0 ：未使用 1：已使用  2：已过期
     */
    private void loadCoupons(int type) {
        // With no saved token, the user is sent to login and no request goes out.
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (token == null || "".equals(token)) {
            gotoLogin();
            return;
        }
        if(token.length()<=0){
            gotoLogin();
            return;
        }
        // Types map to request fields: 0 sends cUse=1 and 1 sends cUse=2, while 2 filters by
        // cStatus=2 instead. For example, the used tab gives type 1, which sends mToken plus cUse
        // 2 to the same endpoint. Any other type sends nothing.
        switch (type) {
            case 0:
                presenter.new RequestBuilder().init().put("mToken", token).put("cUse", 1).send(this, "CouponNController/getMemberCouponListByMID", YouHuiBean.class);
                break;
            case 1:
                presenter.new RequestBuilder().init().put("mToken", token).put("cUse", 2).send(this, "CouponNController/getMemberCouponListByMID", YouHuiBean.class);
                break;
            case 2:
                presenter.new RequestBuilder().init().put("mToken", token).put("cStatus", 2).send(this, "CouponNController/getMemberCouponListByMID", YouHuiBean.class);
                break;
        }
        loadingDialog.showDialog(true);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads whatever tab is checked; if none is checked, no request is
        // made.
        switch (youhuiGroup.getCheckedRadioButtonId()) {
            case R.id.youhui_no_use:
                loadCoupons(0);
                break;
            case R.id.youhui_has_use:
                loadCoupons(1);
                break;
            case R.id.youhui_old:
                loadCoupons(2);
                break;
        }
    }
}
