/*
 * Screen that only sets its title and supplies its layout. Its permission, result and failure
 * callbacks are empty, so it neither sends requests nor reacts to any response.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.activity.BaseActivity;

public class NewAccountRuZhangActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, once the base activity has done its own setup.
        initTitle();
    }

    private void initTitle() {
        setTitle(getString(R.string.NewAccountRuZhangActivity));
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ru_zhang_new_account;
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
