/*
 * Shows a fixed trade-rules page. The base activity gets the layout from getLayoutId, and onCreate
 * only sets the title from a string resource.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;

public class TradeRuleActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.trade_ruler));
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_yi;
    }

    /**
     * Left empty because nothing in this class starts a permission request or data load whose
     * outcome would arrive here.
     */
    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(Class clzz) {

    }
}
