/*
 * Lays out activity_connect_us, titles it and wires one row to the service chat; the base screen's
 * permission, result and load-failure hooks are left empty, as this screen requests nothing.
 */
package cn.dalsafen.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.utils.ChatNavigator;

/**
 * 联系我们: the mine tab's contact entry; its row opens the online service chat.
 */
public class ConnectUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: this class sets no content view itself, so the row found below must
        // already exist after super.onCreate.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ConnectUsActivity));
        findViewById(R.id.connect_us_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty Bundle passes the chat no extras.
                ChatNavigator.openChat(ConnectUsActivity.this, new Bundle());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_us;
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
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
