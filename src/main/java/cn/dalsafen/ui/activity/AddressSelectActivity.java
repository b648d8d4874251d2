/*
 * Lists the user's saved addresses and returns the tapped one to the caller. loadAddresses sends
 * the stored token to the server, and onBeanResult replaces the list contents when the status is
 * 1. An item's edit icon opens AddressAddActivity in EDIT mode and the add-new row opens it in NEW
 * mode. When either returns, onActivityResult reloads the list. Pull-to-refresh also calls
 * loadAddresses.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.AddressSelectAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.utils.SwipeRefreshUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * [地址选择]
 */
public class AddressSelectActivity extends BaseActivity implements SwipeRefreshUtils.RefreshCallback,
										BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{

	@BindView(R.id.address_recyclerview) RecyclerView recyclerView;
	@BindView(R.id.address_swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	private AddressSelectAdapter adapter;
	/**
	 * Taken from the "selectID" extra and handed to the adapter at setup.
	 */
	private String selectedId;
	/**
	 * Shared with the adapter; onBeanResult clears and refills it in place.
	 */
	private List<AdapterItem> addresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
        setTitle(getString(R.string.address_select));
        initView();
		loadAddresses();
    }

	@Override protected boolean isStatIgnored() {return false;}

	private void loadAddresses() {
		String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
		//判断是否有登录
		if (TextUtils.isEmpty(token)) {	gotoLogin(); }
		else {
			// onBeanResult or onLoadFailed turns off both the dialog and the refresh indicator.
			loadingDialog.showDialog(true);
			presenter.new RequestBuilder().init()
					.put("mToken", token)
					.send(this,"AddressNController/getMemberShopAddressListByMID", AddressBean.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		selectedId = getIntent().getStringExtra("selectID");
		addresses = new ArrayList<>();
		adapter = new AddressSelectAdapter(addresses);
		adapter.setSelectedId(selectedId);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
		SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
	}

	@Override public int getLayoutId() {return R.layout.activity_address;}

	@Override public void onPermissionsResult(String[] deniedPermissions, int requestCode) {}

	@Override
	public void onBeanResult(BaseBean bean) {
		loadingDialog.hideDialog();
		swipeRefreshLayout.setRefreshing(false);
		if (bean instanceof AddressBean) {
			AddressBean addressBean = (AddressBean) bean;
			if (addressBean.getSTatus()==1) {
				// Only a status of 1 changes the list. A null or empty address array leaves the
				// list empty, and any other status leaves it unchanged.
				addresses.clear();
				List<AddressBean.AddressAryBean> addressAry = addressBean.getAddressAry();
				if (null!=addressAry && addressAry.size()>0) addresses.addAll(addressAry);
				adapter.setNewData(addresses);
			}
		}
	}

	/**
	 * This hides the loading dialog and stops the refresh indicator. The list keeps its last contents.
	 */
	@Override public void onLoadFailed(Class aClass) {
		loadingDialog.hideDialog();
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override public void onRefresh() { loadAddresses(); }

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		switch (view.getId()) {
			case R.id.address_edit_pic:
				Intent intent = new Intent(this, AddressAddActivity.class);
				intent.putExtra("type","EDIT");
				// The cast relies on every item being an AddressAryBean, which holds because
				// onBeanResult is the only code that fills the list.
				intent.putExtra("bean",(AddressBean.AddressAryBean)addresses.get(position));
				startActivityForResult(intent,0);
				break;
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Intent intent = new Intent();
		// Returns the chosen address to the caller under "addressBean" and closes the screen.
		intent.putExtra("addressBean",(AddressBean.AddressAryBean)addresses.get(position));
		setResult(RESULT_OK,intent);
		finish();
	}

	@OnClick({ R.id.address_add_new_ll })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.address_add_new_ll:
				Intent intent = new Intent(this, AddressAddActivity.class);
				intent.putExtra("type","NEW");
				startActivityForResult(intent,0);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any return, whatever the request or result code, so additions and edits
		// appear; the returned intent is not read.
		loadAddresses();
		// Shows the refresh indicator while the reload runs.
		swipeRefreshLayout.setRefreshing(true);
	}
}
