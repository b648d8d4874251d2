/*
 * Base chat activity with no title bar. It registers itself with ChatHelper in onResume and
 * unregisters in onPause, so it is listed there only while resumed.
 */
package cn.dalsafen.ui.huanxin;

import android.os.Bundle;

import cn.dalsafen.huanxin.ChatHelper;
import cn.dalsafen.huanxin.ui.BaseActivity;

public class DemoBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatHelper.getInstance().removeActivity(this);
    }
}
