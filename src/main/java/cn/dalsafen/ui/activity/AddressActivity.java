/*
 * Shows the member's saved shipping addresses in a pull-to-refresh list and lets the user add,
 * edit, delete or mark one as default. Every server call goes through sendRequest, whose type
 * picks the endpoint: 0 loads the list, 1 deletes pendingDeleteId and 2 saves selectedAddress. A
 * missing token opens login instead. Replies arrive in onBeanResult and are told apart by bean
 * class. Add and edit open AddressAddActivity for a result and reload the list on RESULT_OK.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.AddressDeleteBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.AddressAdapter;
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;
import cn.dalsafen.ui.customview.CheckBoxText;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理收货地址
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener,
        ConfirmDialog.ConfirmListener, SwipeRefreshUtils.RefreshCallback,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.address_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.address_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private AddressAdapter adapter;
    private List<AdapterItem> addresses;
    private View emptyView;
    /**
     * Both are set when a row's delete button is tapped and read by the delete request and its
     * reply. The position stays -1 until then.
     */
    private String pendingDeleteId = "";
    private int pendingDeletePosition = -1;

    /**
     * Holds the row last toggled as default. Its fields are changed locally first, then all of
     * them are sent by the type 2 request.
     */
    private AddressBean.AddressAryBean selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(getString(R.string.AddressActivity));
        initViews();

        // Both the spinner and the dialog are shown for the first load; onBeanResult or
        // onLoadFailed hide them.
        swipeRefreshLayout.setRefreshing(true);
        loadingDialog.showDialog(true);
        sendRequest(0);
    }

    private void sendRequest(int type) {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);

        // Every request type needs the token, so an empty one stops here before any call is made.
        if (TextUtils.isEmpty(token)) {
            gotoLogin();
            return;
        }
        if (type == 0) {
            presenter.new RequestBuilder().init().put("mToken", token)
                    .send(AddressActivity.this, "AddressNController/getMemberShopAddressListByMID", AddressBean.class);
        } else if (type == 1) {
            presenter.new RequestBuilder().init().put("mToken", token)
                    .put("saID", pendingDeleteId)
                    .send(AddressActivity.this, "AddressNController/memberShopAddressDeleteBySaID", AddressDeleteBean.class);
        } else if (type == 2) {
            // Each field is appended to an empty string, so a null value is sent as the text
            // "null".
            presenter.new RequestBuilder().init().put("mToken", token)
                    .put("saID", selectedAddress.getSaID() + "")
                    .put("saName", selectedAddress.getSaName() + "")
                    .put("saProvince", selectedAddress.getSaProvince() + "")
                    .put("saCity", selectedAddress.getSaCity() + "")
                    .put("saDistinct", selectedAddress.getSaDistinct() + "")
                    .put("saSelected", selectedAddress.getSaSelected() + "")
                    .put("saAddress", selectedAddress.getSaAddress() + "")
                    .put("saPhone", selectedAddress.getSaPhone() + "")
                    .put("saProvinceID", selectedAddress.getSaProvinceID() + "")
                    .put("saCityID", selectedAddress.getSaCityID() + "")
                    .put("saAreaID", selectedAddress.getSaAreaID() + "")
                    .send(AddressActivity.this, "AddressNController/memberShopAddressEdit", AddressAddBean.class);
            // Only the edit request shows the dialog from here; list load and delete do not.
            loadingDialog.showDialog(true);
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initViews() {
        addresses = new ArrayList<>();
        adapter = new AddressAdapter(addresses);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is built once and attached only when a reply leaves the list with no
        // rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.public_null_data, recyclerView, false);
        ((TextView) ButterKnife.findById(emptyView, R.id.public_null_data2_text)).setText(getString(R.string.no_address));
        adapter.setHeaderFooterEmpty(false, true);
        loadingDialog.showDialog(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        SwipeRefreshUtils.setupSwipeRefresh(swipeRefreshLayout, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onPermissionsResult(String[] permissionList, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        loadingDialog.hideDialog();

        if (baseBean instanceof AddressBean) {
            AddressBean addressBean = (AddressBean) baseBean;
            // Status 1 means success. Any other status keeps the current rows and shows the server
            // message.
            if (addressBean.getSTatus() == 1) {
                // The list is refilled in place, so the adapter and this activity keep using the
                // same list object.
                addresses.clear();
                List<AddressBean.AddressAryBean> addressAryBeans = addressBean.getAddressAry();
                if (addressAryBeans != null && addressAryBeans.size() > 0) {
                    addresses.addAll(addressAryBeans);
                }
                adapter.setNewData(addresses);

                if (addresses.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                ToastUtils.showToast(AddressActivity.this, addressBean.getSMessage(), Toast.LENGTH_SHORT);
            }
            // The spinner stops whatever the status, which ends a pull-to-refresh.
            swipeRefreshLayout.setRefreshing(false);
        } else if (baseBean instanceof AddressDeleteBean) {
            AddressDeleteBean deleteBean = (AddressDeleteBean) baseBean;
            ToastUtils.showToast(deleteBean.getSMessage(), AddressActivity.this);

            if (deleteBean.getSTatus() == 1) {
                // Skips the removal when no row's delete was ever tapped.
                if (pendingDeletePosition < 0) {
                    return;
                }

                adapter.remove(pendingDeletePosition);

                if (addresses.size() == 0) {
                    adapter.setEmptyView(emptyView);
                }

                // If a remaining row is already the default, nothing else changes. Otherwise the
                // first row is marked default locally only: deleting the default of three rows
                // makes the old second row the default.
                for (int i = 0; i < addresses.size(); i++) {
                    if (((AddressBean.AddressAryBean) addresses.get(i)).getSaSelected().equals("1")) {
                        return;
                    }
                }

                if (addresses.size() > 0) {
                    ((AddressBean.AddressAryBean) addresses.get(0)).setSaSelected("1");
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (baseBean instanceof AddressAddBean) {
            AddressAddBean addBean = (AddressAddBean) baseBean;
            ToastUtils.showToast(addBean.getSMessage(), AddressActivity.this);
            // Whatever the edit reply's status, the list is reloaded from the server.
            sendRequest(0);
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // A failure of any request stops the spinner and hides the dialog, and leaves the rows as
        // they were.
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        loadingDialog.hideDialog();
    }

    @OnClick({R.id.address_add_new_ll})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.address_add_new_ll:
                intent = new Intent(AddressActivity.this, AddressAddActivity.class);
                intent.putExtra("type", "NEW");
                // Request code 0 marks a new address and 1 an edit; onActivityResult reloads the
                // list for both.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as a cancel, leaves the list untouched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            sendRequest(0);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            sendRequest(0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.address_manager_item_check_box://设置默认地址
                CheckBoxText checkBoxText = (CheckBoxText) view;
                // The box is toggled here, and its new state decides whether the row is set to "1"
                // or cleared to "".
                checkBoxText.toggle();
                updateSelection(position, checkBoxText.isChecked());
                break;
            case R.id.address_manager_item_edit_txt:
                Intent intent = new Intent(AddressActivity.this, AddressAddActivity.class);
                intent.putExtra("type", "EDIT");
                intent.putExtra("bean", (AddressBean.AddressAryBean) addresses.get(position));
                startActivityForResult(intent, 1);
                break;
            case R.id.address_manager_item_delete_ll:
                pendingDeleteId = ((AddressBean.AddressAryBean) addresses.get(position)).getSaID();
                pendingDeletePosition = position;
                // Confirming the dialog reaches onConfirm, where only position 0 sends the delete
                // request.
                showCommonDialog(R.string.left, R.string.right, R.string.content1, 0, 0.8f, 1, true, true, this);
                break;
        }
    }

    private void updateSelection(int position, boolean isChecked) {
        // The row object is changed in place before the request, and the edit reply then triggers
        // a full reload.
        selectedAddress = (AddressBean.AddressAryBean) addresses.get(position);

        if (isChecked) {
            selectedAddress.setSaSelected("1");
        } else {
            selectedAddress.setSaSelected("");
        }

        sendRequest(2);
    }

    /**
     * Cancelling the delete dialog needs no action, since nothing has been sent yet.
     */
    @Override
    public void onCancel(int position) {

    }

    /**
     * A pull-to-refresh reloads the whole list.
     */
    @Override
    public void onRefresh() {
        sendRequest(0);
    }

    @Override
    public void onConfirm(int position) {
        switch (position) {
            case 0:
                sendRequest(1);
                break;
        }

    }

}
