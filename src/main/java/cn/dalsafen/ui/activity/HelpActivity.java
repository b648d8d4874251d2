/*
 * Shows a help screen with two buttons: the first opens a privacy-policy activity and the second
 * opens a trade-rules activity. onCreate binds the views, which wires both buttons to onClick, and
 * then sets the title. The screen sends no requests, and the network and permission callbacks
 * inherited from BaseActivity are left empty.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;

public class HelpActivity extends BaseActivity {

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches the click listeners that send both buttons to onClick, so no button
        // responds until this call has run.
        ButterKnife.bind(this);
        showTitle();
    }

    private void showTitle() {
        setTitle(getString(R.string.HelpActivity));
    }

    @OnClick({R.id.help_btn1, R.id.help_btn2})
    public void onClick(View v) {
        // intent stays null for any view id not listed below, so the null check skips
        // startActivity instead of passing it a null Intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.help_btn1:
                //隐私政策
                intent = new Intent(this, PrivateProtectActivity.class);
                break;
            case R.id.help_btn2:
                intent = new Intent(this, TradeRuleActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBeanResult(BaseBean result) {

    }

    @Override
    public void onLoadFailed(Class type) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }
}
