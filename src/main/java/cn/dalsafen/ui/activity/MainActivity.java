/*
 * Runs the app's bottom-tab home screen and its startup work. It builds four tab fragments: the
 * first on the main thread and the other three on a background thread that tab changes wait for.
 * It then shows and hides them by tag as the radio group changes. On start it asks the server for
 * the newest version, requests storage and phone-state permissions, and sends a device log. The
 * version reply starts a chain of update dialogs, permission requests and DownloadManager
 * downloads, with each branch chosen by integer dialog and request codes passed between onConfirm,
 * onCancel, onPermissionsResult and startDownload. permissionStates is shared by all of them:
 * index 0 gates cache cleanup and downloads, and index 1 picks which log is sent.
 */
package cn.dalsafen.ui.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.NewApk;
import cn.dalsafen.bean.PublicMsgBean;
import cn.dalsafen.permission.PermissionChecker;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.dialog.DownloadDialog;
import cn.dalsafen.ui.customview.dialog.UpdateDialog;
import cn.dalsafen.ui.fragment.MainFragment1;
import cn.dalsafen.ui.fragment.MainFragment3;
import cn.dalsafen.ui.fragment.MainFragment4;
import cn.dalsafen.ui.fragment.MainFragment5;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.ApkInfo;
import cn.dalsafen.utils.ApkUpdater;
import cn.dalsafen.utils.DataDirInitializer;
import cn.dalsafen.utils.LibraryHelper;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.StorageUtil;
import cn.dalsafen.utils.TimeUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the default and "main" deep-link route; the dialogs created here report their key,
 * download, choice and confirm events back to this object through the implemented interfaces.
 */
@MLinkDefaultRouter
@MLinkRouter(keys = {"main"})
public class MainActivity extends BaseActivity implements DialogInterface.OnKeyListener, RadioGroup.OnCheckedChangeListener, DownloadDialog.OnDownloadListener, UpdateDialog.OnUpdateChoiceListener, ConfirmDialog.ConfirmListener {

    @BindView(R.id.main_frameLL)
    FrameLayout mainFrameLL;
    @BindView(R.id.main_group)
    RadioGroup mainGroup;


    // Fragments already added to the FragmentManager, keyed by tag. A tag missing here means
    // switchTab must still add that fragment. It starts with only main_f1 from onCreate and grows
    // to at most four entries.
    private Map<String, Fragment> fragmentMap;
    // Filled on fragmentThread in tab order, so list index equals tab index and fragmentTags
    // index. switchTab takes new fragments from it and clears and nulls it once all four tags are
    // in fragmentMap.
    private List<Fragment> fragmentList;
    // Tag per tab index 0..3; used both as fragmentMap keys and as FragmentManager tags.
    private String[] fragmentTags;
    private FragmentManager fragmentManager;
    // Shared field reassigned by each method that begins a new transaction; it is never reused
    // after commit.
    private FragmentTransaction transaction;
    // onCheckedChanged joins this thread before reading fragment3-5 or fragmentList.
    private Thread fragmentThread;

    private Fragment fragment1;
    private Fragment fragment3;
    private Fragment fragment4;
    private Fragment fragment5;

    @BindView(R.id.main_rb1)
    RadioButton rb1;
    // Field names are offset from the ids: rb2 is main_rb3, rb3 is main_rb4, rb4 is main_rb5.
    @BindView(R.id.main_rb3)
    RadioButton rb2;
    @BindView(R.id.main_rb4)
    RadioButton rb3;
    @BindView(R.id.main_rb5)
    RadioButton rb4;

    /**
     * 选择的下标
     */
    private int selectedIndex;

    /**
     * 选择的tab编号
     */
    private int currentTab;

    /**
     * 上一次选择下标
     */
    private int lastSelectedIndex;
    /**
     * 入口统计
     */
    private String entryCode;
    /**
     * 启动页 请求版本信息解析
     */
    private List<String> versionDescs;
    // Position in versionDescs of each version's title line. E.g. two versions with 2 and 3 info
    // lines give versionDescs [title1, a, b, title2, c, d, e] and versionIndexes [0, 3].
    private List<Integer> versionIndexes;
    /**
     * 开始下载弹窗
     */
    private UpdateDialog versionDialog;
    /**
     * 下载进度弹窗
     */
    private DownloadDialog updateDialog;

    /**
     * 是否强制更新
     */
    private boolean forceUpdate;
    /**
     * 最新版本
     */
    private int versionCode;

    /**
     * 存储权限、电话权限状态
     */
    private int[] permissionStates = {0, 0};
    // Latest version reply, kept so onRequestPermissionsResult can replay it and startDownload can
    // read the download URL of its first info entry.
    private NewApk newApk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFragments();
        // Only the home fragment is added now; the other tabs are added by switchTab when first
        // selected.
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_frameLL, fragment1, fragmentTags[0]);
        transaction.commit();
        selectedIndex = 0;
        fragmentMap.put(fragmentTags[0], fragment1);
        mainGroup.setOnCheckedChangeListener(this);
        // The request goes out before permissions are settled. onBeanResult ignores the reply
        // while permissionStates[0] is still 0, and onRequestPermissionsResult replays it later.
        requestNewestVersion();
        //MW延迟路由,检测用户是否为初次安装
        MLinkAPIFactory.createAPI(this).deferredRouter();
        //检测权限，如果没有存储权限，
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Request code 0 asks for both permissions at once; onRequestPermissionsResult reads
            // the two results in this order.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
        } else {
            //有存储权限，读取到app文件夹及创建app所需文件夹
            permissionStates[0] = 1;
            // Below API 23 permissions are granted at install, so both states go straight to 1 and
            // a version reply is handled as soon as it arrives.
            permissionStates[1] = 1;
            DataDirInitializer.ensureDataDirectory();
            PathUtil.getInstance().initDirs("chat", "data", this);
            // On API 23+ the same directory setup and log sending happen only in
            // onRequestPermissionsResult.
            sendStartupLog();
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return true;
    }

    // The NewApk reply to this request is handled in onBeanResult.
    private void requestNewestVersion() {
        presenter.new RequestBuilder()
                .init()
                .put("type", 1)
                .put("code", 1)
                .send(this, "Version/getNewestAPPVersion", NewApk.class);
    }

    // Creates fragmentManager, fragmentMap and fragmentTags, so it must run before onCreate uses
    // any of them.
    private void initFragments() {

        ActivityStack.finishOthers(this);

        // Entry code from the launching intent's "code" extra; it is sent as dCode in both logs
        // and is null when the extra is absent.
        entryCode = getIntent().getStringExtra("code");
        selectedIndex = 0;
        currentTab = 1;

        //这是首页，在主线程初始化
        fragment1 = new MainFragment1();
        //其他三个放在子线程初始化
        fragmentManager = getSupportFragmentManager();

        // fragment3-5 and fragmentList are written only here; the main thread reads them after
        // fragmentThread.join().
        fragmentThread = new Thread(new Runnable() {
            @Override
            public void run() {

                fragmentList = new ArrayList<>();
                fragment3 = new MainFragment3();
                fragment4 = new MainFragment4();
                fragment5 = new MainFragment5();

                // The order added here fixes which fragment each tab index 0..3 shows.
                fragmentList.add(fragment1);
                fragmentList.add(fragment3);
                fragmentList.add(fragment4);
                fragmentList.add(fragment5);
            }
        });
        fragmentThread.start();


        fragmentMap = new HashMap<>();
        fragmentTags = new String[]{"main_f1", "main_f3", "main_f4", "main_f5"};
    }

    /**
     * app从后台进入，重置fragment
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides every added fragment but main_f1 and shows main_f1. This covers the case where rb1
        // is already checked, because RadioGroup.check does not call the listener for the id that
        // is already checked. Otherwise the check below also runs switchTab(0).
        transaction = fragmentManager.beginTransaction();
        for (String str : fragmentMap.keySet()) {
            if (fragmentManager.findFragmentByTag(str) != null) {
                if (!str.equals(fragmentTags[0]))
                    transaction.hide(fragmentManager.findFragmentByTag(str));
                else
                    transaction.show(fragmentManager.findFragmentByTag(str));
            }
        }
        transaction.commit();
        //默认选中第一个
        mainGroup.check(R.id.main_rb1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onPermissionRefuse(int requestCode) {
        // Codes 2, 3 and 6 are the storage requests sent by onConfirm. Refusal records state 2,
        // which onChoice and onDownload answer with the explanation dialog.
        if (requestCode == 2 || requestCode == 3 || requestCode == 6) {
            permissionStates[0] = 2;
        }
    }

    /**
     * 无存储权限
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        // State 3 is the value onChoice and onDownload answer with a toast only.
        if (requestCode == 2 || requestCode == 3 || requestCode == 6) {
            permissionStates[0] = 3;
            ToastUtils.showToast(getString(R.string.no_save_permission), this);
        }
    }

    /**
     * 权限请求通过后，根据请求码继续执行
     */
    @Override
    public void onPermissionsResult(String[] notGrantedPermissions, int requestCode) {

        // Each request code resumes the step that asked for it: 1 cleans the cache, 2 reopens the
        // update dialog, 3 and 4 start a type-3 download, 5 starts a type-1 download, and 6 reruns
        // confirmMobileDownload.
        if (requestCode == 1) {
            permissionStates[0] = 1;
            cleanCacheIfAllowed();
        } else if (requestCode == 2) {
            showUpdateDialog();
        } else if (requestCode == 3) {
            permissionStates[0] = 1;
            startDownload(3);
        }
        else if (requestCode == 4) {
            permissionStates[0] = 1;
            startDownload(3);
        }
        else if (requestCode == 5) {
            permissionStates[0] = 1;
            startDownload(1);
        } else if (requestCode == 6) {
            permissionStates[0] = 1;
            confirmMobileDownload();
        }
    }

    // Stores the in-progress flag, the DownloadManager id and a start time in seconds;
    // startDownload reads all three to skip a repeat download within 15 minutes.
    private void saveDownloadState(long id) {
        PrefsKeys.saveObject(this, PrefsKeys.isDownLoadingKey, true);
        PrefsKeys.saveObject(this, PrefsKeys.downloadIdKey, id);
        long currentTime = TimeUtils.getCurrentTimeSecondsLong();
        PrefsKeys.saveObject(this, PrefsKeys.downloadTimeKey, currentTime);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //等子线程建好其他三个fragment
        try {
            // Blocks the main thread until the three background fragments exist. On interruption
            // the flag is restored and the code goes on, which is why each fragment is
            // null-checked below.
            fragmentThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The tab's fragment is refreshed before it is shown; main_rb3, main_rb4 and main_rb5 map
        // to indexes 1, 2 and 3.
        switch (checkedId) {
            case R.id.main_rb1:
                switchTab(0);
                break;
            case R.id.main_rb3:
                if (fragment3 != null)
                    ((MainFragment3) fragment3).loadClassifications("");
                switchTab(1);
                break;
            case R.id.main_rb4:
                if (fragment4 != null)
                    ((MainFragment4) fragment4).refresh();
                switchTab(2);
                break;
            case R.id.main_rb5:
                if (fragment5 != null)
                    ((MainFragment5) fragment5).refreshUserInfo();
                switchTab(3);
                break;
        }
    }

    // Only rb1 and rb4 have click handlers. A radio click fires onCheckedChanged first, so after a
    // switch selectedIndex differs from lastSelectedIndex and is just synced. A repeat click on
    // the current tab finds them equal and scrolls. E.g. on tab 0, tapping rb4 makes last 0 and
    // selected 2, so it syncs; tapping rb4 again finds 2 == 2 and calls scrollToTop.
    @OnClick({R.id.main_rb1, R.id.main_rb4})
    public void onClick(View view) {
        if (selectedIndex != lastSelectedIndex)
            lastSelectedIndex = selectedIndex;
        else if (view.getId() == R.id.main_rb1) {
            if (fragment1 != null && fragment1 instanceof MainFragment1)
                ((MainFragment1) fragment1).autoScrollToSection();
        } else if (view.getId() == R.id.main_rb4) {
            if (fragment4 != null && fragment4 instanceof MainFragment4)
                ((MainFragment4) fragment4).scrollToTop();
        }
    }

    // Adds the fragment on first visit and otherwise only toggles visibility; hidden fragments
    // stay added, so their state survives tab changes.
    private void switchTab(int index) {

        currentTab = index;
        lastSelectedIndex = selectedIndex;
        // A null entry means first visit. Once all four tags are present this branch is never
        // taken again, so the nulled fragmentList is not read.
        if (fragmentMap.get(fragmentTags[index]) == null) {
            transaction = beginTabTransaction(selectedIndex, currentTab);
            for (String str : fragmentMap.keySet()) {
                if (fragmentManager.findFragmentByTag(str) != null)
                    transaction.hide(fragmentManager.findFragmentByTag(str));
            }
            fragmentMap.put(fragmentTags[index], fragmentList.get(index));
            transaction.add(R.id.main_frameLL, fragmentMap.get(fragmentTags[index]), fragmentTags[index]);
            transaction.commit();

            //4个fragment正式初始化完毕，清空集合
            if (fragmentMap.size() == 4) {
                fragmentList.clear();
                fragmentList = null;
            }
        } else {
            transaction = beginTabTransaction(selectedIndex, currentTab);
            for (String str : fragmentMap.keySet()) {
                if (fragmentManager.findFragmentByTag(str) != null) {
                    if (!str.equals(fragmentTags[index]))
                        transaction.hide(fragmentManager.findFragmentByTag(str));
                    else
                        transaction.show(fragmentManager.findFragmentByTag(str));
                }
            }
            transaction.commit();
        }
    }

    // Starts a new transaction and records currentIndex as selectedIndex, which onClick compares
    // with lastSelectedIndex.
    public FragmentTransaction beginTabTransaction(int lastIndex, int currentIndex) {
        transaction = fragmentManager.beginTransaction();
        this.selectedIndex = currentIndex;

        return transaction;
    }

    @Override
    public void onBeanResult(BaseBean tData) {
        if (tData instanceof NewApk) {
            newApk = (NewApk) tData;
            // While no permission result has been recorded the reply is only kept in newApk.
            // Status 0 means up to date, 1 means an update exists, and any other value just cleans
            // the cache.
            if (permissionStates[0] != 0) {
                if (newApk.getSTatus() == 0) {
                    //版本最新，清除使用流量标记
                    PrefsKeys.saveObject(this, PrefsKeys.isMobileRequestKey, null);
                    //清理应用目录中的旧安装包和图片
                    cleanCacheIfAllowed();
                }
                //版本不最新
                else if (newApk.getSTatus() == 1) {


                    List<NewApk.InfoBean> info = newApk.getInfo();
                    versionDescs = new ArrayList<>();
                    versionIndexes = new ArrayList<>();

                    // Flattens each version into a title line followed by its info lines,
                    // recording where each title lands.
                    for (int i = 0; i < info.size(); i++) {
                        NewApk.InfoBean bean = info.get(i);
                        String title = bean.getVersionName() + " " + bean.getVersionTitle();
                        versionIndexes.add(versionDescs.size());
                        versionDescs.add(title);
                        versionDescs.addAll(bean.getVersionInfo());
                        // forceUpdate is sticky: once any listed version has type "9" it stays
                        // true for the rest of the activity's life.
                        if (!forceUpdate) {
                            forceUpdate = "9".equals(bean.getVersionType());
                        }
                    }

                    //最新的versionCode
                    versionCode = Integer.parseInt(info.get(0).getVersionCode());
                    //存储更新信息
                    PrefsKeys.saveObject(this, PrefsKeys.versionInfoKey, versionDescs);
                    // versionIndexes and the version code saved here come from info, whose first
                    // entry is taken as the newest.
                    PrefsKeys.saveObject(this, PrefsKeys.titlePosKey, versionIndexes);
                    PrefsKeys.saveObject(this, PrefsKeys.isForceKey, forceUpdate);
                    PrefsKeys.saveObject(this, PrefsKeys.newVisionCodeKey, versionCode);

                    // An apk already at apkPath that is not older than the server version leads to
                    // the install dialog instead of a new download.
                    File file = new File(ApkUpdater.apkPath);
                    //apk安装包存在
                    if (file.exists()) {
                        //如果获取到的安装包最新版本小于服务端返回的最新版本，删除安装包重新下载
                        int apkVersionCode = ApkInfo.getVersionCode(file.getAbsolutePath(), this);
                        // E.g. a cached apk with code 12 against server code 13 cleans the cache
                        // (only when permissionStates[0] is 1) and shows the update dialog.
                        if (apkVersionCode < this.versionCode) {
                            cleanCacheIfAllowed();
                            showUpdateDialog();
                        } else {
                            showInstallDialog(forceUpdate);
                        }
                    } else {
                        showUpdateDialog();
                    }
                } else {
                    cleanCacheIfAllowed();
                }
            }
        }
        else if (tData instanceof PublicMsgBean) {
            // PublicMsgBean is the reply type of both log requests, so its arrival records which
            // log was sent.
            markLogSent();
        }
    }


    /**
     * 清除非安全区域文件
     */
    private void cleanCacheIfAllowed() {
        // Deletes files only when storage permission is recorded as granted (state 1).
        if (permissionStates != null && permissionStates.length > 0 && permissionStates[0] == 1) {
            deleteStaleFiles();
        }
    }

    /**
     * 清除非安全区域文件
     */
    private void deleteStaleFiles() {
        // Scans only the top level of appDirectory. An apk is removed only when its package name
        // is cn.dalsafen; any .png or .jpeg file there is removed.
        String path = ApkUpdater.appDirectory;
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }

        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {

            File fi = listFiles[i];
            if (fi == null || !fi.exists() || !fi.isFile()) continue;
            if (fi.getName().endsWith(".apk")) {
                //读取安装包包名
                String packageName = ApkInfo.getPackageName(fi.getAbsolutePath(), this);
                if (!"cn.dalsafen".equals(packageName)) {
                    continue;
                }
                //删除安装包
                if (fi != null) {
                    try {
                        fi.delete();
                    } catch (Exception e) {
                        LogUtils.logLongMessage(fi.getName() + "异常,请手动删除");
                    }
                }
            } else if (fi.getName().endsWith(".png") || fi.getName().endsWith(".jpeg")) {
                if (fi != null) {
                    try {
                        fi.delete();
                    } catch (Exception e) {
                        LogUtils.logLongMessage(fi.getName() + e.getMessage());
                    }
                }
            }
        }
    }

    //显示更新弹窗，强制更新时显示下载弹窗
    private void showUpdateDialog() {
        // A forced update opens the non-cancelable DownloadDialog with this activity as its key
        // listener, so back goes through onKey. An optional update starts at once through
        // onChoice(true) when c.e returns true and storage is granted; otherwise it shows the
        // UpdateDialog.
        if (forceUpdate) {
            if (updateDialog == null) {
                updateDialog = new DownloadDialog(this, this);
                updateDialog.setCancelable(false);
                updateDialog.setOnKeyListener(this);
            }
            // The same reply can be handled twice (on arrival and again when replayed after the
            // permission result), so an already showing dialog is not shown again.
            if (!updateDialog.isShowing()) {
                updateDialog.showItems(versionDescs, versionIndexes, this);
                // Dims the activity behind the dialog; onBackPressed and onChoice(false) set the
                // alpha back to 1.
                WindowUtil.setBackgroundAlpha(this, 0.5f);
            }
        } else {
            permissionStates[0] = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (com.code19.library.c.e(this) && permissionStates[0] == 1) {
                onChoice(true);
            } else {
                if (versionDialog == null) {
                    versionDialog = new UpdateDialog(this, this);
                    versionDialog.setCancelable(false);
                }
                if (!versionDialog.isShowing()) {
                    versionDialog.showItems(versionDescs, versionIndexes, this);
                    WindowUtil.setBackgroundAlpha(this, 0.5f);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(Class clas) {
    }

    // Refuses to bind intents whose action is null, is the TTS service action, or ends in
    // ACTION_SELF_BRAILLE_SERVICE, returning false as a failed bind does.
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        //当不支持talkback时 TTS_SERVICE,ACTION_SELF_BRAILLE_SERVICE不能绑定，因此过滤
        if ("android.intent.action.TTS_SERVICE".equals(service.getAction())
                || service.getAction() == null || (service.getAction() != null && service.getAction().endsWith("ACTION_SELF_BRAILLE_SERVICE"))) {
            return false;
        }

        return super.bindService(service, conn, flags);
    }

    @Override
    public void onBackPressed() {
        // Without a forced update, back closes the optional dialog and then calls handleBackPress.
        // During a forced update it calls handleBackPress only while the download dialog is
        // showing.
        if (!forceUpdate) {
            if (versionDialog != null && versionDialog.isShowing()) {
                versionDialog.dismiss();
                WindowUtil.setBackgroundAlpha(this, 1);
            }
            handleBackPress();
        } else {
            if (updateDialog != null && updateDialog.isShowing())
                handleBackPress();
        }
    }

    @Override
    public void onChoice(boolean isConfirm) {
        // Re-reads storage permission. State 3 shows a toast. State 1 reuses or replaces a cached
        // apk. State 2 shows the explanation dialog, whose code 6 matches onConfirm's branch that
        // requests storage again and then runs confirmMobileDownload.
        if (isConfirm) {
            permissionStates[0] = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStates[0] == 3) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            } else if (permissionStates[0] == 1) {
                File file = new File(ApkUpdater.apkPath);
                //apk安装包存在
                if (file.exists()) {
                    //如果获取到的安装包最新版本小于服务端返回的最新版本，删除安装包重新下载
                    int apkVersionCode = ApkInfo.getVersionCode(file.getAbsolutePath(), this);
                    if (apkVersionCode < this.versionCode) {
                        cleanCacheIfAllowed();
                        confirmMobileDownload();
                    } else {
                        showInstallDialog(forceUpdate);
                    }
                } else {
                    confirmMobileDownload();
                }
            } else if (permissionStates[0] == 2) {
                showCommonDialog(R.string.disagree, R.string.agree, R.string.content5, 6, 0.75f, 0.75f, false, false, this);
            }
        } else {
            if (versionDialog != null && versionDialog.isShowing()) {
                versionDialog.dismiss();
                WindowUtil.setBackgroundAlpha(this, 1f);
            }
        }
    }

    // When c.e returns true a type-3 download starts at once. Otherwise a dialog with code 3 lets
    // the user choose: onConfirm(3) starts type 3 and onCancel(3) starts type 1.
    private void confirmMobileDownload() {
        if (com.code19.library.c.e(this)) {
            startDownload(3);
        } else
            showCommonDialog(R.string.use_mobile, R.string.use_wifi, R.string.use_mobile_content, 3, 0.5F, 1F, true, true, this);

    }

    // Types 1 and 2 pass true as the last downloadApk argument and type 3 passes false. Type 2
    // also relabels the forced-update dialog, and type 3 sets isMobileRequestKey. Any other type
    // starts nothing.
    private void startDownload(int type) {

        //检查之前是否正在下载
        boolean isDownloading;
        // A saved download counts as running only if its flag is set and at most 900 seconds have
        // passed. E.g. saved at 1000 with now 1800 gives 800, still running; with now 2000 it
        // gives 1000, so it is treated as expired.
        if (PrefsKeys.loadObject(this, PrefsKeys.isDownLoadingKey) == null) {
            isDownloading = false;
        } else {
            isDownloading = (boolean) PrefsKeys.loadObject(this, PrefsKeys.isDownLoadingKey);
            if (isDownloading) {
                //上次下载时间
                long lastTime = PrefsKeys.loadObject(this, PrefsKeys.downloadTimeKey) == null ?
                        0 : ((Long) PrefsKeys.loadObject(this, PrefsKeys.downloadTimeKey));
                long currentTime = TimeUtils.getCurrentTimeSecondsLong();
                //如果时间过去了15分钟，说明用户下载失效了
                if ((currentTime - lastTime) > 15 * 60) {
                    isDownloading = false;
                }
            }
        }
        // A running download that still has a DownloadManager row is skipped when the apk already
        // exists, or when storage is available and isMobileRequestKey is set. Otherwise a new
        // download starts.
        if (isDownloading) {
            if (PrefsKeys.loadObject(this, PrefsKeys.downloadIdKey) != null) {
                long id = (long) PrefsKeys.loadObject(this, PrefsKeys.downloadIdKey);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                Cursor cursor = downloadManager.query(query);

                if (cursor.moveToFirst()) {
                    LogUtils.logLongMessage("");
                    if (new File(ApkUpdater.apkPath).exists()) {
                        return;
                    }
                    //如果以前用移动网络下载过，不再重新下载
                    if (StorageUtil.isStorageAvailable(this)) {
                        if (PrefsKeys.loadObject(this, PrefsKeys.isMobileRequestKey) != null) {
                            return;
                        }
                    }
                }
            }

        }
        // Needs newApk set; the URL comes from the first info entry, the same one versionCode was
        // read from.
        String apkUrl = newApk.getInfo().get(0).getVersionUrl();
        if (type == 1) {
            long downloadID = ApkUpdater.downloadApk(this, apkUrl, "", "正在下载最新版本...", true);
            saveDownloadState(downloadID);
        } else if (type == 2) {
            long downloadID = ApkUpdater.downloadApk(this, apkUrl, "", "正在下载最新版本...", true);
            saveDownloadState(downloadID);
            // Type 2 comes from the DownloadDialog's flow, where showUpdateDialog has already
            // created updateDialog.
            updateDialog.setButtonText("正在更新，请稍候...");
        } else if (type == 3) {
            long downloadID = ApkUpdater.downloadApk(this, apkUrl, "", "正在下载最新版本...", false);
            saveDownloadState(downloadID);
            // onBeanResult clears this key when the server reports the app is up to date.
            PrefsKeys.saveObject(this, PrefsKeys.isMobileRequestKey, true);
        }
    }

    @Override
    public void onConfirm(int code) {
        // On API 23+, codes 0, 1, 4 and 6 request storage under the same number and continue in
        // onPermissionsResult; below API 23 they go straight to the download step. Codes 2 and 5
        // only show a toast on API 23+.
        if (code == 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                startDownload(2);
            }

        } else if (code == 1) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                startDownload(3);
            }

        } else if (code == 2) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            } else {
                startDownload(3);
            }
        } else if (code == 3) {
            startDownload(3);
            if (versionDialog.isShowing())
                versionDialog.dismiss();
        } else if (code == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                startDownload(3);
            }

        } else if (code == 5) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            } else {
                startDownload(3);
            }
        } else if (code == 6) {

            //版本强制更新时
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            } else {
                confirmMobileDownload();
            }
        }

    }

    @Override
    public void onCancel(int code) {
        // Cancel codes mirror onConfirm but lead to type-1 downloads; code 4 requests storage
        // under request code 5 on API 23+.
        if (code == 3)
            startDownload(1);
        else if (code == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
            } else {
                startDownload(1);
            }
        } else if (code == 5) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ToastUtils.showToast(getString(R.string.no_save_permission), this);
            } else {
                startDownload(1);
            }
        }
    }

    @Override
    public void onDownload() {
        // The DownloadDialog's download action. It branches on permission like onChoice, but
        // downloads as type 2 and uses code 0 for the explanation dialog.
        permissionStates[0] = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStates[0] == 1) {
            File file = new File(ApkUpdater.apkPath);
            //apk安装包存在
            if (file.exists()) {
                //如果获取到的安装包最新版本小于服务端返回的最新版本，删除安装包重新下载
                int apkVersionCode = ApkInfo.getVersionCode(file.getAbsolutePath(), this);
                if (apkVersionCode < this.versionCode) {
                    cleanCacheIfAllowed();
                    startDownload(2);
                } else {
                    showInstallDialog(forceUpdate);
                }
            } else {
                startDownload(2);
            }
        } else if (permissionStates[0] == 2) {
            showCommonDialog(R.string.disagree, R.string.agree, R.string.content5, 0, 0.75F, 0.75F, false, false, this);
        } else if (permissionStates[0] == 3) {
            ToastUtils.showToast(getString(R.string.no_save_permission), this);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any key-down on the forced DownloadDialog calls handleBackPress; returning false leaves
        // the key to the dialog as well.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            handleBackPress();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the startup request 0 with two results, where index 0 is storage and index
        // 1 is phone state, as ordered in onCreate.
        if (requestCode == 0 && grantResults.length == 2 && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) || Manifest.permission.READ_PHONE_STATE.equals(permissions[1]))) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionStates[0] = 1;
                //有存储权限，读取到app文件夹及创建app所需文件夹
                DataDirInitializer.ensureDataDirectory();
                PathUtil.getInstance().initDirs("chat", "data", this);
            } else {
                if (!PermissionChecker.hasPermissions(this, new String[]{})) permissionStates[0] = 3;
                else permissionStates[0] = 2;
            }

            // Replays a version reply that was ignored while permissionStates[0] was still 0.
            if (newApk != null) onBeanResult(newApk);

            // The phone-state result decides below whether sendStartupLog sends the detailed or
            // the basic log.
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                permissionStates[1] = 1;
            } else {
                if (!PermissionChecker.hasPermissions(this, new String[]{})) permissionStates[1] = 3;
                else permissionStates[1] = 2;
            }
            //发送log
            sendStartupLog();
        }
    }


    // Without super no fragment state is saved, so onCreate's fresh add of main_f1 does not meet
    // restored copies of the tab fragments.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用super，不保存实例状态
    }


    /**
     * 发送log
     */
    private void sendStartupLog() {
        // deviceInfoKey holds "6" after the detailed log and "5" after the basic one. "6" sends
        // nothing, and "5" sends the detailed log only once phone state is granted. Any other
        // value, e.g. null on first run, sends the detailed or the basic log by phone-state
        // permission.
        String saveResult = (String) PrefsKeys.loadObject(this, PrefsKeys.deviceInfoKey);

        if (!"6".equals(saveResult)) {
            if ("5".equals(saveResult)) {
                //已发送基本信息，有权限时补发详细信息
                if (permissionStates[1] == 1) {
                    sendDetailedLog();
                }
            } else {
                if (permissionStates[1] == 1) {
                    sendDetailedLog();
                } else {
                    sendBasicLog();
                }
            }
        }
    }

    // The value written follows permissionStates[1], the same test sendStartupLog used to choose
    // which log to send.
    private void markLogSent() {
        //标记已发送的log类型
        if (permissionStates[1] == 1) {
            PrefsKeys.saveObject(this, PrefsKeys.deviceInfoKey, "6");
        } else {
            PrefsKeys.saveObject(this, PrefsKeys.deviceInfoKey, "5");
        }
    }

    // Sends only identifiers and fixed app fields, used while phone-state permission is missing.
    private void sendBasicLog() {
        String uniqueID = LibraryHelper.getUniqueId();
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        presenter.new RequestBuilder()
                .init()
                .put("dCode", entryCode)
                .put("uniqueID", uniqueID)
                .put("version", "1.0.0")
                .put("buildNumber", 1)
                .put("bundleId", "cn.dalsafen")
                .put("", "android")
                .put("isEmulator", 1)
                .put("mToken", token)
                .send(this, "Version/addUserActivityLog", PublicMsgBean.class);
    }

    // Adds device fields read through the library's b helpers before sending.
    private void sendDetailedLog() {
        String uniqueID = LibraryHelper.getUniqueId();
        String ua = com.code19.library.b.m(this);
        String dName = com.code19.library.b.d() + " " + com.code19.library.b.c();
        String sysVersion = com.code19.library.b.i();
        String deviceID = com.code19.library.b.b();
        String dModel = com.code19.library.b.c();
        String board = com.code19.library.b.d();

        String manufacturer = com.code19.library.b.o();
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // Removes every occurrence of "like" from the user agent.
        ua = ua.replace("like", "");
        presenter.new RequestBuilder()
                .init()
                .put("dCode", entryCode)
                .put("uniqueID", uniqueID)
                .put("version", "1.0.0")
                .put("userAgent", ua)
                .put("dName", dName)
                .put("buildNumber", 1)
                .put("bundleId", "cn.dalsafen")
                .put("sysVersion", sysVersion)
                .put("", "android")
                .put("deviceID", deviceID)
                .put("dModel", dModel)
                .put("manufacturer", manufacturer)
                .put("isEmulator", 1)
                .put("mToken", token)
                .send(this, "Version/addUserActivityLog", PublicMsgBean.class);
    }
}
