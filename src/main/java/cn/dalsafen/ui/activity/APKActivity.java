/*
 * Lists each installed package with its label, package name, version and icon. onCreate binds the
 * views and calls loadApps, which shows the loading dialog and starts a worker thread. On that
 * thread, populateList queries the packages, logs each entry and builds the adapter. It then posts
 * back to the UI thread to attach the adapter and hide the dialog. AppInfo is a holder filled only
 * by queryInstalledApps and read by bindView.
 */
package cn.dalsafen.ui.activity;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter;
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder;
import cn.dalsafen.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class APKActivity extends BaseActivity {

    private CommonListAdapter<AppInfo> adapter;
    @BindView(R.id.apk_listview)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadApps();
    }

    private void loadApps(){
        setTitle(getString(R.string.APKActivity));
        loadingDialog.showDialog(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                populateList();
            }
        }).start();
    }

    private void populateList() {
        // Passing true keeps every package, including those with no versionName.
        ArrayList<AppInfo> apps = queryInstalledApps(true);

        for (int i=0; i<apps.size(); i++) {
            apps.get(i).logInfo();
        }

        adapter=new CommonListAdapter<AppInfo>(this, apps, R.layout.apk_item){
            @Override
            public void bindView(int position, CommonViewHolder holder, AppInfo item) {
                // The version line for versionName 1.2 and versionCode 12 reads "V1.2   C12".
                holder
                        .setText(R.id.apk_item_name,item.label)
                        .setText(R.id.apk_item_package,item.packageName)
                        .setText(R.id.apk_item_v,"V"+item.versionName+"   C"+item.versionCode);
                ImageView imageView = holder.getView(R.id.apk_item_img);
                imageView.setImageDrawable(item.icon);
            }
        };

        // The list view and the dialog are touched only on the UI thread, hence the post back from
        // the worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setAdapter(adapter);
                loadingDialog.hideDialog();
            }
        });

    }


    private ArrayList<AppInfo> queryInstalledApps(boolean includeSystemApps) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            // With includeSystemApps false, packages lacking a versionName are skipped. That
            // absence is the only filter used.
            if (!includeSystemApps && p.versionName == null) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.label = p.applicationInfo.loadLabel(getPackageManager()).toString();
            info.packageName = p.packageName;
            info.versionName = p.versionName;
            info.versionCode = p.versionCode;
            // Label and icon are loaded through the package manager for each package, and this
            // runs on the worker thread.
            info.icon = p.applicationInfo.loadIcon(getPackageManager());

            apps.add(info);
        }
        return apps;
    }

    class AppInfo {
        private String label = "";
        private String packageName = "";
        private String versionName = "";
        private int versionCode = 0;
        private Drawable icon;

        private void logInfo() {
            LogUtils.logLongMessage(label + "\t" + packageName + "\t" + versionName + "\t" + versionCode + "\t");
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apk;
    }

    /**
     * The screen sends no requests, so permission results, bean results and load failures need no
     * handling.
     */
    @Override
    public void onPermissionsResult(String[] permissionList, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {

    }

    @Override
    public void onLoadFailed(Class beanClass) {

    }
}
