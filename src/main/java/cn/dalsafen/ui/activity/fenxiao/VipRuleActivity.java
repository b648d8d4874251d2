/*
 * Shows the VIP rules page: the layout from getLayoutId, with a title set in onCreate, and no
 * requests, permissions or data callbacks handled.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.activity.BaseActivity;

public class VipRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Uses activity_vip as its layout, so the page's content comes entirely from that
        // resource.
        return R.layout.activity_vip;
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

    private void initViews() {
        setTitle(getString(R.string.VipRuleActivity));
    }
}
