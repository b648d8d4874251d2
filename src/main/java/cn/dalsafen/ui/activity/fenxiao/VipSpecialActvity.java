/*
 * Shows the VIP special page. It supplies its layout, sets its title after super.onCreate, and
 * leaves every request, permission and load callback empty.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.activity.BaseActivity;

public class VipSpecialActvity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the vip_special_title string; nothing else is set up at runtime.
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.vip_special_title));
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_special_actvity;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {

    }

    @Override
    public void onLoadFailed(Class clazz) {

    }
}
