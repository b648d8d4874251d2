/*
 * Shows a screen using the activity_private_protect layout with a title from a string resource.
 * Every callback is empty or returns a constant, so the screen only displays its layout.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;

public class PrivateProtectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, so it follows any setup the base class does
        // there.
        setTitle(getString(R.string.PrivateProtectActivity));
    }

    @Override
    public void onBeanResult(BaseBean bean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_protect;
    }
}
