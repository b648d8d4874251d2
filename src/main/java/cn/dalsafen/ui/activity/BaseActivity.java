/*
 * Provides the shared setup for the app's screens. onCreate sets the layout a subclass names,
 * registers the screen in the activity stack under an increasing id, creates the presenters and
 * the loading dialog, and wires the common title bar, whose back image finishes the screen.
 * onResume and onPause report page start and end to analytics unless a subclass opts out, and
 * onDestroy detaches the presenters and removes the screen from the stack. On touch-down, the
 * keyboard is hidden when a listed EditText has focus and the tap falls outside the views a
 * subclass names. The class also shows update dialogs, opens login for result with request code
 * 20, and exits the app on two back presses within two seconds.
 */
package cn.dalsafen.ui.activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalsafen.JTApplication;
import cn.dalsafen.R;
import cn.dalsafen.permission.PermissionChecker;
import cn.dalsafen.presenter.BasePresenter;
import cn.dalsafen.presenter.PermissionPresenter;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.callback.DataCallback;
import cn.dalsafen.ui.callback.PermissionCallback;
import cn.dalsafen.ui.customview.dialog.ConfirmDialog;
import cn.dalsafen.ui.customview.dialog.InstallApkDialog;
import cn.dalsafen.ui.customview.dialog.InstallConfirmDialog;
import cn.dalsafen.ui.customview.dialog.LoadingDialog;
import cn.dalsafen.ui.huanxin.EaseBaseActivity;
import cn.dalsafen.utils.ActivityStack;
import cn.dalsafen.utils.InputUtils;
import cn.dalsafen.utils.LogUtils;
import cn.dalsafen.utils.StatusBarUtil;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.utils.WindowUtil;
import cn.magicwindow.Session;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面基类：标题栏、权限、统计、升级提示与退出处理。
 */
public abstract class BaseActivity extends EaseBaseActivity implements DialogInterface.OnKeyListener
        , DataCallback, PermissionCallback {
    protected ImageView rightImg;
    protected RadioButton rightRadio;
    protected TextView titleText;
    /**
     * Attached to this activity as its view. Subclasses send requests through it and receive
     * replies in the DataCallback methods, such as onBeanResult.
     */
    protected BasePresenter presenter;
    protected PermissionPresenter permissionPresenter;
    /**
     * Taken from the shared counter, so ids keep rising across screens. The counter is reset to 0
     * only on a full exit.
     */
    protected int activityId;
    protected ImageView backImg;
    /**
     * The simple class name, used as the analytics page name.
     */
    private String pageName;
    protected LoadingDialog loadingDialog;
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The layout must be set before the title-bar lookups below, or they would all return
        // null.
        setContentView(getLayoutId());
        // Pre-increment, so the first screen gets id 1.
        activityId = ++ActivityStack.activityCount;
        ActivityStack.addActivity(activityId, this);
        JTApplication application = (JTApplication) getApplication();
        // The first screen that finds the application uninitialised initialises it.
        if (!application.isInit()) application.init();


        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_00));
        // 系统栏可见性变化后重设为 LAYOUT_STABLE
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {

                // This replaces the whole flag set, so after the first visibility change
                // HIDE_NAVIGATION is no longer applied.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        });

        presenter = new BasePresenter<>();
        presenter.attachView(this);
        permissionPresenter = new PermissionPresenter<>();
        permissionPresenter.attachActivity(this);
        // 公共标题栏控件
        backImg = findViewById(R.id.public_title_back);
        titleText = findViewById(R.id.public_title);
        rightRadio = findViewById(R.id.public_title_rb);
        rightImg = findViewById(R.id.public_title_right_img);
        if (backImg != null) {
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        loadingDialog = new LoadingDialog(this);
        pageName = getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An opted-out screen skips page tracking, but the session resume and pause are still
        // reported.
        if (!isStatIgnored()) {
            MobclickAgent.onPageStart(pageName);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isStatIgnored()) {
            MobclickAgent.onPageEnd(pageName);
        }
        MobclickAgent.onPause(this);
    }

    public abstract int getLayoutId();

    protected abstract boolean isStatIgnored();


    /**
     * set subs activity title text to this class titleText component
     *
     * @param text
     */
    protected void setTitle(String text) {
        if (titleText != null) {
            titleText.setText(text);
        } else {
            titleText = findViewById(R.id.public_title);
            if (titleText != null) {
                titleText.setText(text);
            } else
                LogUtils.logLongMessage("baseTitle 为 null , 没有找到这个ID");
        }

    }

    /**
     * No second lookup here, so this does nothing if the layout had no radio button at onCreate.
     */
    protected void setRightText(String text) {
        if (rightRadio != null) {
            rightRadio.setVisibility(View.VISIBLE);
            rightRadio.setText(text);
        }

    }

    protected void setRightImage(@DrawableRes int resid) {
        if (rightImg != null) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(resid);
        } else {
            rightImg = findViewById(R.id.public_title_right_img);
            if (rightImg != null) {
                rightImg.setVisibility(View.VISIBLE);
                rightImg.setImageResource(resid);
            } else
                LogUtils.logLongMessage("baseRightImg 为 null , 没有找到这个ID");
        }

    }

    /**
     * 弹出公用弹出框, the same as BaseFragment's: resNo/resYes are the two buttons' texts.
     */
    protected void showCommonDialog(@StringRes int resNo, @StringRes int resYes, @StringRes int resMessage,
                                    int confirmPosition, float showDimAmount, float dismissDimAmount, boolean dimOnShow,
                                    boolean restoreOnDismiss, ConfirmDialog.ConfirmListener listener) {
        showDialog(resNo, resYes, resMessage, confirmPosition, showDimAmount, dismissDimAmount, dimOnShow,
                restoreOnDismiss, listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (permissionPresenter != null) {
            permissionPresenter.detach();
        }
        // Removes this screen from the stack it joined in onCreate.
        ActivityStack.finishActivity(this);
    }


    /**
     * clear focus of the view if its id is one of viewIds
     *
     * @param v
     * @param viewIds ignore editText viewIds
     */
    public void clearFocusById(View v, int... viewIds) {
        if (v == null || viewIds == null || viewIds.length <= 0) return;
        for (int viewId : viewIds) {
            if (v.getId() == viewId) {
                v.clearFocus();
                return;
            }
        }
    }


    /**
     * verify the view is an editText whose id is one of viewIds
     *
     * @param v
     * @param viewIds
     * @return
     */
    public boolean isEditTextMatch(View v, int... viewIds) {
        // Returns false for any non-EditText. For an EditText, viewIds must not be null, because
        // the loop reads it; dispatchTouchEvent checks this first.
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int viewId : viewIds) {
                if (et.getId() == viewId) return true;
            }
        }
        return false;
    }


    /**
     * 判断点击的范围是否在 views 区域里
     *
     * @param views
     * @param ev
     * @return true 点击的范围 在 views 里面
     */
    private boolean isTouchInside(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) return false;
        // One array is reused for every view's screen location.
        int[] leftTop = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int w = view.getWidth();
            int h = view.getHeight();
            // compare the viewBound to the clicked coordinates
            if (ev.getX() > left && ev.getX() < left + w && ev.getY() > top && ev.getY() < top + h) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInside(getTouchViews(), ev)) return super.dispatchTouchEvent(ev);
            // 没有需要处理的 id 时直接分发
            if (getIgnoredIds() == null || getIgnoredIds().length == 0)
                return super.dispatchTouchEvent(ev);
            View v = getCurrentFocus();
            if (v == null) return super.dispatchTouchEvent(ev);
            if (isEditTextMatch(v, getIgnoredIds())) {
                // 隐藏键盘
                InputUtils.hideKeyboard(this);
                // 清除当前焦点
                clearFocusById(v, getIgnoredIds());
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击区域外时需要隐藏键盘并清除焦点的 EditText id
     *
     * @return Array of view ids
     */
    protected int[] getIgnoredIds() {
        return null;
    }

    /**
     * 点击落在这些 view 内时不隐藏键盘
     *
     * @return
     */
    protected View[] getTouchViews() {
        return null;
    }






    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The default only logs; subclasses override this to react to a refusal.
     */
    public void onPermissionRefuse(int requestCode) {
        LogUtils.logLongMessage("onPermissionRefuse : " + requestCode);
    }

    public void onPermissionGranted(int requestCode) {
        LogUtils.logLongMessage(requestCode + "");
    }


    /**
     * Pops the fragment back stack; it does not finish the activity.
     */
    public void onBackClick(View view) {
        getSupportFragmentManager().popBackStack();
    }


    /**
     * 跳转到登录页
     */
    public void gotoLogin() {
        Intent intent = new Intent(this, LoginPopActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(intent, 20,
                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivityForResult(intent, 20);
            overridePendingTransition(R.anim.window_enter, R.anim.window_exit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores the full background alpha whenever login returns, whatever the result code.
        if (requestCode == 20)
            WindowUtil.setBackgroundAlpha(this, 1.0f);
    }

    /**
     * 升级提示 dialog
     */
    private Dialog bottomDialog;
    private Dialog centerDialog;

    @SuppressWarnings("unchecked")
    public void showInstallDialog(boolean strongUpdate) {
        List versionInfo = null;
        List titlePos = null;
        if (PrefsKeys.loadObject(this, PrefsKeys.versionInfoKey) != null) {
            versionInfo = (List) PrefsKeys.loadObject(this, PrefsKeys.versionInfoKey);
        }
        if (PrefsKeys.loadObject(this, PrefsKeys.titlePosKey) != null) {
            titlePos = (List) PrefsKeys.loadObject(this, PrefsKeys.titlePosKey);
        }
        if (strongUpdate) {
            if (centerDialog == null) {
                centerDialog = new InstallApkDialog(this, versionInfo, titlePos);
                centerDialog.setCancelable(false);
                centerDialog.setOnKeyListener(this);
            }
            if (!centerDialog.isShowing()) {
                centerDialog.show();
                WindowUtil.setBackgroundAlpha(this, 0.5f);
            }
        } else {
            if (bottomDialog == null) {
                bottomDialog = new InstallConfirmDialog(this, versionInfo, titlePos);
                bottomDialog.setCancelable(true);
                bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        WindowUtil.setBackgroundAlpha(BaseActivity.this, 1.0f);
                    }
                });
            }
            if (!bottomDialog.isShowing()) {
                bottomDialog.show();
                WindowUtil.setBackgroundAlpha(this, 0.5f);
            }
        }
    }


    @Override
    public void onItemSelected(int tag) {
        if (tag == 4) {
            ToastUtils.showToast(this, getString(R.string.re_login), Toast.LENGTH_SHORT);
            gotoLogin();
        }

    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackPress();
        }
        return false;
    }

    /**
     * Set by the first press and reset by the timer thread 2000 ms later.
     */
    private Boolean exitPending = false;
    private Toast toast;

    /**
     * A press at 0 s shows the toast and arms the exit; a second press at 1.5 s exits, while one
     * at 2.5 s counts as a first press again. On exit it cancels the toast, clears Glide's memory
     * cache, finishes every stacked activity and resets the counter, so new ids start at 1.
     */
    protected void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            toast = ToastUtils.showToast(getString(R.string.exit), this);
            // Each first press gets a new Timer, which its own task cancels so the timer thread
            // ends.
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                    timer.cancel();
                }
            };
            timer.schedule(timerTask, 2000);
        } else {
            Session.onKillProcess();
            if (toast != null)
                toast.cancel();

            Glide.get(getApplicationContext()).clearMemory();
            super.onBackPressed();
            ActivityStack.finishAll();
            ActivityStack.activityCount=0;// 退出程序时重置计数
        }
    }

    /**
     * 检测权限
     *
     * @return 1： 具有访问权限  2：对此权限不是第一次申请
     *  3：此权限是第一次申请
     */
    protected int checkPermission(String permissionName) {
        int permissionCheck;
        if (!PermissionChecker.hasPermissions(this, new String[]{permissionName})) {
            // 未获得权限
            if (PermissionChecker.shouldShowRationale(this, new String[]{permissionName})) {
                // 对此权限不是第一次申请
                permissionCheck = 2;
            } else {
                // 此权限是第一次申请
                permissionCheck = 3;
            }
        } else {
            // 已获得权限
            permissionCheck = 1;
        }
        return permissionCheck;
    }

}
