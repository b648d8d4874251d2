/*
 * Shows a screen titled with the login_info string and returns activity_login_info as its layout
 * id; its permission, bean-result and load-failure callbacks do nothing.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;

public class LoginInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.login_info));

	}

	@Override
	protected boolean isStatIgnored() {
		// Returning false means this screen does not ask to be left out of the stat handling that
		// isStatIgnored governs.
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_info;
	}

	@Override
	public void onPermissionsResult(String[] permission, int requestCode) {

	}


	@Override
	public void onBeanResult(BaseBean baseBean) {
		
	}


	@Override
	public void onLoadFailed(Class cls) {
		
	}
}
