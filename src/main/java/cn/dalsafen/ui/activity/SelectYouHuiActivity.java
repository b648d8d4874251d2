/*
 * Lets the user pick one coupon from a list passed in by the caller and returns it as the activity
 * result. initData reads the "coupons" parcelable list from the Intent and copies it into the
 * adapter's AdapterItem list. It then sets up a header and an empty view before attaching the
 * adapter. onCreate adds the click listener only after initData has built the adapter. A tap sends
 * the chosen coupon back under "youhuiBean" with RESULT_OK and finishes the activity.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.YouHuiBean;
import cn.dalsafen.ui.adapter.adapter.YouHuiAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectYouHuiActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.select_youhui_recyclerview)
    RecyclerView recyclerView;
    private List<YouHuiBean.CouponAryBean> coupons;
    private YouHuiAdapter adapter;

    private View headerView,emptyView;

    private List<AdapterItem> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(getString(R.string.SelectYouHuiActivity));

        initData();

        adapter.setOnItemClickListener(this);
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initData() {
        coupons = getIntent().getParcelableArrayListExtra("coupons");
        couponList = new ArrayList<AdapterItem>();
        // A missing or empty extra leaves couponList empty, so the adapter shows emptyView and
        // there is no item to tap.
        if(coupons != null && coupons.size() > 0){
            couponList.addAll(coupons);
        }
        adapter = new YouHuiAdapter(SelectYouHuiActivity.this, couponList);
        headerView = LayoutInflater.from(this).inflate(R.layout.select_youhui_header, null);
        adapter.addHeaderView(headerView);

        emptyView = LayoutInflater.from(this).inflate(R.layout.public_null_data, null);
        adapter.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_you_hui_activity;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Intent intent = new Intent();
        // Position i indexes coupons, the list couponList was copied from in the same order.
        intent.putExtra("youhuiBean",coupons.get(i));
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * This screen makes no requests, so there are no replies to handle.
     */
    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

}
