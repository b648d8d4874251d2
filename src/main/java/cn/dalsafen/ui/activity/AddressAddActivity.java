/*
 * Shows a form for entering or changing one delivery address and sends it to the server. initData
 * reads the intent's "type" extra: "EDIT" fills the form from the passed bean, and any other value
 * is treated as "NEW". The region tables loaded from AreaCache feed an AddressSelectPopup, whose
 * onAddressSelected callback stores the chosen province, city and district ids and names. save
 * checks the inputs, posts an add or edit request and disables the save button. onBeanResult or
 * onLoadFailed then hides the loading dialog and either closes the screen with RESULT_OK or
 * re-enables the button.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.AddressAddBean;
import cn.dalsafen.bean.AddressBean;
import cn.dalsafen.bean.AreaBean;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.SwitchButton;
import cn.dalsafen.ui.customview.popup.AddressSelectPopup;
import cn.dalsafen.utils.AreaCache;
import cn.dalsafen.utils.InputUtils;
import cn.dalsafen.utils.PhoneUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;

/**
 * [地址新增 (编辑)]
 */
public class AddressAddActivity extends BaseActivity implements TextWatcher ,
		SwitchButton.OnCheckedChangeListener, AddressSelectPopup.AddressListener{

	@BindView(R.id.address_scrollview) ScrollView scrollView;
	@BindView(R.id.address_add_name) EditText name;
	@BindView(R.id.address_add_phone) EditText phone;
	@BindView(R.id.address_add_select_area)	TextView selectArea;
	@BindView(R.id.address_add_detail_area)	EditText detailArea;
	@BindView(R.id.address_add_toggle) SwitchButton toggle;
	@BindView(R.id.address_save_new) Button save;
	@BindView(R.id.address_add_delete_name) RelativeLayout nameDelete;
	@BindView(R.id.address_add_delete_phone) RelativeLayout phoneDelete;

	/**
	 * These stay empty until an area is picked or an edited address fills them; save treats an
	 * empty cityId as no area chosen.
	 */
	private String provinceId = "", cityId = "", areaId = "";
	private String provinceName = "", cityName = "", districtName = "";
	/**
	 * Sent as saSelected: "1" when true and an empty string when false.
	 */
	private boolean defaultSelected = true;
	/**
	 * initData replaces this from the intent, leaving only "NEW" or "EDIT", and the other methods
	 * branch on those two values.
	 */
	private String type = "NEW";
	/**
	 * Set by the delayed finish and by onDestroy. The posted Runnable checks it, so it never calls
	 * finish twice or after the activity is destroyed.
	 */
	private boolean finished;
	/**
	 * Built on the first tap on the area field and reused after that.
	 */
	private AddressSelectPopup areaPopup;
	/**
	 * Lookup tables from AreaCache; this class passes them straight to the popup and does not read
	 * them itself.
	 */
	private ArrayMap<String, AreaBean.RegionAryBean> provinces;
	private ArrayMap<String, ArrayMap<String,AreaBean.RegionAryBean.ChildBeanX>> cities;
	private ArrayMap<String,ArrayMap<String, ArrayMap<String,AreaBean.RegionAryBean.ChildBeanX.ChildBean>>> districts;
	private AreaCache areaDataManager;
	/**
	 * Set only by a NEW save; onBeanResult returns it to the caller once the server reports
	 * success.
	 */
	private AddressBean.AddressAryBean newAddress;
	/**
	 * In EDIT mode this is the address from the "bean" extra; its saID identifies the record in
	 * the edit request.
	 */
	private AddressBean.AddressAryBean editingAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must be bound before initData writes to them.
		ButterKnife.bind(this);
		initData();
	}

	@Override protected boolean isStatIgnored() {return false;	}

	private void initData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if (type.equals("EDIT")) {
			setTitle(getString(R.string.address_edit));
			editingAddress = intent.getParcelableExtra("bean");
			name.setText(editingAddress.getSaName());
			phone.setText(editingAddress.getSaPhone());
			provinceId = editingAddress.getSaProvinceID();
			cityId = editingAddress.getSaCityID();
			areaId = editingAddress.getSaAreaID();
			provinceName = editingAddress.getSaProvince();
			cityName = editingAddress.getSaCity();
			districtName = editingAddress.getSaDistinct();
			selectArea.setText(provinceName +"  "+ cityName +"  "+ districtName);
			detailArea.setText(editingAddress.getSaAddress());
			// The switch is set before its listener is attached below, so onToggleChanged does not
			// run here; the assignment keeps defaultSelected in step. Example: saSelected "1"
			// gives true, and any other value gives false.
			toggle.setChecked(defaultSelected = "1".equals(editingAddress.getSaSelected()));
		}else {
			setTitle(getString(R.string.address_new));
			toggle.setChecked(defaultSelected);
			// Any type other than "EDIT" becomes "NEW", so later checks only ever see these two
			// values.
			type = "NEW";
		}

		areaDataManager = AreaCache.getInstance();
		provinces = areaDataManager.loadRegions(this);
		cities = areaDataManager.loadCities(this);
		districts = areaDataManager.loadDistricts(this);

		// One watcher serves both fields, so onTextChanged reads both of them each time.
		name.addTextChangedListener(this);
		phone.addTextChangedListener(this);
		toggle.setOnCheckedChangeListener(this);
		// onBeanResult posts the delayed finish to this handler.
		handler = new Handler();
	}

	@Override public int getLayoutId() {return R.layout.activity_address_add;}

	@Override
	public void onBeanResult(BaseBean bean) {
	//	加载框
		loadingDialog.hideDialog();
		if (bean instanceof AddressAddBean) {
			AddressAddBean result = (AddressAddBean) bean;
			// A status of 1 means the server accepted the save. Any other status shows the
			// message and re-enables the save button.
			if (result.getSTatus() == 1) {
				ToastUtils.showToast(result.getSMessage(), this);
				if (type.equals("NEW")) {
					Intent intent = new Intent();
					// The new record's id is not known here, so an empty saID is returned along
					// with the fields that save copied in.
					newAddress.setSaID("");
					intent.putExtra("addressBean",newAddress);
					setResult(RESULT_OK, intent);
				}else {
					setResult(RESULT_OK);
				}
				// The screen closes 300 ms later; if the activity was already destroyed, finished
				// turns this into a no-op.
				handler.postDelayed(new Runnable() {
					@Override public void run() {
						if (!finished) {
							finish();
							finished = true;
						}
					}
				}, 300);
			}else {
				ToastUtils.showToast(result.getSMessage(), this);
				save.setClickable(true);
				save.setFocusable(true);
				save.setFocusableInTouchMode(true);
			}
		}
	}

	@Override
	public void onLoadFailed(Class aClass) {
		// Any failure re-enables save so the user can retry, and the message depends on whether
		// this was an add or an edit.
		loadingDialog.hideDialog();
		save.setClickable(true);
		save.setFocusable(true);
		save.setFocusableInTouchMode(true);
		if (type.equals("NEW"))
			ToastUtils.showToast("添加地址失败",this);
		else ToastUtils.showToast("编辑地址失败",this);
	}

	@Override
	public void onToggleChanged(SwitchButton toggle, boolean on) {
		// This starts as true for a new address; an edited address starts from its saSelected.
		defaultSelected = on;
	}

	@OnClick({R.id.address_add_delete_name, R.id.address_add_delete_phone,
			R.id.address_add_select_area, R.id.address_save_new})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.address_add_delete_name:
				name.setText("");
				break;
			case R.id.address_add_delete_phone:
				phone.setText("");
				break;
			case R.id.address_add_select_area:
				// The EDIT preselection is applied only when the popup is first created; later
				// opens keep whatever the popup last held.
				if (null == areaPopup) {
					areaPopup = new AddressSelectPopup(this, this,
							provinces, cities, districts);
					if (type.equals("EDIT"))
						areaPopup.setSelectedAddress(provinceId,provinceName,
								cityId,cityName,areaId,districtName);
				}
				// Hides the keyboard and dims the window to 0.7 alpha, then shows the popup from
				// the bottom of the scroll view.
				InputUtils.hideKeyboard(this);	WindowUtil.setBackgroundAlpha(this, 0.7f);
				// Skips showing the popup again if it is already visible.
				if (!areaPopup.isShowing())
					areaPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.address_save_new:
				save();
				break;
		}
	}

	private void save() {

		// Without a stored token nothing is validated or sent, and the user is sent to login
		// instead.
		String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
		if(!TextUtils.isEmpty(token)){
			String nameText = name.getText().toString();
			String phoneText = phone.getText().toString();
			String detailText = detailArea.getText().toString();
			// Checks run in this order and stop at the first failure, showing one message: phone
			// empty, phone format, name empty, no city id, detail empty. Example: with both the
			// name and the phone empty, only the phone message appears.
			if (TextUtils.isEmpty(phoneText)) {
				ToastUtils.showToast(this,"请输入手机号码",Toast.LENGTH_SHORT);
			}else if (!PhoneUtils.isPhoneValid(phoneText)) {
				ToastUtils.showToast(this,"手机号码格式错误",Toast.LENGTH_SHORT);
			}else if (TextUtils.isEmpty(nameText)) {
				ToastUtils.showToast(this,"请输入收货人姓名",Toast.LENGTH_SHORT);
			}else if ("".equals(cityId)) {
				ToastUtils.showToast(this,"请选择所在地区",Toast.LENGTH_SHORT);
			}else if (TextUtils.isEmpty(detailText)) {
				ToastUtils.showToast(this,"请补充详细地址",Toast.LENGTH_SHORT);
			}else {
				// Both requests carry the same fields; the edit request adds saID from
				// editingAddress and uses a different endpoint.
				if (type.equals("NEW")) {
					presenter.new RequestBuilder().init()
							.put("mToken", token)
							.put("saName", nameText)
							.put("saProvince", provinceName)
							.put("saCity", cityName)
							.put("saDistinct", districtName)
							.put("saSelected", defaultSelected?"1":"")
							.put("saAddress", detailText)
							.put("saPhone", phoneText)
							.put("saProvinceID", provinceId)
							.put("saCityID", cityId)
							.put("saAreaID", areaId)
							.send(this,"AddressNController/memberAddressAdd", AddressAddBean.class);
					// This is filled in so onBeanResult can return it once the server reports
					// success.
					newAddress= new AddressBean.AddressAryBean();
					newAddress.setSaName(nameText);
					newAddress.setSaProvince(provinceName);
					newAddress.setSaCity(cityName);
					newAddress.setSaDistinct(districtName);
					newAddress.setSaSelected(defaultSelected?"1":"");
					newAddress.setSaAddress(detailText);
					newAddress.setSaPhone(phoneText);
					newAddress.setSaProvinceID(provinceId);
					newAddress.setSaCityID(cityId);
					newAddress.setSaAreaID(areaId);
				}else if (type.equals("EDIT")) {
					presenter.new RequestBuilder().init()
							.put("mToken", token)
							.put("saID", editingAddress.getSaID())
							.put("saName", nameText)
							.put("saProvince", provinceName)
							.put("saCity", cityName)
							.put("saDistinct", districtName)
							.put("saSelected", defaultSelected?"1":"")
							.put("saAddress", detailText)
							.put("saPhone", phoneText)
							.put("saProvinceID", provinceId)
							.put("saCityID", cityId)
							.put("saAreaID", areaId)
							.send(this,"AddressNController/memberShopAddressEdit", AddressAddBean.class);
				}
				// The button stays disabled until the request fails or is rejected. This blocks a
				// second request while one is pending.
				save.setClickable(false);
				save.setFocusable(false);
				save.setFocusableInTouchMode(false);
				// The dialog stays up until onBeanResult or onLoadFailed hides it.
				loadingDialog.showDialog(true);
			}
		}else{
			gotoLogin();
		}
	}

	@Override
	public void onAddressSelected(String provinceId, String provinceName, String cityId,
								  String cityName, String districtId, String districtName) {
		// Called by the popup. It stores the ids and names together so that save sends a matching
		// set.
		selectArea.setText(provinceName +"  "+ cityName +"   "+ districtName);
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areaId = districtId;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.districtName = districtName;
	}

	@Override public void onPermissionsResult(String[] deniedPermissions, int requestCode) {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the activity as closed so that a pending delayed finish does nothing.
		finished = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String nameText = name.getText().toString();
		String phoneText = phone.getText().toString();
		// Each delete button shows only while its field has text. Both are recomputed because the
		// callback does not say which field changed.
		if (!TextUtils.isEmpty(nameText)) nameDelete.setVisibility(View.VISIBLE);
		else nameDelete.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(phoneText)) phoneDelete.setVisibility(View.VISIBLE);
		else phoneDelete.setVisibility(View.GONE);
	}

	@Override public void afterTextChanged(Editable s) {}
}
