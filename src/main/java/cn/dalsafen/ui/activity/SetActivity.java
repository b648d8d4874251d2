/*
 * Shows the settings list and handles taps on its rows: account settings, clearing the cache,
 * logging out, and checking the newest app version. initView builds the rows from a string array
 * and immediately requests the newest version. onBeanResult writes the returned version into the
 * row at index 4. Cache clearing and logout first ask for confirmation through showCommonDialog,
 * which passes its action type (0 or 1) back to onConfirm. performAction carries out logout (0) or
 * the version query (1).
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.NewApk;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.adapter.adapter.SetItemAdapter;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.utils.CacheUtils;
import cn.dalsafen.utils.ChatNavigator;
import cn.dalsafen.utils.ToastUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetActivity extends BaseActivity implements AdapterView.OnItemClickListener, ConfirmDialog.ConfirmListener {
    @BindView(R.id.set_listview)
    ListView setListview;
    private SetItemAdapter adapter;
    private Map<String, String> settingsMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initView() {
        setTitle(getString(R.string.set));
        String[] itemsStrArr = getResources().getStringArray(R.array.set);

        settingsMap = new HashMap<>();
        List<String> itemAry = new ArrayList<>();
        List<String> itemValues = new ArrayList<>();
        // Adds one label per array entry, each with an empty value except the second-to-last. With
        // 6 entries, for example, index 4 starts as "v1.0.0".
        for (int i = 0; i < itemsStrArr.length; i++) {
            itemAry.add(itemsStrArr[i]);
            itemValues.add("");
            if (i==itemsStrArr.length-2){
                itemValues.set(i,"v1.0.0");
            }
        }
        adapter = new SetItemAdapter(this, itemAry);
        adapter.setValues(itemValues);
        setListview.setAdapter(adapter);
        setListview.setOnItemClickListener(this);
        // The version request is sent as soon as the list is shown, so the version row updates
        // without a tap.
        performAction(1);
    }

    @Override
    public void onBeanResult(BaseBean response) {
        if (response instanceof NewApk) {
            NewApk apk = (NewApk) response;
            // Status 0 shows "v1.0.0" and status 1 shows "v" plus the first entry's version name.
            // Any other status leaves the row unchanged, though the list is still refreshed.
            if (apk.getsTatus() == 0) {
                adapter.updateItem(4, "v1.0.0");
            } else if (apk.getsTatus() == 1) {
                adapter.updateItem(4, "v" + apk.getInfo().get(0).getVersionName());

            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(Class response) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions follow the rows of R.array.set in order; positions outside 0 to 3 do nothing.
        switch (position) {
            case 0:
                String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                if (TextUtils.isEmpty(token)) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(this, SetAccountActivity.class));
                }
                break;
            case 1:
                // Action type 0 is passed through the dialog so that onConfirm knows to clear the
                // cache.
                showCommonDialog(R.string.left, R.string.right, R.string.clear_catch, 0, 0.8f, 1.0f, true, true, this);
                break;
            case 2:
                String token2 = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
                if (TextUtils.isEmpty(token2)) {
                    // Logout is offered only when a token is saved; otherwise a toast says the
                    // user is not logged in.
                    ToastUtils.showToast("您尚未登录", SetActivity.this);
                } else {
                    showCommonDialog(R.string.left, R.string.right, R.string.is_un_login, 1, 0.8f, 1.0f, true, true, this);
                }
                break;
            case 3:
                performAction(1);
                break;
        }
    }


    @Override
    public void onConfirm(int actionType) {
        if (actionType == 0) {
            try {
                // The size is read before clearing so the toast can report it. An exception from
                // either call is only printed, and no toast appears.
                String totalCacheSize = CacheUtils.getTotalCacheSize(this);
                CacheUtils.clearExternalCache(this);
                ToastUtils.showToast(this,
                        getString(R.string.has_clear_catch) + totalCacheSize,
                        0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (actionType == 1) {
            performAction(0);
        }
    }

    @Override
    public void onCancel(int actionType) {

    }

    // 0: log out, 1: query the newest app version
    private void performAction(int actionType) {
        // Logout clears the saved token and tourist id, signs out of chat and analytics, shows a
        // toast, then finishes the screen 600 ms later through a runnable posted on the list view.
        if (actionType == 0) {
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.tokenKey, null);
            PrefsKeys.saveObject(getApplicationContext(), PrefsKeys.touristIdKey, null);
            ChatNavigator.logout(this, null, true);
            MobclickAgent.onProfileSignOff();
            ToastUtils.showToast(SetActivity.this, getString(R.string.has_un_login_please), Toast.LENGTH_SHORT);
            setListview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);
        } else if (actionType == 1) {
            // Sends type and code as fixed values of 1; the reply arrives as a NewApk in
            // onBeanResult.
            presenter.new RequestBuilder().init().put("type", 1).put("code", 1).send(this, "Version/getNewestAPPVersion", NewApk.class);
        }
    }
}
